/*
 * Lists the user's own shares in a pull-to-refresh, paged list, opens a share's detail on tap and
 * deletes a share when its row is swiped away. Every list request goes through
 * mViewModel.getShareList: the first load, pull-to-refresh and retry pass true, and load-more
 * passes false. The activity only renders results. shareListLiveData replaces the adapter's rows,
 * and uIStateEvent drives the refresh spinner, the multiple-status view and the load-more footer.
 * A swipe records the row's bean when it starts, so the finished swipe can send that bean's id to
 * mViewModel.deleteMyShare.
 */
package com.brirerel.jetpack.arch.share.history

import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.brirerel.jetpack.arch.share.detail.ShareDetailActivity
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityShareHistoryBinding
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 我的分享
 */
class ShareHistoryActivity : BaseKTVMActivity<ShareHistoryViewModel, ActivityShareHistoryBinding>() {

    private val mAdapter: ShareHistoryAdapter by lazy { ShareHistoryAdapter() }
    /**
     * Holds the bean of the row being swiped. onItemSwipeStart sets it and onItemSwiped reads it;
     * it stays null until the first swipe.
     */
    private var swipeShareBean: ShareBean? = null

    override fun getViewModelClass() = ShareHistoryViewModel::class.java

    override fun init() {

    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initTitle() {
        mBinding.layoutTitle.run {
            ivBack.run {
                visibility = View.VISIBLE
                setOnClickListener { finish() }
            }
            tvTitle.text = getString(com.brirerel.tbs.R.string.str_share_my)
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // Passing true asks the view model for the first page again.
            setOnRefreshListener { mViewModel.getShareList(true) }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ShareHistoryActivity)
            mAdapter.run {
                setLoadMoreView(CommonLoadMoreView())
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                // This call reads the RecyclerView set by bindToRecyclerView, so it must come
                // after that call. It turns load-more off when the first page does not fill the
                // screen.
                disableLoadMoreIfNotFullPage()
                // Passing false asks for the next page. The footer then changes in response to the
                // LoadMore events handled in initObserve.
                setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener { mViewModel.getShareList(false) }, mBinding.listRefreshLayout.recyclerView)
                setOnItemClickListener { adapter, view, position ->
                    mAdapter.data[position]?.run {
                        id?.run {
                            AnkoInternals.internalStartActivity(this@ShareHistoryActivity, ShareDetailActivity::class.java, arrayOf("key_share_id" to this))
                        }
                    }
                }
                setOnItemChildClickListener { adapter, view, position ->
                }
            }
            // The callback wraps mAdapter, so swipes handled by the ItemTouchHelper reach the
            // adapter's OnItemSwipeListener.
            val callback = ItemDragAndSwipeCallback(mAdapter)
            val itemTouchHelper = ItemTouchHelper(callback)
            itemTouchHelper.attachToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // 手指滑动的方向
            callback.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)
            // 开启侧滑
            mAdapter.enableSwipeItem()
            // 监听侧滑事件
            mAdapter.setOnItemSwipeListener(onItemSwipeListener)
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener { mViewModel.getShareList(true) }
    }

    private val onItemSwipeListener = object : OnItemSwipeListener {
        override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            // The bean is captured at the start so that onItemSwiped acts on this bean rather than
            // on whatever row is at pos later.
            swipeShareBean = mAdapter.data[pos]
        }

        override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        }

        override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            swipeShareBean?.run {
                id?.run {
                    // Only the share id is sent for deletion. A bean or id that is null sends no
                    // request.
                    mViewModel.deleteMyShare(this)
                }
            }
        }

        override fun onItemSwipeMoving(canvas: Canvas, viewHolder: RecyclerView.ViewHolder, dX: Float, dY: Float, isCurrentlyActive: Boolean) {
        }
    }

    override fun initObserve() {
        with(mViewModel) {
            shareListLiveData.observe(this@ShareHistoryActivity, Observer {
                // setNewData replaces every row, so each emission must hold the full list to show,
                // including pages added by load-more.
                mAdapter.setNewData(it)
            })
            uIStateEvent.observe(this@ShareHistoryActivity, Observer {
                // Any event type not listed below does nothing here.
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        // showRefresh turns the pull-to-refresh spinner on or off.
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
                    is UIStateEvent.ShowLoading -> {
                        // The next four cases switch the multiple-status view between loading,
                        // content, empty and error.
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
                        // The last three cases set the adapter's load-more footer: this page is
                        // done, the load failed, or there are no more pages.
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

    override fun initData() {
        // The first load asks for the first page.
        mViewModel.getShareList(true)
    }

    override fun getLayoutResId() = R.layout.activity_share_history
}
