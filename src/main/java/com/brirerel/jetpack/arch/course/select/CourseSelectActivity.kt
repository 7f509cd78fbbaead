/*
 * Shows a searchable, paged course list where the user toggles courses on and off, then hands the
 * chosen ones back to the caller. The incoming selection arrives as a serializable extra under
 * KEY_COURSE_SELECTED_LIST and is kept in courseSelectedList. Tapping confirm returns it under the
 * same key with RESULT_OK, while the back arrow finishes without setting a result. Search edits,
 * retry and pull-to-refresh call the view model's getCourseList with true and the current
 * filterName, and load-more calls it with false. Each list emission is marked against the
 * selection before reaching the adapter, and UI state events drive the spinner, status view and
 * load-more footer.
 */
package com.brirerel.jetpack.arch.course.select

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityCourseSelectBinding

import java.io.Serializable

import org.jetbrains.anko.dip

/**
 * @desc 选择课程列表界面
 */
class CourseSelectActivity : BaseKTVMActivity<CourseSelectViewModel, ActivityCourseSelectBinding>() {
    /**
     * 已选课程数据
     */
    private lateinit var courseSelectedList: MutableList<CourseBean>

    /**
     * 课程列表筛选条件
     */
    private var filterName: String? = null

    /**
     * 列表适配器
     */
    private val mAdapter: CourseSelectAdapter by lazy {
        CourseSelectAdapter()
    }

    companion object {
        /**
         * 已选课程列表key
         */
        const val KEY_COURSE_SELECTED_LIST = "key_course_selected_list"
    }

    override fun getViewModelClass(): Class<CourseSelectViewModel> = CourseSelectViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_course_select

    override fun init() {
        // When the caller passed no list, the selection starts as an empty ArrayList, so later add
        // and filter calls never meet an uninitialised property.
        val intentSerialize = intent.getSerializableExtra(KEY_COURSE_SELECTED_LIST)
        courseSelectedList = intentSerialize?.let {
            it as MutableList<CourseBean>
        } ?: arrayListOf()
    }

    /**
     * initBottomBar reads courseSelectedList through updateTvNumber, so init() must have filled it
     * before this runs.
     */
    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
        initBottomBar()
    }

    /**
     * 初始化底部确定布局
     */
    private fun initBottomBar() {
        mBinding.tvConfirm.setOnClickListener {
            doFinish()
        }
        updateTvNumber()
    }

    /**
     * 执行结束
     */
    private fun doFinish() {
        val intent = Intent()
        // The list goes back under the key it arrived with, so the caller reads the result the
        // same way it sent the input.
        intent.putExtra(KEY_COURSE_SELECTED_LIST, courseSelectedList as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * 更新已选课程数量
     */
    private fun updateTvNumber() {
        val courseSize = if (courseSelectedList.isNotEmpty()) {
            courseSelectedList.size
        } else {
            0
        }
        // For example, three selected courses show "已选：3". The label is refreshed after every
        // toggle, not only at start-up.
        mBinding.tvNumber.text = "已选：$courseSize"
    }

    /**
     * 初始化标题栏
     */
    private fun initTitle() {
        mBinding.layoutTitle.ivBack.visibility = View.VISIBLE
        mBinding.layoutTitle.ivBack.setOnClickListener {
            finish()
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_course_select)
        mBinding.layoutSearch.tvSearch.visibility = View.GONE //TextView隐藏
        val etSearch = mBinding.layoutSearch.etSearch
        etSearch.visibility = View.VISIBLE //EditText显示

        // Every edit starts a fresh load with the trimmed text, so typing two characters sends two
        // requests. A cleared box sends an empty string rather than null.
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(text: Editable?) {
                // The clear icon is visible only while the box holds text.
                mBinding.layoutSearch.ivClear.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
                if (text != null) {
                    filterName = text.toString().trim()
                    mViewModel.getCourseList(true, filterName)
                }
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mBinding.layoutSearch.ivClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the clear icon and reloads
            // with an empty filter.
            mBinding.layoutSearch.etSearch.setText("")
        }

    }

    /**
     * 初始化下拉刷新
     */
    private fun initSwipeRefreshLayout() {
        val swipeRefreshLayout = mBinding.listRefreshLayout.swipeRefreshLayout
        // The pull gesture is turned off, but the spinner can still be shown through ShowRefresh
        // events, and the listener stays registered.
        swipeRefreshLayout.isEnabled = false
        swipeRefreshLayout.setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
        swipeRefreshLayout.setOnRefreshListener {
            mViewModel.getCourseList(true, filterName)
        }
    }

    /**
     * 初始化recyclerview
     */
    private fun initRecyclerView() {
        val listRecyclerView = mBinding.listRefreshLayout.recyclerView
        listRecyclerView.layoutManager = LinearLayoutManager(this)

        // 自定义divider
        listRecyclerView.addItemDecoration(CustomDividerItemDecoration(this,
                1,
                1.0f,
                Rect(listRecyclerView.dip(4), 0, listRecyclerView.dip(4), 0),
                "#FFF7F9FC",
                false))

        //加载更多显示视图
        mAdapter.setLoadMoreView(CommonLoadMoreView())

        mAdapter.bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
        //加载到顶端，隐藏加载更多
        mAdapter.disableLoadMoreIfNotFullPage()
        // Load-more asks for the next page with the same filter as the current list.
        mAdapter.setOnLoadMoreListener({ mViewModel.getCourseList(false, filterName) }, mBinding.listRefreshLayout.recyclerView)
        //绑定item点击事件，选择课程
        mAdapter.setOnItemClickListener { _, _, position ->
            mAdapter.data[position]?.apply {
                // Selection is tracked by id. Selecting appends this adapter object. Deselecting
                // rebuilds the list without every entry sharing that id, which drops duplicates
                // too and replaces the list instance.
                this.selected = !this.selected
                if (this.selected) {
                    courseSelectedList.add(this)
                } else {
                    courseSelectedList = courseSelectedList.filter { it.id != this.id }.toMutableList()
                }
                updateTvNumber()
                // Only the tapped row is rebound, so convert swaps its check icon.
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * 初始化加载失败布局
     */
    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getCourseList(true, filterName)
        }
    }

    /**
     * Each UI state event is routed to the view that shows it: the refresh spinner, the status
     * view or the adapter's load-more footer.
     */
    override fun initObserve() = this.run {
        mViewModel.courseListLiveData.observe(this@CourseSelectActivity, Observer {
            // A course is marked selected when its id appears in courseSelectedList, so earlier
            // choices stay ticked after a new search or page. setNewData then replaces the
            // adapter's data with this emission.
            it?.forEach { course ->
                course.selected = courseSelectedList.find { sCO -> course.id == sCO.id } != null
            }
            mAdapter.setNewData(it)
        })
        //所有界面加载状态监听
        mViewModel.uIStateEvent.observe(this@CourseSelectActivity, Observer { uiStateEvent ->
            when (uiStateEvent) {
                is UIStateEvent.ShowRefresh -> mBinding.listRefreshLayout
                    .swipeRefreshLayout.isRefreshing = uiStateEvent.showRefresh
                is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                is UIStateEvent.LoadMoreCompleted -> mAdapter.loadMoreComplete()
                is UIStateEvent.LoadMoreError -> mAdapter.loadMoreFail()
                is UIStateEvent.LoadMoreEnd -> mAdapter.loadMoreEnd()
            }
        })
    }

    override fun initData() {
        // The first load uses no filter, matching the empty search box.
        mViewModel.getCourseList(true, null)
    }

}
