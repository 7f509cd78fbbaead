/*
 * Lists past live broadcasts from LiveReviewViewModel in a paged RecyclerView with
 * pull-to-refresh, load-more and a multiple-status view. Every data request goes through
 * getLiveList: true on first load, pull-to-refresh and retry, and false from the load-more
 * listener. The view model answers through two LiveData streams. One carries the list, which
 * replaces the adapter data. The other carries UIStateEvent values that drive the refresh spinner,
 * the status view and the adapter's load-more footer. Tapping a row's action icon opens
 * CourseDetailActivity for that broadcast's course.
 */
package com.brirerel.jetpack.arch.live.review

import android.graphics.Rect
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityLiveReviewBinding

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * description: 直播回顾
 */
class LiveReviewActivity : BaseKTVMActivity<LiveReviewViewModel, ActivityLiveReviewBinding>() {

    /**
     * Created lazily on first use in initRecyclerView and shared with the observers in
     * initObserve.
     */
    private val mAdapter: LiveReviewAdapter by lazy { LiveReviewAdapter() }

    override fun getViewModelClass(): Class<LiveReviewViewModel> = LiveReviewViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_live_review

    override fun init() {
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
            setOnClickListener { finish() }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_live_review_title)
    }

    /**
     * A pull starts a request from the beginning, and the spinner is later stopped only by a
     * ShowRefresh event from the view model.
     */
    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                mViewModel.getLiveList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@LiveReviewActivity) //布局管理器(可以为瀑布流或线性布局）
            //添加分割线
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@LiveReviewActivity,
                    LinearLayout.VERTICAL,
                    1f, Rect(context.dip(4), 0, context.dip(4), 0),
                    "#FFF7F9FC",
                    false
                )
            )
        }
        // The load-more view is set first, and disableLoadMoreIfNotFullPage comes after
        // bindToRecyclerView because it acts on the bound RecyclerView.
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener({
                mViewModel.getLiveList(false)
            }, mBinding.listRefreshLayout.recyclerView)
            // Tapping the row itself does nothing; only the action icon registered as a child view
            // reacts.
            setOnItemClickListener { _, _, _ ->
            }
            // Taps closer together than Utils.isFastDoubleClick allows are dropped, so one double
            // tap cannot open two detail screens.
            setOnItemChildClickListener { _, view, position ->
                if (Utils.isFastDoubleClick()) {
                    return@setOnItemChildClickListener
                }
                val bean: LiveBean? = data[position]
                when (view.id) {
                    // Only ivLiveAction is handled, and a bean without a courseId opens nothing;
                    // the course id is passed under a literal extra key.
                    R.id.ivLiveAction -> bean?.courseId?.let {
                        startActivity<CourseDetailActivity>("key_course_id" to it)
                    }
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        // Retry from an empty or error state restarts loading from the beginning, like
        // pull-to-refresh.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getLiveList(true)
        }
    }

    override fun initObserve() {
        mViewModel.run {
            // setNewData replaces the whole adapter list on each emission, so earlier pages stay
            // visible only if the emitted list still holds them.
            liveListLiveData.observe(this@LiveReviewActivity, Observer {
                mAdapter.setNewData(it)
            })
            uIStateEvent.observe(this@LiveReviewActivity, Observer {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        // The spinner follows the event's flag, so a true value shows it and a
                        // false value clears it.
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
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
     * First load of the screen, as a refresh request that starts from the beginning.
     */
    override fun initData() {
        mViewModel.getLiveList(true)
    }

}
