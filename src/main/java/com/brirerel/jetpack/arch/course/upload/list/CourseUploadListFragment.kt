/*
 * Shows the user's uploaded courses in a paged list with swipe-to-refresh, backed by
 * CourseUploadListViewModel. Every load goes through getCourseUploadList: true on resume, on
 * pull-to-refresh and on retry, and false when the adapter asks for the next page. Each value from
 * courseUploadListLiveData replaces the adapter's list, while uIStateEvent drives the refresh
 * spinner, the multi-status layout and the adapter's load-more footer. Tapping an enabled course
 * opens its detail screen, and the edit icon opens the editor.
 */
package com.brirerel.jetpack.arch.course.upload.list

import android.graphics.Rect
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.course.edit.CourseEditActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.FragmentCourseUploadListBinding

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 已上传课程
 */
class CourseUploadListFragment : BaseKTVMFragment<CourseUploadListViewModel, FragmentCourseUploadListBinding>() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Lazy, so the first caller creates it; the observers and click listeners all read this one
     * instance and its data list.
     */
    private val mAdapter: CourseUploadAdapter by lazy { CourseUploadAdapter() }

    override fun initViewModel(): CourseUploadListViewModel {
        // Scoped to this fragment, so the view model survives configuration changes but not
        // removal of the fragment.
        return ViewModelProvider(this).get(CourseUploadListViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_course_upload_list
    }

    override fun init() {
        // Arguments exist only when the fragment is built through newInstance; otherwise both
        // params stay null.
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

    override fun initData() {
    }

    override fun lazyLoadData() {
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                // Uses the same true flag as onResume and retry, unlike the false passed by the
                // load-more listener.
                mViewModel.getCourseUploadList(true)
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            // A 1f-thick divider with 4dp left and right insets separates the rows.
            addItemDecoration(CustomDividerItemDecoration(activity,
                    LinearLayoutManager.VERTICAL,
                    1f,
                    Rect(context.dip(4), 0, context.dip(4), 0),
                    "#FFF7F9FC",
                    false))
        }

        mAdapter.apply {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Called after bindToRecyclerView because it inspects the bound RecyclerView; it keeps
            // load-more from firing when the first page does not fill the screen.
            disableLoadMoreIfNotFullPage()
            // Passing the RecyclerView lets the adapter fire this when the footer comes into view.
            // The footer then waits for a LoadMoreCompleted, LoadMoreError or LoadMoreEnd event.
            setOnLoadMoreListener({
                mViewModel.getCourseUploadList(false)
            }, mBinding.listRefreshLayout.recyclerView)
            setOnItemClickListener { adapter, view, position ->
                with(mAdapter.data[position]) {
                    // Only courses with enabled equal to 1 open the detail screen. Taps on other
                    // courses, and on rows with a null id, do nothing.
                    if (1 == enabled) {
                        id?.let {
                            requireActivity().startActivity<CourseDetailActivity>("key_course_id" to it)
                        }
                    }

                }
            }
            setOnItemChildClickListener { adapter, view, position ->
                if (!Utils.isFastDoubleClick()) {
                    when (view.id) {
                        R.id.ivEdit -> {
                            with(mAdapter.data[position]) {
                                id?.let {
                                    requireActivity().startActivity<CourseEditActivity>("key_course_id" to it)
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 初始化多状态布局的重试
     */
    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.apply {
            setOnRetryClickListener {
                mViewModel.getCourseUploadList(true)
            }
        }
    }

    /**
     * 监听刷新ui
     */
    override fun initObserve() {
        // Each emission replaces the adapter's whole list via setNewData. Observing with
        // viewLifecycleOwner stops updates once the view is destroyed.
        mViewModel.courseUploadListLiveData.observe(viewLifecycleOwner, Observer {
            mAdapter.setNewData(it)
        })
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer {
            when (it) {
                is UIStateEvent.ShowRefresh -> {
                    // ShowRefresh carries a flag, so this branch both starts and stops the
                    // spinner.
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
                    // These three branches end a load-more cycle: complete re-arms the footer for
                    // another page, fail shows a retry footer, and end marks that no more pages
                    // exist.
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

    override fun onResume() {
        super.onResume()
        // Reloading from the first page on every resume shows current data after returning from
        // the edit or detail screen. It also performs the initial load, since initData and
        // lazyLoadData do nothing.
        mViewModel.getCourseUploadList(true)
    }


    companion object {
        /**
         * Both params default to null; init reads them back into param1 and param2.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
                CourseUploadListFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
