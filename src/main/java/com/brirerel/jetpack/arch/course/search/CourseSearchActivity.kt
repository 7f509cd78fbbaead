/*
 * Shows a list of courses that comes either from a keyword typed into the search box or from a
 * preset source (category, latest, popular or recommended) chosen by intent extras. init reads the
 * extras, and the initView helpers wire up the title bar, search box, swipe refresh, paged
 * RecyclerView and retry view. Every request goes through mViewModel.getCourseList, with a
 * first-page flag plus the shared filterName, courseTypeId and actionFrom. initObserve sends the
 * view model's list and UI state events back into the adapter and the status views.
 */
package com.brirerel.jetpack.arch.course.search

import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.KeyboardUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityCourseSearchBinding
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class CourseSearchActivity : BaseKTVMActivity<CourseSearchViewModel, ActivityCourseSearchBinding>() {

    companion object {
        //功能来源
        const val FROM_SEARCH = 1//搜索课程
        const val FROM_NAVIGATION = 2//课程分类
        const val FROM_LATEST_COURSE = 3//最新发布的课程
        const val FROM_POPULAR_COURSE = 4//热门课程
        const val FROM_RECOMMEND_COURSE = 5//猜你喜欢

        /**
         * Intent extra keys that init reads, so callers must pass them under exactly these names.
         */
        const val KEY_TITLE = "key_title"
        const val KEY_ACTION_FROM = "key_action_from"
        const val KEY_COURSE_TYPE_ID = "key_course_type_id"
    }

    private lateinit var title: String
    /**
     * Any value other than the five source constants makes initData do nothing, so no first load
     * happens.
     */
    private var actionFrom = FROM_SEARCH //默认是搜索界面
    private var courseTypeId : String? = null //用于课程按照分类搜索
    /**
     * Stays null until the user types, so preset sources refresh and page with a null keyword;
     * after typing, every later request passes the trimmed text.
     */
    private var filterName: String? = null//搜索关键字

    /**
     * One adapter instance is shared by the observers, the RecyclerView setup and the item click
     * handler.
     */
    private val mAdapter by lazy {
        CourseAdapter()
    }

    override fun getLayoutResId() = R.layout.activity_course_search

    override fun init() {
        // The title falls back to a string resource when no extra is given; it is lateinit, so
        // this must run before initTitle reads it.
        title = intent.getStringExtra(KEY_TITLE) ?: getString(com.brirerel.tbs.R.string.str_course_search)
        actionFrom = intent.getIntExtra(KEY_ACTION_FROM, FROM_SEARCH)
        courseTypeId = intent.getStringExtra(KEY_COURSE_TYPE_ID)
    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    override fun initData() {
        when (actionFrom) {
            // Preset sources load the first page at once; the search screen waits for the user to
            // type.
            FROM_NAVIGATION,FROM_LATEST_COURSE, FROM_POPULAR_COURSE, FROM_RECOMMEND_COURSE -> {
                mViewModel.getCourseList(true, null, courseTypeId, actionFrom)
            }
            FROM_SEARCH -> {
                // Focus is forced onto the search box so the soft keyboard opened next has a
                // target.
                mBinding.layoutSearch.etSearch.isFocusable = true
                mBinding.layoutSearch.etSearch.isFocusableInTouchMode = true
                mBinding.layoutSearch.etSearch.requestFocus()
                //打开输入法
                KeyboardUtils.showSoftInput(mBinding.layoutSearch.etSearch)
            }
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            courseListLiveData.observe(this@CourseSearchActivity, Observer {
                // Each emission replaces all adapter data, so the list delivered must already hold
                // every page that should be shown.
                mAdapter.setNewData(it)
            })

            uIStateEvent.observe(this@CourseSearchActivity, Observer {
                // ShowRefresh drives the refresh spinner, the Show* states switch the status view,
                // and the LoadMore events settle the adapter's load-more footer; any other event
                // type is ignored.
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
                    is UIStateEvent.ShowLoading -> {
                        mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    }
                    is UIStateEvent.ShowSuccess -> {
                        mBinding.listRefreshLayout.multipleStatusView.showContent()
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
    }

    override fun getViewModelClass() = CourseSearchViewModel::class.java

    /**
     * 初始化标题头
     */
    private fun initTitle() {
        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.text = title

        //隐藏小部件提示内容
        mBinding.layoutSearch.tvSearch.visibility = View.GONE
        // The hint label is hidden and the editable box is shown in its place.
        mBinding.layoutSearch.etSearch.visibility = View.VISIBLE

        mBinding.layoutSearch.etSearch.addTextChangedListener(object : TextWatcher {
            //在文本改变前调用
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            //在文本改变时调用
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            //在文本改变后调用
            override fun afterTextChanged(s: Editable?) {
                // The clear icon is shown only while there is text.
                mBinding.layoutSearch.ivClear.visibility = if (s.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }

                // Every change triggers its own first-page request; for example, typing "ab" sends
                // "a" and then "ab", and " ab " is sent as "ab".
                if (s != null) {
                    filterName = s.toString().trim()
                    mViewModel.getCourseList(true,filterName, courseTypeId, actionFrom)
                }
            }
        })

        mBinding.layoutSearch.ivClear.setOnClickListener {
            // Setting empty text fires afterTextChanged, which hides the icon and reloads with
            // filterName set to "".
            mBinding.layoutSearch.etSearch.setText("")
        }
    }

    /**
     * 初始化下拉刷新组件
     */
    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            // The user cannot pull to refresh; the listener below only reloads the first page
            // while the layout is enabled.
            isEnabled = false
            //设置下拉刷新进度条颜色
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)

            //下拉刷新
            setOnRefreshListener {
                mViewModel.getCourseList(true,filterName, courseTypeId, actionFrom)
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CourseSearchActivity)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@CourseSearchActivity, DividerItemDecoration.VERTICAL,
                    1f, Rect(dip(4), 0, dip(4), 0), "#FFF7F9FC", false
                )
            )

            with(mAdapter) {
                setLoadMoreView(CommonLoadMoreView())
                // Binding first gives the no-argument disableLoadMoreIfNotFullPage a RecyclerView
                // to measure.
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                //当不满一页时是否打开加载更多功能
                disableLoadMoreIfNotFullPage()

                setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                    // false asks for the next page with the same keyword, category and source.
                    mViewModel.getCourseList(false,filterName, courseTypeId, actionFrom)
                }, mBinding.listRefreshLayout.recyclerView)


                setOnItemClickListener { _, _, position ->
                    val item = mAdapter.data[position]
                    // Rows with a null item or a null id do nothing; otherwise the course detail
                    // screen opens with the id under "key_course_id".
                    item?.apply {
                        id?.apply {
                            startActivity<CourseDetailActivity>("key_course_id" to id)
                        }
                    }
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener(View.OnClickListener {
            // Retry restarts from the first page with the current filters.
            mViewModel.getCourseList(true,filterName, courseTypeId, actionFrom)
        })
    }

}
