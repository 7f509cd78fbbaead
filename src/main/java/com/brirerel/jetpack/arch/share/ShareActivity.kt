/*
 * Shows the list of shared items and keeps it in step with ShareViewModel. Pull-to-refresh, the
 * retry button and every onResume ask the view model for a refreshed list, and scrolling to the
 * end of the list asks for more. The view model answers through two streams: shareListLiveData
 * fills the adapter, and uIStateEvent switches the refresh spinner, the loading, content, empty
 * and error views, and the adapter's load-more footer. Tapping a row opens its detail screen, and
 * the title's more icon opens the create screen.
 */
package com.brirerel.jetpack.arch.share

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.share.create.ShareCreateActivity
import com.brirerel.jetpack.arch.share.detail.ShareDetailActivity
import com.brirerel.jetpack.base.bean.share.ShareBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityShareBinding
import org.jetbrains.anko.startActivity

/**
 * @desc    : 信息分享模块
 */
class ShareActivity : BaseKTVMActivity<ShareViewModel, ActivityShareBinding>() {


    /**
     * Created on first use; initRecyclerView binds it to the list and initObserve fills it.
     */
    private val mAdapter by lazy {
        ShareListAdapter()
    }

    override fun getLayoutResId() = R.layout.activity_share

    override fun getViewModelClass() = ShareViewModel::class.java

    override fun init() {
    }

    override fun initData() {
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
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_share)
        mBinding.layoutTitle.ivMore.setImageResource(com.brirerel.tbs.R.drawable.ic_share_create)
        mBinding.layoutTitle.ivMore.visibility = View.VISIBLE
        mBinding.layoutTitle.ivMore.setOnClickListener{
            // No result is passed back from the create screen; the list picks up a new item
            // through the refresh in onResume.
            startActivity<ShareCreateActivity>()
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(
                com.brirerel.tbs.R.color.colorPrimary
            )
            setOnRefreshListener {
                // The spinner is not stopped here; it stops only when a ShowRefresh event with a
                // false flag arrives.
                mViewModel.getShareList(isRefresh = true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@ShareActivity)
        }
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Called after bindToRecyclerView because this no-argument form works on the
            // RecyclerView the adapter is already bound to.
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener({
                // isRefresh = false requests further items; the footer is settled later by a
                // LoadMoreCompleted, LoadMoreError or LoadMoreEnd event.
                mViewModel.getShareList(isRefresh = false)
            }, mBinding.listRefreshLayout.recyclerView)
            setOnItemClickListener { adapter, view, position ->
                val bean: ShareBean? = mAdapter.data[position]
                // Rows whose bean or id is null do nothing; otherwise the id is passed to the
                // detail screen under the "key_share_id" extra.
                bean?.id?.let { id ->
                    startActivity<ShareDetailActivity>(
                        "key_share_id" to id
                    )
                }
            }
            setOnItemChildClickListener { adapter, view, position ->

            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                // Retry from the status view asks for a full refresh, the same as pull-to-refresh.
                mViewModel.getShareList(isRefresh = true)
            }
        }
    }


    override fun initObserve(){
        mViewModel.apply {
            shareListLiveData.observe(this@ShareActivity, Observer {
                // Each emission replaces the adapter's whole list, so after a load-more the list
                // shows only what the emitted list holds.
                mAdapter.setNewData(it)
            })
            uIStateEvent.observe(this@ShareActivity, Observer { state ->
                when (state) {
                    is UIStateEvent.ShowRefresh -> {
                        // The flag comes from the event, so the same event both shows and hides
                        // the spinner.
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = state.showRefresh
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


    override fun onResume() {
        super.onResume()
        // Runs on first display and again on every return from the create or detail screen, so the
        // list is reloaded each time.
        mViewModel.getShareList(isRefresh = true)
    }
}
