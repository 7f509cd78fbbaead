/*
 * Shows the user's certificate list, with pull-to-refresh, paged loading on scroll and a status
 * view for loading, empty and error. Every user action calls
 * CertificateViewModel.getMyCertificateList: the first load, pull-to-refresh and retry pass true,
 * and loading more passes false. The activity never changes the list itself. It observes the view
 * model's list LiveData to replace the adapter's data. It observes the UI-state LiveData to drive
 * the refresh spinner, the status view and the adapter's load-more footer. Tapping a row opens
 * CertificateDetailActivity with that row's bean.
 */
package com.brirerel.jetpack.arch.user.certificate

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.user.certificate.detail.CertificateDetailActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityCertificateBinding
import org.jetbrains.anko.internals.AnkoInternals

/**
 * 我的证书-列表
 */
class CertificateActivity : BaseKTVMActivity<CertificateViewModel, ActivityCertificateBinding>() {

    /**
     * Created lazily on first use in initRecyclerView. The same instance is then used by the item
     * click handler and the observers.
     */
    private val mAdapter by lazy { MyCertificateAdapter() }

    override fun getViewModelClass(): Class<CertificateViewModel> =
        CertificateViewModel::class.java

    override fun getLayoutResId() = R.layout.activity_certificate

    override fun init() {
    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initTitle() {
        // Makes the title bar's back arrow visible, and closes the screen when it is tapped.
        mBinding.layoutTitle.ivBack.run {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_my_certificate)
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                // Passing true makes the view model go back to page 1 and replace the list rather
                // than append to it.
                mViewModel.getMyCertificateList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@CertificateActivity)
        }

        //适配器初始化
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            // The adapter is bound with bindToRecyclerView. BaseQuickAdapter needs the bound
            // RecyclerView for disableLoadMoreIfNotFullPage and for the load-more listener.
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            //如果首页没有充满屏幕，不开启上拉
            disableLoadMoreIfNotFullPage()
            //上拉加载
            setOnLoadMoreListener({
                // Passing false asks for the next page. The view model answers with
                // LoadMoreCompleted, LoadMoreEnd or LoadMoreError. While a refresh is pending, it
                // answers LoadMoreCompleted at once without sending a request.
                mViewModel.getMyCertificateList(false)
            }, mBinding.listRefreshLayout.recyclerView)

            setOnItemClickListener { _, _, position ->
                //跳转到证书详情页面
                val certificateBean = mAdapter.data[position]
                val pairs = arrayOf<Pair<String, Any?>>(
                    Pair("key_certificate_bean", certificateBean)
                )
                AnkoInternals.internalStartActivity(
                    this@CertificateActivity,
                    CertificateDetailActivity::class.java,
                    pairs
                )
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                // Retry reloads from page 1, the same as a pull-to-refresh.
                mViewModel.getMyCertificateList(true)
            }
        }
    }

    override fun initObserve() {
        //证书列表数据观察者
        mViewModel.myCertificateListLiveData.observe(this, {
            // Each emission holds the full list so far: only page 1 after a refresh, or all loaded
            // pages after a load-more. The adapter's data is therefore replaced, not appended to.
            mAdapter.setNewData(it)
        })

        //页面状态
        mViewModel.uIStateEvent.observe(this, {
            when (it) {
                //下拉刷新
                is UIStateEvent.ShowRefresh -> {
                    mBinding.listRefreshLayout.run {
                        // The view model only ever sends ShowRefresh(false). It does so to stop
                        // the spinner once a refresh succeeds or fails.
                        swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
                }
                //加载中
                is UIStateEvent.ShowLoading -> {
                    mBinding.listRefreshLayout.run {
                        // Sent only when a refresh starts while the list is empty. A refresh over
                        // existing rows keeps them on screen.
                        multipleStatusView.showLoading()
                    }
                }
                //展示数据
                is UIStateEvent.ShowSuccess -> {
                    mBinding.listRefreshLayout.run {
                        multipleStatusView.showContent()
                    }
                }
                //空数据
                is UIStateEvent.ShowEmpty -> {
                    mBinding.listRefreshLayout.run {
                        multipleStatusView.showEmpty()
                    }
                }
                //错误界面展示
                is UIStateEvent.ShowError -> {
                    mBinding.listRefreshLayout.run {
                        multipleStatusView.showError()
                    }
                }
                //加载完成
                is UIStateEvent.LoadMoreCompleted -> {
                    mAdapter.loadMoreComplete()
                }
                //加载出错
                is UIStateEvent.LoadMoreError -> {
                    mAdapter.loadMoreFail()
                }
                //加载全部
                is UIStateEvent.LoadMoreEnd -> {
                    // Marks that there are no more pages, so scrolling to the end stops asking for
                    // more.
                    mAdapter.loadMoreEnd()
                }
            }
        })
    }

    override fun initData() {
        // The first load is a refresh. It starts at page 1 and shows the loading state, because
        // the list is still empty.
        mViewModel.getMyCertificateList(true)
    }
}
