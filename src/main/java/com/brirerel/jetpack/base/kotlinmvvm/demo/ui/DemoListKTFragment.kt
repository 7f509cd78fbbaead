/*
 * Shows a paged article list from DemoListKTViewModel in a RecyclerView with pull-to-refresh,
 * load-more and a status view. Refresh, retry and the first load call getArticleList(true).
 * Scrolling to the end calls getArticleList(false). The view model answers through two LiveData
 * streams: articleList fills the adapter, and uIStateEvent drives the spinner, the status view and
 * the load-more footer.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.ui

import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.databinding.FragmentDemoListKtBinding
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Article
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView

/**
 *
 * package: com.brirerel.jetpack.base.kotlinmvvm.demo.ui
 */
class DemoListKTFragment : BaseKTVMFragment<DemoListKTViewModel, FragmentDemoListKtBinding>() {
    companion object {
        const val ARG_PARAM1 = "param1"
        const val ARG_PARAM2 = "param2"

        /**
         * Both arguments are put into the Bundle even when null. init reads them back under the
         * same keys.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            DemoListKTFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    private var param1: String? = null
    private var param2: String? = null

    /**
     * The adapter is created on first use, so the same instance is shared by initRecyclerView and
     * the articleList observer.
     */
    private val mAdapter: ArticleAdapter by lazy {
        ArticleAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_demo_list_kt
    }

    /**
     * Passing the fragment as owner scopes the view model to this fragment, so it survives
     * configuration changes.
     */
    override fun initViewModel(): DemoListKTViewModel {
        return ViewModelProvider(this).get(DemoListKTViewModel::class.java)
    }

    override fun init() {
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

    private fun initMultipleStatusView() {
        // Retrying after an error reloads from the first page, the same as a refresh.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getArticleList(true)
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(R.color.colorPrimary)
            // A pull-to-refresh passes true to reload from the start. Passing false would append a
            // page instead.
            setOnRefreshListener { mViewModel.getArticleList(true) }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // RecyclerView
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Adapter
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Reaching the list end asks for the next page with false. The view model then answers
            // with a LoadMore event that resets the footer.
            setOnLoadMoreListener({
                mViewModel.getArticleList(false)
            }, mBinding.listRefreshLayout.recyclerView)

            // A tap on a row only shows a toast with its adapter position.
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
                val article = mAdapter.data[position] as Article
                ToastUtils.showShort(position.toString())
            }

            onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { _, view, position ->
                val article = mAdapter.data[position] as Article
                when (view.id) {
                    // Toggles the collect icon's selected state on the view alone. Neither the
                    // article nor the view model is changed.
                    R.id.iv_collect -> view.isSelected = !view.isSelected

                }
            }
        }
    }

    override fun initObserve() {
        mViewModel.run {
            // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed.
            // Each emission replaces all adapter rows, so the emitted list must hold every row to
            // show, not just the newest page.
            articleList.observe(viewLifecycleOwner, Observer {
                mAdapter.setNewData(it)
            })

            uIStateEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        // ShowRefresh carries the flag itself, so one event type both starts and
                        // stops the spinner.
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
                    is UIStateEvent.ShowLoading -> {
                        mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    }
                    is UIStateEvent.ShowSuccess -> {
                        mBinding.listRefreshLayout.multipleStatusView.showContent()
                    }
                    is UIStateEvent.ShowError -> {
                        mBinding.listRefreshLayout.multipleStatusView.showError()
                    }
                    is UIStateEvent.LoadMoreCompleted -> mAdapter.loadMoreComplete()
                    is UIStateEvent.LoadMoreError -> mAdapter.loadMoreFail()
                    is UIStateEvent.LoadMoreEnd -> mAdapter.loadMoreEnd()
                    else -> {}
                }
            })
        }
    }

    override fun initData() {
        // The first load is treated as a refresh from the first page.
        mViewModel.getArticleList(true)
    }

    /**
     * Data loading is done in initData, so this lazy-load hook does nothing.
     */
    override fun lazyLoadData() {
    }
}
