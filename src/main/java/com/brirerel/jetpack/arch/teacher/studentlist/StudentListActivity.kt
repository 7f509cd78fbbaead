/*
 * Shows the students of one lesson, whose id arrives in the launching intent, in a swipe-refresh
 * list with a load-more footer and a status view for loading, empty and error states. The initial
 * load, pull-to-refresh and the retry button all call getStudentList with refresh set to true.
 * Reaching the end of the list calls it with false. Each emitted list replaces the adapter's data,
 * and each UI state event is mapped to the refresh spinner, the status view or the adapter's
 * load-more footer.
 */
package com.brirerel.jetpack.arch.teacher.studentlist

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityStudentListBinding
import org.jetbrains.anko.dip

/**
 * 教师的课程的学生信息页面
 */
class StudentListActivity : BaseKTVMActivity<StudentListViewModel, ActivityStudentListBinding>() {


    companion object {
        const val KEY_LESSON_ID = "key_lesson_id"
    }

    /**
     * Assigned in init; Kotlin throws if a lateinit property is read before that.
     */
    private lateinit var lessonId:String

    private val mAdapter by lazy {
        StudentListAdapter()
    }

    override fun getViewModelClass(): Class<StudentListViewModel> {
        return StudentListViewModel::class.java
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_student_list
    }
    override fun init() {
        // A missing extra gives an empty id rather than null, so requests still run with "".
        lessonId = intent.getStringExtra(KEY_LESSON_ID) ?: ""
    }


    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()

    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.run {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.run {
            text = getString(com.brirerel.tbs.R.string.str_student_list)
        }
    }

    /**
     * 初始化下拉刷新组件
     */
    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                // A pull gesture reloads from the first page.
                mViewModel.getStudentList(true, lessonId)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@StudentListActivity)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@StudentListActivity, RecyclerView.VERTICAL, 1f, Rect(
                        dip(4), 0,
                        dip(4), 0
                    ), "#FFF7F9FC", false
                )
            )
        }

        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            // Binding attaches the adapter to the RecyclerView. The next call needs that bound
            // view to check whether the loaded items fill the screen.
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener(
                BaseQuickAdapter.RequestLoadMoreListener {
                    // Loads the next page; the adapter's footer stays in its loading state until a
                    // LoadMore event arrives.
                    mViewModel.getStudentList(false, lessonId)
                },
                mBinding.listRefreshLayout.recyclerView
            )

            setOnItemClickListener { adapter, view, position ->

            }

            setOnItemChildClickListener { adapter, view, position ->

            }
        }
    }

    /**
     * MultipleStatusView 反馈当前内容
     */
    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            // Retry from the error or empty view is a full refresh, matching the refresh-only
            // error path in the view model.
            mViewModel.getStudentList(true, lessonId)
        }
    }


    override fun initObserve() {
        mViewModel.studentListLiveData.observe(this, Observer {
            // setNewData swaps in the whole list, so a refreshed list and an appended page both
            // redraw the full list.
            mAdapter.setNewData(it)
        })

        // Each event drives one widget. Status events change the central view, load-more events
        // change the adapter footer, and any other event type is ignored.
        mViewModel.uIStateEvent.observe(this, Observer { uiState ->
            when (uiState) {
                is UIStateEvent.ShowRefresh -> {
                    mBinding.listRefreshLayout.swipeRefreshLayout.run {
                        // The spinner follows the flag carried in the event, so the same event can
                        // start or stop it.
                        isRefreshing = uiState.showRefresh
                    }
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

    override fun initData() {
        // The first load is a refresh, so the loading view appears while the list is still empty.
        mViewModel.getStudentList(true, lessonId)
    }

}
