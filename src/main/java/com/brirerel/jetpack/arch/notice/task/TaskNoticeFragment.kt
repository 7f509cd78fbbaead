/*
 * Shows a paged list of notices with pull-to-refresh, scroll-to-load-more and a
 * loading/content/empty/error container, all driven by TaskNoticeViewModel. Swipe, retry, the
 * first lazy load and reaching the list end each call getSystemNoticeList, where true means start
 * again from page 1. Results come back on two LiveData streams observed with the view lifecycle.
 * noticeListLiveData swaps in the full accumulated list, and uIStateEvent drives the spinner, the
 * status views and the adapter's load-more footer. One lazily created adapter is shared by the
 * click, load-more and observer code.
 */
package com.brirerel.jetpack.arch.notice.task

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.arch.notice.detail.NoticeDetailActivity
import com.brirerel.jetpack.arch.notice.system.SystemNoticeAdapter
import com.brirerel.jetpack.base.bean.notice.NoticeBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentTaskNoticeBinding
import org.jetbrains.anko.startActivity

/**
 * Bundle keys written by newInstance and read back in init.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * <p>
 * 通知公告 - 系统通知
 */
class TaskNoticeFragment: BaseKTVMFragment<TaskNoticeViewModel, FragmentTaskNoticeBinding>() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Created on first access, so the observers and the list setup use the same instance.
     */
    private val mAdapter: SystemNoticeAdapter by lazy {
        SystemNoticeAdapter()
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) = TaskNoticeFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_PARAM1, param1)
                putString(ARG_PARAM2, param2)
            }
        }
    }

    override fun getLayoutResId() = cn.com.brirerel.tiantian.R.layout.fragment_task_notice

    override fun initViewModel(): TaskNoticeViewModel {
        // Scoping the provider to this fragment means a configuration change keeps the same view
        // model, with its currentPage and accumulated list.
        return ViewModelProvider(this)[TaskNoticeViewModel::class.java]
    }

    override fun init() {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initData() {

    }
    override fun initView() {
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                // Passing true resets the view model to page 1 and replaces the list instead of
                // appending to it.
                mViewModel.getSystemNoticeList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Stops load-more from firing when the first page does not fill the screen.
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener({
                // No argument means isRefresh is false, so the view model fetches currentPage and
                // appends it to the existing items.
                mViewModel.getSystemNoticeList()
            }, mBinding.listRefreshLayout.recyclerView)

            setOnItemClickListener { _, _, position ->
                val noticeId = mAdapter.data[position].id
                if (noticeId != null) {
                    // The id travels as an extra under "key_notice_id" through Anko's
                    // startActivity.
                    requireActivity().startActivity<NoticeDetailActivity>(
                            "key_notice_id" to noticeId
                    )
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                // Retry restarts from page 1. The full-screen loading view shows only if the list
                // is still null or empty.
                mViewModel.getSystemNoticeList(true)
            }
        }
    }

    override fun initObserve() {
        mViewModel.run {
            noticeListLiveData.observe(viewLifecycleOwner, {
                // Replaces all items, because the view model already emits the merged list.
                // Appending here would duplicate rows.
                mAdapter.setNewData(it)
            })
            uIStateEvent.observe(viewLifecycleOwner, { uIState ->
                when (uIState) {
                    // 显示顶部刷新
                    is UIStateEvent.ShowRefresh -> {
                        // The view model sends false after a refresh succeeds or fails, which
                        // stops the spinner.
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = uIState.showRefresh
                    }
                    // 显示加载中
                    is UIStateEvent.ShowLoading -> {
                        mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    }
                    // 显示成功
                    is UIStateEvent.ShowSuccess -> {
                        mBinding.listRefreshLayout.multipleStatusView.showContent()
                    }
                    // 显示空
                    is UIStateEvent.ShowEmpty -> {
                        mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                    }
                    // 显示错误
                    is UIStateEvent.ShowError -> {
                        mBinding.listRefreshLayout.multipleStatusView.showError()
                    }
                    // 加载更多完成
                    is UIStateEvent.LoadMoreCompleted -> {
                        // Lets the next scroll to the end request another page.
                        mAdapter.loadMoreComplete()
                    }
                    // 加载更多失败
                    is UIStateEvent.LoadMoreError -> {
                        // Shows the footer's failed state. The view model keeps currentPage
                        // unchanged, so the next load-more asks for the same page again.
                        mAdapter.loadMoreFail()
                    }
                    // 加载更多结束
                    is UIStateEvent.LoadMoreEnd -> {
                        // Sent when currPage has reached totalPage, so no further load-more
                        // requests follow.
                        mAdapter.loadMoreEnd()
                    }
                }
            })

        }
    }

    override fun lazyLoadData() {
        // The first load uses refresh mode. With the list still null, this also shows the loading
        // view.
        mViewModel.getSystemNoticeList(true)
    }

}
