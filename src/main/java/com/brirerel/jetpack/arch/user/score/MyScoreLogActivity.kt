/*
 * Shows the user's score total above a paged list of score log entries, all fetched through
 * MyScoreLogViewModel. initView wires up the title bar, the refresh layout, the list with its
 * header and load-more footer, and the retry view. initObserve turns the view model's LiveData and
 * UIStateEvent stream into adapter and status-view changes, and initData then asks for the score
 * and the first page. Full reloads call getMyScoreLogList(true), while reaching the end of the
 * list calls it with false.
 */
package com.brirerel.jetpack.arch.user.score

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
import com.brirerel.jetpack.demo.databinding.ActivityMyScoreLogBinding

import org.jetbrains.anko.dip

class MyScoreLogActivity : BaseKTVMActivity<MyScoreLogViewModel, ActivityMyScoreLogBinding>() {

    override fun getViewModelClass(): Class<MyScoreLogViewModel> = MyScoreLogViewModel::class.java

    override fun getLayoutResId(): Int = R.layout.activity_my_score_log

    /**
     * 积分日志
     */
    private val mAdapter by lazy { MyScoreLogAdapter() }

    override fun init() {
    }

    override fun initView() {
        initTitle()

        initSwipeRefreshLayout()

        initRecyclerView()

        initMultipleStatusView()
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.visibility = View.VISIBLE
        mBinding.layoutTitle.ivBack.setOnClickListener {
            finish()
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_my_score_log_list)
    }


    private fun initSwipeRefreshLayout() {
        // Pull-to-refresh is turned off, so the listener below only fires if isEnabled is switched
        // back on; otherwise the spinner is driven only by ShowRefresh events in initObserve.
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            isEnabled = false // 取消手动拉取刷新
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                mViewModel.getMyScoreLogList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            // layoutManager
            layoutManager = LinearLayoutManager(this@MyScoreLogActivity)

            // Insets of 4dp on the left and right and none on top or bottom, passed to the divider
            // decoration along with its colour.
            val rect = Rect(this.context.dip(4), 0, this.context.dip(4), 0)
            val dividerItemDecoration = CustomDividerItemDecoration(
                this@MyScoreLogActivity,
                DividerItemDecoration.VERTICAL,
                1f,
                rect,
                "#FFF7F9FC",
                false
            )
            addItemDecoration(dividerItemDecoration)
        }

        // 添加header
        val view = layoutInflater.inflate(
            R.layout.item_my_score_log_header,
            mBinding.listRefreshLayout.recyclerView,
            false
        )

        // 自定义LoadMore
        mAdapter.setLoadMoreView(CommonLoadMoreView())

        // Binding must come before adding the header and calling disableLoadMoreIfNotFullPage,
        // which reads the bound RecyclerView to check whether the first page fills the screen; if
        // it does not, load-more is not triggered on first display.
        mAdapter.bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
        // The header was inflated with the RecyclerView as parent but not attached, so it gets
        // matching layout params and the adapter shows it above the log rows.
        mAdapter.addHeaderView(view)

        // 首次不会触发 loadMore
        mAdapter.disableLoadMoreIfNotFullPage()

        // 上拉加载更多监听
        mAdapter.setOnLoadMoreListener({
            // 请求数据
            mViewModel.getMyScoreLogList(false)
        }, mBinding.listRefreshLayout.recyclerView)

        // 点击
        mAdapter.setOnItemClickListener { _, _, _ ->
        }
    }

    private fun initMultipleStatusView() {
        // Retry after an error reloads the list from the first page.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            // 重新请求数据
            mViewModel.getMyScoreLogList(true)
        }
    }

    override fun initObserve() {

        // Each emission replaces the adapter's whole list through setNewData, so earlier pages
        // stay visible only if the emitted list still holds them.
        mViewModel.myScoreLogListLiveData.observe(this, Observer {
            mAdapter.setNewData(it)
        })

        mViewModel.myScoreLiveData.observe(this, Observer {
            // A null emission leaves the current total untouched, and a null score is shown as 0.
            if (it == null) return@Observer

            mBinding.tvMyScore.text = (it.score ?: 0).toString()
        })

        mViewModel.uIStateEvent.observe(this, Observer {
            // Full-page states go to the multiple status view, while the three LoadMore events
            // only update the adapter's load-more footer.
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

    /**
     * The score and the first page are requested separately, and their results arrive through the
     * observers set up in initObserve.
     */
    override fun initData() {
        mViewModel.getMyScore()

        mViewModel.getMyScoreLogList(true)
    }


}
