/*
 * Shows a paged list of platforms and switches to the one the user taps. Loading goes through the
 * view model's getPlatformList: results arrive on platformListLiveData, and progress arrives as
 * UIStateEvent values that drive the spinner, the status view and the adapter's load-more footer.
 * A tapped PlatformBean goes to the view model's platformSwitch, and a true result on
 * platformSwitchLiveData broadcasts a PlatformSwitchEvent over LiveEventBus and closes the screen.
 */
package com.brirerel.jetpack.arch.user.platform

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityPlatformSwitchBinding
import com.jeremyliao.liveeventbus.LiveEventBus

class PlatformSwitchActivity :
    BaseKTVMActivity<PlatformSwitchViewModel, ActivityPlatformSwitchBinding>() {

    private val mAdapter: PlatformAdapter by lazy {
        PlatformAdapter()
    }

    override fun getViewModelClass(): Class<PlatformSwitchViewModel> {
        return PlatformSwitchViewModel::class.java
    }

    override fun init() {
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_platform_switch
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
            setOnClickListener {
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_platform_switch)
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            // Pull-to-refresh is off, so first-page loads come from initData and the retry button,
            // though ShowRefresh can still toggle the spinner.
            isEnabled = false
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                // true is passed for every full reload, and false only for the next page from the
                // load-more listener.
                mViewModel.getPlatformList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Stops load-more from firing when the first page does not fill the screen; it relies
            // on the RecyclerView bound just above.
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener({
                mViewModel.getPlatformList(false)
            }, mBinding.listRefreshLayout.recyclerView)
            onItemClickListener =
                BaseQuickAdapter.OnItemClickListener { _, _, position ->
                    platformSwitch(position)
                }
        }
    }

    private fun platformSwitch(position: Int) {
        // When Utils.isFastDoubleClick reports a quick repeat tap, the tap is dropped so no second
        // switch request goes out.
        if (Utils.isFastDoubleClick())
            return

        // position indexes the adapter's current data, the list last passed to setNewData.
        val bean = mAdapter.data[position]
        mViewModel.platformSwitch(bean)
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                mViewModel.getPlatformList(true)
            }
        }
    }

    override fun initObserve() {
        mViewModel.platformListLiveData.observe(this, Observer {
            it?.let {
                for (bean in it) {
                    // A stored company id of 5 marks the bean with id 5 as selected and clears the
                    // flag on every other bean.
                    bean.selectedCustom = bean.id == ACacheUtil.getCompanyId()
                }

                // setNewData replaces the whole list rather than appending, so each emission must
                // hold every item to show.
                mAdapter.setNewData(it)
            }
        })

        mViewModel.platformSwitchLiveData.observe(this, Observer {
            // Comparing with true treats null like false, so the screen stays open in both cases.
            if (it == true) {
                LiveEventBus.get(PlatformSwitchEvent::class.java).post(PlatformSwitchEvent())
                finish()
            }
        })

        mViewModel.uIStateEvent.observe(this, Observer {
            // Each state drives the spinner, the status view or the load-more footer; any state
            // not listed is ignored.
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

    override fun initData() {
        mViewModel.getPlatformList(true)
    }
}
