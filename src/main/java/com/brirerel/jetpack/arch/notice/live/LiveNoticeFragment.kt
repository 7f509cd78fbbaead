/*
 * Displays a paged list of notices and routes every user action to
 * LiveNoticeViewModel.getSystemNoticeList: pull-to-refresh, retry and the first lazy load pass
 * true to restart from page one, and scrolling to the end passes false to load more. Two LiveData
 * streams come back from the view model. The notice list replaces the adapter's data, and
 * UIStateEvent values drive the refresh spinner, the status view (loading, content, empty, error)
 * and the adapter's load-more footer.
 */
package com.brirerel.jetpack.arch.notice.live

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.arch.notice.detail.NoticeDetailActivity
import com.brirerel.jetpack.arch.notice.system.SystemNoticeAdapter
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentLiveNoticeBinding
import org.jetbrains.anko.startActivity

/**
 * These are the Bundle keys that newInstance writes the optional parameters under and that init
 * reads them back from.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 系统通知列表
 */
class LiveNoticeFragment : BaseKTVMFragment<LiveNoticeViewModel, FragmentLiveNoticeBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            LiveNoticeFragment().apply {
                // A null parameter is stored as-is, so init later reads back null for it.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * These fields are filled from the fragment arguments in init.
     */
    private var param1: String? = null
    private var param2: String? = null

    override fun initViewModel(): LiveNoticeViewModel =
        ViewModelProvider(this).get(LiveNoticeViewModel::class.java)

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.fragment_live_notice

    override fun init() {
        // The arguments are absent when the fragment is not built through newInstance, and both
        // fields then stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initSwipeRefreshLayout() {
        // Refreshing passes true, so the view model resets to page 1 and only shows the full
        // loading state if no list is held yet.
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                mViewModel.getSystemNoticeList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
        }
        // The adapter is bound to the list before disableLoadMoreIfNotFullPage, which works on the
        // bound RecyclerView.
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            // Loading more passes false, which keeps the current page count instead of resetting
            // it.
            setOnLoadMoreListener({
                mViewModel.getSystemNoticeList(false)
            }, mBinding.listRefreshLayout.recyclerView)
            setOnItemClickListener { _, _, position ->
                mAdapter.data[position].id?.let {
                    requireActivity().startActivity<NoticeDetailActivity>(
                        "key_notice_id" to it
                    )
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        // Retry behaves like a refresh, so the loading state appears again while the list is still
        // empty.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getSystemNoticeList(true)
        }
    }

    override fun initObserve() {
        mViewModel.run {
            // Each emission replaces the whole adapter list instead of appending to it.
            noticeListLiveData.observe(viewLifecycleOwner, Observer {
                mAdapter.setNewData(it)
            })

            // Each event type maps to exactly one widget call: the swipe spinner, one of four
            // status-view states, or one of three load-more footer states.
            uIStateEvent.observe(viewLifecycleOwner, Observer {
                when(it){
                    is UIStateEvent.ShowRefresh -> {
                        mBinding.listRefreshLayout.swipeRefreshLayout.run {
                            isRefreshing = it.showRefresh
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
    }

    /**
     * The adapter is created lazily on first use in initRecyclerView, and the observers reuse that
     * same instance.
     */
    private val mAdapter: SystemNoticeAdapter by lazy { SystemNoticeAdapter() }

    /**
     * The first load counts as a refresh, so it starts at page 1.
     */
    override fun lazyLoadData() {
        mViewModel.getSystemNoticeList(true)
    }

    override fun initData() {
    }

}
