/*
 * Shows a paged list of courses that CourseHistoryViewModel loads, with pull-to-refresh, retry and
 * infinite scroll. Refresh, retry and the first load call getCourseList(true), and load-more calls
 * getCourseList(false). The view model reports back over two streams. courseListLiveData replaces
 * the adapter's contents, and uIStateEvent drives the refresh spinner, the status view and the
 * load-more footer. Tapping a row opens CourseDetailActivity with that course's id.
 */
package com.brirerel.jetpack.arch.course.history

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.course.search.CourseAdapter
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityCourseHistoryBinding
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class CourseHistoryActivity : BaseKTVMActivity<CourseHistoryViewModel, ActivityCourseHistoryBinding>() {

    /**
     * Created lazily so that the list setup and the observers share one adapter instance.
     */
    private val mAdapter by lazy { CourseAdapter() }

    override fun getViewModelClass(): Class<CourseHistoryViewModel> = CourseHistoryViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_course_history

    override fun init() {
    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initTitle() {
        mBinding.layoutTitle.let {
            it.ivBack.visibility = View.VISIBLE
            it.ivBack.setOnClickListener {
                finish()
            }
            it.tvTitle.text = getString(com.brirerel.tbs.R.string.str_course_history)
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            // 设置下拉圆圈上的颜色
            setColorSchemeResources(
                com.brirerel.tbs.R.color.colorPrimary
            )
            setOnRefreshListener { mViewModel.getCourseList(true) }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CourseHistoryActivity)
            // Draws 1f-thick dividers inset 4dp on the left and right in the given colour.
            addItemDecoration(CustomDividerItemDecoration(this@CourseHistoryActivity,
                    DividerItemDecoration.VERTICAL, 1f, Rect(dip(4), 0, dip(4), 0), "#FFF7F9FC", false))
        }
        mAdapter.apply {
            setLoadMoreView(CommonLoadMoreView())
            // Binding sets this adapter on the list, and the full-page check and the load-more
            // listener below work against that bound list.
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener({ mViewModel.getCourseList(false) }, mBinding.listRefreshLayout.recyclerView)
            setOnItemClickListener { _, _, position ->
                mAdapter.data[position]?.id?.let {
                    startActivity<CourseDetailActivity>("key_course_id" to it)
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.apply {
            setOnRetryClickListener { mViewModel.getCourseList(true) }
        }
    }

    override fun initObserve() {
        mViewModel.let {
            // Each emission replaces all adapter data, so load-more only keeps earlier rows if the
            // emitted list already contains them.
            it.courseListLiveData.observe(this) { data -> mAdapter.setNewData(data) }
            it.uIStateEvent.observe(this) { uiStateEvent ->
                when (uiStateEvent) {
                    is UIStateEvent.ShowRefresh -> {
                        // The flag both starts and stops the pull-to-refresh spinner.
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = uiStateEvent.showRefresh
                    }
                    is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                    is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                    is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                    is UIStateEvent.LoadMoreCompleted -> mAdapter.loadMoreComplete()
                    is UIStateEvent.LoadMoreError -> mAdapter.loadMoreFail()
                    is UIStateEvent.LoadMoreEnd -> mAdapter.loadMoreEnd()
                }
            }
        }
    }

    override fun initData() {
        // The first load uses the same refresh path as pull-to-refresh.
        mViewModel.getCourseList(true)
    }
}
