/*
 * Shows the user's own answer list with pull-to-refresh, paging, swipe-to-delete and
 * tap-to-open-detail. UI events call AnswerHistoryViewModel: getAnswerList with isRefresh true on
 * refresh, on retry and on every onResume, with false on load-more, and deleteMyAnswer on a swipe.
 * initObserve feeds the results back, sending list data to AnswerHistoryAdapter and each
 * uIStateEvent to the refresh spinner, the MultipleStatusView page state or the adapter's
 * load-more footer. Because init and initData are empty, the first load comes from onResume. The
 * swipe callbacks share swipeAnswerBean, which is set when a swipe starts and read when it
 * completes.
 */
package com.brirerel.jetpack.arch.answer.history

import android.graphics.Canvas
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemSwipeListener
import com.brirerel.jetpack.arch.answer.detail.AnswerDetailActivity
import com.brirerel.jetpack.base.bean.answer.AnswerBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityAnswerHistoryBinding
import org.jetbrains.anko.startActivity

class AnswerHistoryActivity : BaseKTVMActivity<AnswerHistoryViewModel, ActivityAnswerHistoryBinding>() {
    /**
     * Item under the current swipe, written by onItemSwipeStart and read by onItemSwiped, so the
     * delete uses the bean picked when the gesture began rather than a position looked up
     * afterwards.
     */
    private var swipeAnswerBean: AnswerBean? = null
    private val mAdapter: AnswerHistoryAdapter by lazy {
        AnswerHistoryAdapter()
    }

    private val onItemSwipeListener = object : OnItemSwipeListener {
        override fun onItemSwipeStart(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            swipeAnswerBean = mAdapter.data[pos]
        }

        override fun clearView(viewHolder: RecyclerView.ViewHolder, pos: Int) {

        }

        // Only the server delete is requested here, and a null bean or null id sends nothing.
        override fun onItemSwiped(viewHolder: RecyclerView.ViewHolder, pos: Int) {
            swipeAnswerBean?.id?.let {
                mViewModel.deleteMyAnswer(it)
            }

        }

        override fun onItemSwipeMoving(
            canvas: Canvas?,
            viewHolder: RecyclerView.ViewHolder?,
            dX: Float,
            dY: Float,
            isCurrentlyActive: Boolean
        ) {

        }
    }


    override fun getViewModelClass(): Class<AnswerHistoryViewModel> = AnswerHistoryViewModel::class.java
    override fun getLayoutResId(): Int = R.layout.activity_answer_history

    override fun init() {

    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initTitle() {
        mBinding.layoutTitle.apply {
            ivBack.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    finish()
                }
            }

            tvTitle.text = getString(com.brirerel.tbs.R.string.str_answer_my)
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                //刷新触发的事件
                mViewModel.getAnswerList(isRefresh = true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@AnswerHistoryActivity)
        }
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // The no-argument form works on the RecyclerView attached by bindToRecyclerView just
            // above, so these two calls must stay in this order.
            disableLoadMoreIfNotFullPage()
            // Load-more always asks for the next page (isRefresh false), and the outcome arrives
            // as the LoadMore events handled in initObserve.
            setOnLoadMoreListener({
                //RequestLoadMoreListener  回调
                mViewModel.getAnswerList(isRefresh = false)
            }, mBinding.listRefreshLayout.recyclerView)
            setOnItemClickListener { _, _, position ->
                mAdapter.data[position]?.id?.let {
                    startActivity<AnswerDetailActivity>("key_answer_id" to it)
                }
            }
            setOnItemChildClickListener { _, _, _ ->

            }
        }

        val callBack = ItemDragAndSwipeCallback(mAdapter)
        val itemTouchHelper = ItemTouchHelper(callBack)
        itemTouchHelper.attachToRecyclerView(mBinding.listRefreshLayout.recyclerView)
        // START or END lets an item be swiped away in either horizontal direction.
        callBack.setSwipeMoveFlags(ItemTouchHelper.START or ItemTouchHelper.END)

        mAdapter.run {
            // Swiping stays off until enableSwipeItem, and the listener then routes completed
            // swipes to deleteMyAnswer.
            enableSwipeItem()
            setOnItemSwipeListener(onItemSwipeListener)
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            //出错点击事件
            mViewModel.getAnswerList(isRefresh = true)
        }
    }

    override fun initData() {

    }

    override fun initObserve() {
        mViewModel.answerListLiveData.observe(this, Observer {
            // Each emission replaces the adapter's whole list through setNewData, so after a
            // load-more the screen shows exactly the posted list, not the old list with a page
            // appended.
            mAdapter.setNewData(it)
        })
        mViewModel.uIStateEvent.observe(this, Observer {
            // Refresh events drive the spinner, page-level events switch the MultipleStatusView
            // between loading, content, empty and error, and LoadMore events finish, fail or end
            // the adapter footer.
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

    override fun onResume() {
        super.onResume()
        // Reloads from the first page on each resume, which covers the initial load and brings the
        // list up to date after returning from AnswerDetailActivity.
        mViewModel.getAnswerList(isRefresh = true)
    }
}
