/*
 * Shows the paged system notice list inside a swipe-refresh layout with a multi-state view.
 * Pulling down, tapping retry and the first lazy load each ask the view model for a fresh first
 * page. Scrolling to the end asks for the next page. The view model's list LiveData replaces the
 * adapter data, and its state events drive the spinner, the loading, content, empty and error
 * views, and the load-more footer. Tapping a row opens the detail screen with that notice's id.
 */
package com.brirerel.jetpack.arch.notice.system

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.brirerel.jetpack.arch.notice.detail.NoticeDetailActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentSystemNoticeBinding

import kotlin.jvm.JvmStatic

import org.jetbrains.anko.startActivity

/**
 * newInstance writes the two optional strings under these bundle keys and init reads them back, so
 * both sides must use the same keys.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 系统通知/信息列表
 */
class SystemNoticeFragment :
        BaseKTVMFragment<SystemNoticeViewModel, FragmentSystemNoticeBinding>() {

    //第一个参数
    private var param1: String? = null

    //第二个参数
    private var param2: String? = null

    /**
     * Created on first use; initRecyclerView binds it to the list and initObserve feeds it data.
     */
    private val mAdapter: SystemNoticeAdapter by lazy { SystemNoticeAdapter() }

    override fun getLayoutResId(): Int = R.layout.fragment_system_notice

    override fun initViewModel(): SystemNoticeViewModel {
        return ViewModelProvider(this).get(SystemNoticeViewModel::class.java)
    }

    override fun init() {
        // Without arguments both params stay null.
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

    /**
     * 初始化刷新控件
     */
    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // A pull resets paging to page one, and the spinner is cleared only when the view
            // model posts ShowRefresh(false), on success or on failure.
            setOnRefreshListener { mViewModel.getSystemNoticeList(isRefresh = true) }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(activity)
        mAdapter.apply {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Keeps the load-more footer from firing when the first page does not fill the screen.
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener({
                // Called without isRefresh, so the view model appends the next page to the current
                // list.
                mViewModel.getSystemNoticeList()
            }, mBinding.listRefreshLayout.recyclerView)
            setOnItemClickListener { _, _, position ->
                data[position].id?.let {
                    requireActivity().startActivity<NoticeDetailActivity>(
                            "key_notice_id" to it
                    )
                }
            }
        }
    }

    /**
     * 初始化多状态布局
     */
    private fun initMultipleStatusView() {
        // Retry from the error view reloads from page one, just as a pull does.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getSystemNoticeList(isRefresh = true)
        }
    }

    override fun initData() {

    }

    /**
     * The first fetch is a refresh, so the full loading view shows while the list is still empty.
     */
    override fun lazyLoadData() {
        mViewModel.getSystemNoticeList(isRefresh = true)
    }

    override fun initObserve() {
        mViewModel.noticeListLiveData.observe(viewLifecycleOwner, Observer {
            // Each emission is the whole accumulated list, so the adapter data is replaced, not
            // appended to.
            mAdapter.setNewData(it)
        })

        // Observed with the view's lifecycle, so events stop reaching the views once they are
        // destroyed.
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                // REFRESH
                is UIStateEvent.ShowRefresh -> mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = event.showRefresh
                // LOAD
                is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                // LOAD MORE
                is UIStateEvent.LoadMoreCompleted -> mAdapter.loadMoreComplete()
                is UIStateEvent.LoadMoreError -> mAdapter.loadMoreFail()
                is UIStateEvent.LoadMoreEnd -> mAdapter.loadMoreEnd()
            }
        })
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment SystemNoticeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
                SystemNoticeFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
