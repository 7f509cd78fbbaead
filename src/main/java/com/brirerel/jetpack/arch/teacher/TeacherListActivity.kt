/*
 * Shows a searchable, sortable, paged list of teachers. Every user action (typing a search,
 * picking a sort option, pull-to-refresh, tapping retry, scrolling to the end) calls the view
 * model's getTeacherList with the current filterName and teacherSortKey. The first argument is
 * true to reload from the start and false to fetch the next page. Results come back through two
 * LiveData streams watched in initObserve: the teacher list fills the adapter, and UI state events
 * drive the refresh spinner, the status view and the load-more footer. Tapping a row opens
 * TeachingRecordActivity for that teacher.
 */
package com.brirerel.jetpack.arch.teacher

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.KeyboardUtils
import com.brirerel.jetpack.arch.teacher.teachingrecord.TeachingRecordActivity
import com.brirerel.jetpack.base.bean.teacher.TeacherBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityTeacherListBinding
import com.brirerel.tbs.R
import org.jetbrains.anko.startActivity

/**
 * 老师列表页面
 */
class TeacherListActivity :
    BaseKTVMActivity<TeacherListViewModel, ActivityTeacherListBinding>() {

    /**
     * Kept as a field so search, refresh, retry and load-more requests all reuse the last chosen
     * sort; the first load therefore sorts with 1.
     */
    private var teacherSortKey: Int = 1  //排序标识：1按授课量，2按老师名
    /**
     * Holds the trimmed search text and starts empty, so the first load and any retry before
     * typing send "" as the filter.
     */
    private var filterName = ""

    /**
     * Created on first access, which happens in initRecyclerView when the load-more view and
     * RecyclerView are attached.
     */
    private val mAdapter: TeacherListAdapter by lazy {
        TeacherListAdapter()
    }

    override fun getViewModelClass(): Class<TeacherListViewModel> = TeacherListViewModel::class.java

    override fun initView() {
        initTitle()
        initSort()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    /**
     * The checked state of ctvSort decides whether the sort options panel is shown; both option
     * handlers close the panel before reloading.
     */
    private fun initSort(){

        //排序按钮
        mBinding.layoutTitle.ctvSort.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                toggleSortPanel()
            }
        }

        // Marks lesson count as the active sort in blue, closes the panel, stores key 1 and
        // reloads from the first page with the current search text.
        mBinding.tvSortLessonNum.setOnClickListener {
            mBinding.tvSortLessonNum.setTextColor(resources.getColor(R.color.title_blue))
            mBinding.tvSortName.setTextColor(resources.getColor(R.color.title_black))
            toggleSortPanel(true)
            teacherSortKey = 1
            mViewModel.getTeacherList(true, filterName,teacherSortKey)
        }

        // Same as the lesson-count option, but highlights the name option and reloads with key 2.
        mBinding.tvSortName.setOnClickListener {
            mBinding.tvSortLessonNum.setTextColor(resources.getColor(R.color.title_black))
            mBinding.tvSortName.setTextColor(resources.getColor(R.color.title_blue))
            toggleSortPanel(true)
            teacherSortKey = 2
            mViewModel.getTeacherList(true, filterName,teacherSortKey)
        }
    }

    /**
     * With the default false the checkbox flips, so one click opens the panel and the next closes
     * it. With true it is forced unchecked, so choosing an option always hides the panel.
     * Visibility is then read back from the checked state, for example checked gives VISIBLE.
     */
    private fun toggleSortPanel(isClose: Boolean = false){
        if(isClose){
            mBinding.layoutTitle.ctvSort.isChecked = false
        }else{
            mBinding.layoutTitle.ctvSort.toggle()
        }
        mBinding.llSortOptions.visibility = if (mBinding.layoutTitle.ctvSort.isChecked) View.VISIBLE else View.GONE
    }

    /**
     * 初始化标题
     */
    private fun initTitle(){

        //返回按钮事件
        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }

        //标题
        mBinding.layoutTitle.tvTitle.text = getString(R.string.str_teacher)

        //搜索按钮
        mBinding.layoutTitle.ivMore.apply {
            setImageResource(R.drawable.ic_study_search)
            visibility = View.INVISIBLE
            // Swaps the search icon for the search bar and its cancel text.
            setOnClickListener {
                mBinding.layoutTitle.llSearch.visibility = View.VISIBLE
                mBinding.layoutTitle.tvMore.visibility = View.VISIBLE
                mBinding.layoutTitle.ivMore.visibility = View.INVISIBLE
            }
        }

        //搜索取消
        mBinding.layoutTitle.tvMore.text = getString(R.string.str_cancel)
        // Hides the keyboard and search bar and brings back the search icon. Clearing the text
        // then fires afterTextChanged, which resets filterName to "" and reloads the full list.
        mBinding.layoutTitle.tvMore.setOnClickListener {

            KeyboardUtils.hideSoftInput(it)
            mBinding.layoutTitle.llSearch.visibility = View.GONE
            mBinding.layoutTitle.tvMore.visibility = View.INVISIBLE
            mBinding.layoutTitle.ivMore.visibility = View.VISIBLE

            mBinding.layoutTitle.etSearchTeacher.setText("")
        }

        //搜索输入框
        mBinding.layoutTitle.etSearchTeacher.addTextChangedListener(object : TextWatcher{
            // Runs on every edit, including setText("") from the cancel and clear buttons, so each
            // change reloads the first page. The clear icon is shown only while there is text; a
            // null Editable skips the reload.
            override fun afterTextChanged(p0: Editable?) {
                mBinding.layoutTitle.ivClear.visibility = if(p0.isNullOrEmpty()) View.GONE else View.VISIBLE
                p0?.let {
                    filterName = it.toString().trim()
                    mViewModel.getTeacherList(true, filterName,teacherSortKey)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        // Clears through setText so the text watcher also resets the filter and reloads.
        mBinding.layoutTitle.ivClear.setOnClickListener { mBinding.layoutTitle.etSearchTeacher.setText("") }
    }

    /**
     * 初始化下拉刷新控件
     */
    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            // The pull gesture is turned off, but the spinner can still be shown through
            // ShowRefresh events.
            isEnabled = false
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener { mViewModel.getTeacherList(true, filterName,teacherSortKey) }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {

        val llm = LinearLayoutManager(this)
        mBinding.listRefreshLayout.recyclerView.layoutManager = llm

        mAdapter.apply {
            //加载更多控件
            setLoadMoreView(CommonLoadMoreView())
            //放置到RecyclerView上
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Keeps load-more from firing when the first page does not fill the screen.
            disableLoadMoreIfNotFullPage()
            //上拉加载事件
            setOnLoadMoreListener({ mViewModel.getTeacherList(false, filterName,teacherSortKey) }, mBinding.listRefreshLayout.recyclerView)

            //item单击事件
            setOnItemClickListener { adapter, view, position ->
                val bean = mAdapter.data[position]
                // Rows whose bean or id is null do nothing when tapped; otherwise the id is passed
                // as the extra "key_teacher_id".
                bean?.let {
                    bean.id?.let {
                        startActivity<TeachingRecordActivity>("key_teacher_id" to it)
                    }
                }
            }

            //item子view操作
            setOnItemChildClickListener { adapter, view, position ->

            }
        }
    }

    /**
     * 初始化加载状态View
     */
    private fun initMultipleStatusView(){
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getTeacherList(true, filterName,teacherSortKey)
        }
    }

    override fun initObserve() {

        //老师列表数据
        mViewModel.teacherBeanListLiveData.observe(this, Observer {
            // Each emission replaces the whole adapter list, so after a load-more the earlier rows
            // stay visible only if the emitted list still contains them.
            mAdapter.setNewData(it)
        })

        //列表页相关UI状态
        mViewModel.uIStateEvent.observe(this, Observer {
            // ShowRefresh drives the spinner, the Show* states switch the status view, and the
            // LoadMore* states update the adapter's footer.
            when (it) {
                is UIStateEvent.ShowRefresh -> {
                    mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                }
                is UIStateEvent.ShowSuccess -> {
                    mBinding.listRefreshLayout.multipleStatusView.showContent()
                }
                is UIStateEvent.ShowLoading -> {
                    mBinding.listRefreshLayout.multipleStatusView.showLoading()
                }
                is UIStateEvent.ShowEmpty -> {
                    mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                }
                is UIStateEvent.ShowError -> {
                    mBinding.listRefreshLayout.multipleStatusView.showError()
                }
                is UIStateEvent.LoadMoreCompleted -> {
                    mAdapter.loadMoreComplete()
                }
                is UIStateEvent.LoadMoreError -> {
                    mAdapter.loadMoreFail()
                }
                is UIStateEvent.LoadMoreEnd -> {
                    mAdapter.loadMoreEnd()
                }
            }
        })
    }

    override fun init() {
    }

    override fun initData() {
        // The first load restarts from the beginning with an empty filter and sort key 1.
        mViewModel.getTeacherList(true,filterName,teacherSortKey)
    }

    /**
     * The layout comes from a different R class than the strings, colors and drawables used above.
     */
    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_teacher_list

}
