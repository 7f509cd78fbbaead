/*
 * Shows the exclusive course list in a swipe-to-refresh RecyclerView that loads more pages and has
 * a multi-state view for loading, empty and error. Pull-to-refresh, the retry button, a platform
 * switch event and each onResume all call getExclusiveCourseList(true). Scrolling to the end calls
 * it with false. The fragment does not change the list itself: it observes the view model's course
 * LiveData and replaces the adapter data. It maps each UIStateEvent to the refresh spinner, the
 * status view or the adapter's load-more footer.
 */
package com.brirerel.jetpack.arch.home.study.exclusivecourse

import android.graphics.Rect
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.FragmentExclusiveCourseBinding
import com.jeremyliao.liveeventbus.LiveEventBus

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * 专属课程
 */
class ExclusiveCourseFragment : BaseKTVMFragment<ExclusiveCourseFragmentViewModel, FragmentExclusiveCourseBinding>() {

    private var param1: String? = null
    private var param2: String? = null

    private val mAdapter : ExclusiveCourseAdapter by lazy { ExclusiveCourseAdapter() }

    override fun initViewModel() = ViewModelProvider(this).get(ExclusiveCourseFragmentViewModel::class.java)

    override fun getLayoutResId() = R.layout.fragment_exclusive_course

    /**
     * Reads the optional arguments set by newInstance, then subscribes to the app-wide event bus
     * bound to this fragment's lifecycle.
     */
    override fun init() {
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
        registerLiveEventBus()
    }

    /**
     * 注册全局消息
     */
    private fun registerLiveEventBus() {
        // 切换平台
        LiveEventBus.get(PlatformSwitchEvent::class.java).observe(this, Observer {
            // Any non-null platform switch event reloads the list from the first page, whatever
            // the event holds.
            it?.let {
                mViewModel.getExclusiveCourseList(true)
            }
        })
    }

    override fun initData() {

    }

    override fun initView() {
        // 初始化下拉刷新
        initSwipeRefreshLayout()
        // 初始化RecyclerView
        initRecyclerView()
        // 初始化多布局状态改变
        initMultipleStatusView()
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            // 设置UI
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // 设置监听
            setOnRefreshListener {
                mViewModel.getExclusiveCourseList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            // 设置分割线
            addItemDecoration(CustomDividerItemDecoration(activity, DividerItemDecoration.VERTICAL, 1f,
                    Rect(context.dip(4), 0, context.dip(4), 0), "#FFF7F9FC", false))
        }

        // 初始化Adapter
        mAdapter.setLoadMoreView(CommonLoadMoreView())
        // The adapter must be bound to its RecyclerView before disableLoadMoreIfNotFullPage,
        // because that check looks at the bound view to decide whether the first page fills the
        // screen.
        mAdapter.bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()
        // Load-more asks the view model for the next page; the view model answers with
        // LoadMoreCompleted, LoadMoreEnd or LoadMoreError, which are handled below.
        mAdapter .setOnLoadMoreListener({
            mViewModel.getExclusiveCourseList(false)
        }, mBinding.listRefreshLayout.recyclerView)
        // Item点击事件
        mAdapter .setOnItemClickListener { _, _, position ->
            mAdapter.data[position]?.id?.let {
                // Opens the course detail screen with the course id under "key_course_id"; a row
                // whose id is null does nothing when clicked.
                requireActivity().startActivity<CourseDetailActivity>("key_course_id" to it)
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getExclusiveCourseList(true)
        }
    }

    override fun initObserve() {
        with(mViewModel) {
            // 专属课程列表
            exclusiveCourseListLiveData.observe(viewLifecycleOwner, Observer {
                // Each emission replaces the whole adapter data, so the view model must publish
                // the full list, not just the latest page.
                mAdapter.setNewData(it)
            })

            // UI事件
            uIStateEvent.observe(viewLifecycleOwner, Observer {
                // ShowRefresh only toggles the spinner, while the status view states switch
                // between loading, content, empty and error. The load-more states only change the
                // adapter footer.
                when (it) {
                    // 刷新
                    is UIStateEvent.ShowRefresh -> mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    // 加载中
                    is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    // 显示成功
                    is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                    // 显示为空
                    is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                    // 显示错误
                    is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                    // 加载更多完成
                    is UIStateEvent.LoadMoreCompleted -> mAdapter.loadMoreComplete()
                    // 加载更多错误
                    is UIStateEvent.LoadMoreError -> mAdapter.loadMoreFail()
                    // 加载更多结束
                    is UIStateEvent.LoadMoreEnd -> mAdapter.loadMoreEnd()
                }
            })
        }
    }

    override fun lazyLoadData() {

    }

    /**
     * The list is refreshed each time the fragment resumes, for example when returning from the
     * course detail screen.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getExclusiveCourseList(true)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) = ExclusiveCourseFragment().apply {
            arguments = Bundle().apply {
                putString("param1", param1)
                putString("param2", param2)
            }
        }
    }
}
