/*
 * Shows the study ranking list in a fragment, with a radio group that picks one of four ranking
 * types. The chosen type is kept in rankingType. Radio changes, pull-to-refresh, the retry button
 * and every onResume all pass that type to the view model's getRankingList. The fragment observes
 * two view model streams with viewLifecycleOwner. One delivers the list to RankingListAdapter, and
 * the other drives the refresh spinner and the loading, content, empty and error views. A
 * platform-switch event from LiveEventBus moves the selection back to the total ranking.
 */
package com.brirerel.jetpack.arch.home.study.rankinglist

import android.graphics.Rect
import android.os.Bundle
import android.widget.RadioGroup

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.com.brirerel.tiantian.R

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.VerticalSwipeRefreshLayout
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.FragmentRankingListBinding
import com.jeremyliao.liveeventbus.LiveEventBus

import org.jetbrains.anko.dip

/**
 * Bundle keys shared by newInstance, which writes them, and init, which reads them.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 排行榜
 *
 */
class RankingListFragment : BaseKTVMFragment<RankingListFragmentViewModel, FragmentRankingListBinding>() {

    private var param1: String? = null
    private var param2: String? = null

    override fun initViewModel(): RankingListFragmentViewModel =
        ViewModelProvider(this).get(RankingListFragmentViewModel::class.java)

    override fun getLayoutResId(): Int = R.layout.fragment_ranking_list

    /**
     * listAdapter-用属性代理创建一个懒加载的对象
     */
    private val mAdapter by lazy { RankingListAdapter() }

    override fun initData() {
    }

    override fun init() {
        // A fragment made without arguments leaves both params null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // Observing with the fragment as owner ties the subscription to the fragment's lifecycle,
        // not to its view.
        registerLiveEventBus()
    }

    private fun registerLiveEventBus() {
        //切换平台事件：重置为总排行
        LiveEventBus.get(PlatformSwitchEvent::class.java).observe(this, Observer {
            if (it != null) {
                // RadioGroup.check fires the change listener only when the checked id changes. The
                // reload to the total ranking therefore happens only if another type was selected.
                mBinding.rgRanking.check(R.id.rbRankingTotal)
            }
        })
    }

    override fun initView() {
        initRadioGroup()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    /**
     * 排行榜类型 1 总排行（默认）、2 同期排行 3 当月排行 4 同期门店排行
     */
    private var rankingType = 1

    private fun initRadioGroup() {
        // Each checked id maps to the type the view model expects. An unmatched id keeps the
        // previous type but still triggers a request.
        mBinding.rgRanking.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
            when (i) {
                R.id.rbRankingCompanyYear -> {
                    rankingType = 2
                }
                R.id.rbRankingCompanyMonth -> {
                    rankingType = 3
                }
                R.id.rbRankingDepYear -> {
                    rankingType = 4
                }
                R.id.rbRankingTotal -> {
                    rankingType = 1
                }
            }
            mViewModel.getRankingList(rankingType)
        }
    }

    private fun initSwipeRefreshLayout() {
        val swipeRefreshLayout: VerticalSwipeRefreshLayout = mBinding.listRefreshLayout.swipeRefreshLayout

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // A refresh reloads the currently selected type rather than resetting it.
        swipeRefreshLayout.setOnRefreshListener {
            mViewModel.getRankingList(rankingType)
        }
    }

    /**
     * 生成RecyclerView
     */
    private fun initRecyclerView() {
        val recyclerView: RecyclerView = mBinding.listRefreshLayout.recyclerView

        //设置线性布局
        recyclerView.layoutManager = LinearLayoutManager(activity)

        //自定义item间隔
        val itemDepartDecoration = CustomDividerItemDecoration(
            activity,
            DividerItemDecoration.VERTICAL, 1f,
            Rect(recyclerView.dip(4), 0, recyclerView.dip(4), 0),
            "#FFF7F9FC", false
        )
        // The decoration draws 1-unit vertical dividers inset by 4dp at both sides.
        recyclerView.addItemDecoration(itemDepartDecoration)

        // Load-more is turned off, and the whole list arrives in one response. Only LoadMoreEnd
        // from the view model touches the load-more state.
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            setEnableLoadMore(false)
            // bindToRecyclerView sets this adapter on the RecyclerView.
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            setOnItemClickListener { adapter, view, position ->
            }
            setOnItemChildClickListener { adapter, view, position ->
            }
        }
    }

    /**
     * 多状态视图配置
     */
    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                // Retry repeats the request for the type that was selected when it failed.
                mViewModel.getRankingList(rankingType)
            }
        }
    }

    override fun lazyLoadData() {
    }

    override fun initObserve() {
        //排行榜列表：
        mViewModel.rankingBeanListLiveData.observe(viewLifecycleOwner, Observer {
            // Each emission replaces the whole adapter data rather than appending.
            mAdapter.setNewData(it)
        })

        // 网络请求状态、event
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer { event ->
            when (event) {
                is UIStateEvent.ShowRefresh -> {
                    mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = event.showRefresh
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
                }
                is UIStateEvent.LoadMoreError -> {
                }
                is UIStateEvent.LoadMoreEnd -> {
                    mAdapter.loadMoreEnd()
                }
            }
        })
    }

    /**
     * Fragment执行onCreate后执行
     */
    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen refetches the selected ranking type.
        mViewModel.getRankingList(rankingType)
    }

    companion object {
        /**
         * Both params default to null and are stored in the arguments Bundle for init to read.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            RankingListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
