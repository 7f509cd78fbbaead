/*
 * Shows a paged, pull-to-refresh list of notices inside a shared refresh layout, and opens the
 * detail screen when a row is tapped. Swipe refresh, retry and the first lazy load all ask the
 * view model for page one, while scrolling to the end asks for the next page. The view model
 * answers through two LiveData fields. The list replaces the adapter's data, and each UI state
 * event drives the refresh spinner, the status view or the adapter's load-more footer. Arguments
 * are read in init from the bundle that newInstance builds.
 */
package com.brirerel.jetpack.arch.notice.exam

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.brirerel.jetpack.arch.notice.detail.NoticeDetailActivity
import com.brirerel.jetpack.arch.notice.system.SystemNoticeAdapter
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentExamNoticeBinding
import androidx.recyclerview.widget.LinearLayoutManager
import org.jetbrains.anko.startActivity

/**
 * Bundle keys shared by newInstance, which writes them, and init, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [ExamNoticeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ExamNoticeFragment : BaseKTVMFragment<ExamNoticeViewModel, FragmentExamNoticeBinding>() {

    /**
     * Copied from arguments in init, and null when newInstance was called without values.
     */
    private var param1: String? = null
    private var param2: String? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ExamNoticeFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            ExamNoticeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    private val mAdapter by lazy { SystemNoticeAdapter() }

    override fun initViewModel(): ExamNoticeViewModel {
        return ViewModelProvider(this).get(ExamNoticeViewModel::class.java)
    }

    override fun init() {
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
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // Pull-to-refresh restarts from page one, and the view model ends the spinner by
            // sending ShowRefresh(false).
            setOnRefreshListener { mViewModel.getSystemNoticeList(true) }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)

            mAdapter.apply {
                setLoadMoreView(CommonLoadMoreView())
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                // Keeps the load-more footer from firing when the first page does not fill the
                // screen.
                disableLoadMoreIfNotFullPage()
                setOnLoadMoreListener({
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
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getSystemNoticeList(true)
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.apply {
            noticeListLiveData.observe(viewLifecycleOwner, Observer {
                // setNewData replaces the whole list, so every emission must hold all loaded
                // items, not just the newest page.
                mAdapter.setNewData(it)
            })

            uIStateEvent.observe(viewLifecycleOwner, Observer {
                // Each event type drives one widget, and an event with no branch here is ignored.
                when (it) {
                    is UIStateEvent.ShowRefresh -> mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing =
                        it.showRefresh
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
    }

    /**
     * The first load when the fragment becomes visible is a refresh. The page resets to 1, and the
     * full-screen loading view shows while the list is still empty.
     */
    override fun lazyLoadData() {
        mViewModel.getSystemNoticeList(true)
    }

    override fun getLayoutResId(): Int {
        return cn.com.brirerel.tiantian.R.layout.fragment_exam_notice
    }
}
