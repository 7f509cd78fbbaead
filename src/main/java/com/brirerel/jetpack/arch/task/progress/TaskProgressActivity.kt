/*
 * Screen showing per-user progress rows for one task, whose ID and title come from the launching
 * intent's extras. init reads the extras, initView wires up the title bar, pull-to-refresh, the
 * list with a load-more footer and the retry view, and initData starts the first load. Each user
 * action calls the view model's getTaskProgressList with the task ID. Results come back through
 * two observers: one replaces the adapter's data, and the other maps each UIStateEvent to the
 * refresh spinner, the multiple-status view or the adapter's load-more footer. taskId and title
 * are lateinit, so init must run before initView and initData read them.
 */
package com.brirerel.jetpack.arch.task.progress

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityTaskProgressBinding
import org.jetbrains.anko.dip

/**
 * Description: 任务进度
 *
 */
class TaskProgressActivity : BaseKTVMActivity<TaskProgressViewModel, ActivityTaskProgressBinding>() {
    private lateinit var taskId: String
    private lateinit var title: String
    private val mAdapter: TaskProgressAdapter by lazy {
        TaskProgressAdapter()
    }

    override fun getLayoutResId(): Int = R.layout.activity_task_progress

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    override fun init() {
        // A missing task ID falls back to an empty string, and a missing name falls back to a
        // default title.
        taskId = intent.getStringExtra(KEY_TASK_ID) ?: ""
        title = intent.getStringExtra(KEY_TASK_NAME) ?: "任务进度"
    }

    private fun initTitle() {
        with(mBinding.layoutTitle.ivBack) {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        with(mBinding.layoutTitle.tvTitle) {
            text = title
        }
    }

    override fun getViewModelClass(): Class<TaskProgressViewModel> = TaskProgressViewModel::class.java

    private fun initSwipeRefreshLayout() {
        with(mBinding.listRefreshLayout.swipeRefreshLayout) {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // Pull-to-refresh, retry and the initial load all pass true, while the load-more
            // listener passes false.
            setOnRefreshListener {
                mViewModel.getTaskProgressList(true, taskId)
            }
        }
    }

    private fun initRecyclerView() {
        with(mBinding.listRefreshLayout.recyclerView) {
            val linearLayoutManager = LinearLayoutManager(this@TaskProgressActivity)
            layoutManager = linearLayoutManager

            addItemDecoration(
                CustomDividerItemDecoration(
                    this@TaskProgressActivity,
                    DividerItemDecoration.VERTICAL,
                    1f, Rect(dip(4), 0, dip(4), 0), "#FFF7F9FC",
                    false
                )
            )

        }
        mAdapter.setLoadMoreView(CommonLoadMoreView())
        // disableLoadMoreIfNotFullPage is called after binding because its no-argument form
        // inspects the bound RecyclerView. This keeps the footer from triggering when the first
        // page does not fill the screen.
        mAdapter.bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setOnLoadMoreListener({
            mViewModel.getTaskProgressList(false, taskId)
        }, mBinding.listRefreshLayout.recyclerView)

        mAdapter.setOnItemClickListener { _, _, _ ->
        }


    }

    private fun initMultipleStatusView() {
        // Retry from the status view reloads from the start, the same way a pull-to-refresh does.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getTaskProgressList(true, taskId)
        }
    }

    override fun initObserve() {
        // Each emission hands the adapter the whole list, so the rows are replaced rather than
        // appended here.
        mViewModel.taskProgressListLiveData.observe(this, Observer {
            mAdapter.setNewData(it)
        })
        mViewModel.uIStateEvent.observe(this, Observer {
            // Routes each UI event to one widget. Refresh and status events go to the swipe layout
            // and status view, and load-more events go to the adapter footer.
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
                    // Finishes the current load-more so the footer can trigger again. Fail shows a
                    // retryable footer, and End stops further loads.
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
        mViewModel.getTaskProgressList(true, taskId)
    }

    /**
     * Extra keys that a caller must set on the intent that opens this screen.
     */
    companion object {
        const val KEY_TASK_ID = "key_task_id"
        const val KEY_TASK_NAME = "key_task_name"
    }
}
