/*
 * Shows a pull-to-refresh, paged list of answers whose data comes from AnswerViewModel. Swiping,
 * tapping retry, resuming and scrolling to the end all call mViewModel.getAnswerList: isRefresh
 * true asks for the first page, and false asks for the next one. Results come back through two
 * LiveData streams observed in initObserve. answerListLiveData fills the adapter, and uIStateEvent
 * drives the refresh spinner, the loading, empty, error and content panes, and the adapter's
 * load-more footer. The title bar's back button closes the screen, its extra button opens
 * AnswerCreateActivity, and tapping a row opens AnswerDetailActivity.
 */
package com.brirerel.jetpack.arch.answer

import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.arch.answer.create.AnswerCreateActivity
import com.brirerel.jetpack.arch.answer.detail.AnswerDetailActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.ActivityAnswerBinding
import org.jetbrains.anko.startActivity

class AnswerActivity : BaseKTVMActivity<AnswerViewModel, ActivityAnswerBinding>() {
    /**
     * Created lazily on first use in initRecyclerView. The observers then fill this same instance.
     */
    private val mAdapter: AnswerListAdapter by lazy { AnswerListAdapter() }

    override fun getViewModelClass(): Class<AnswerViewModel> = AnswerViewModel::class.java

    override fun init() {
    }

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_answer

    override fun initData() {
    }

    /**
     * Only sets up views and listeners. No request starts here, because the first load comes from
     * onResume.
     */
    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initTitle() {
        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                finish()
            }
        }

        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_answer)

        mBinding.layoutTitle.ivMore.apply {
            setImageResource(com.brirerel.tbs.R.drawable.ic_share_create)
            visibility = View.VISIBLE
            setOnClickListener {
                startActivity<AnswerCreateActivity>()
            }
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout
            .swipeRefreshLayout
            .apply {
                setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
                // A swipe always asks for the first page again.
                setOnRefreshListener {
                    mViewModel.getAnswerList(isRefresh = true)
                }
            }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter.setLoadMoreView(CommonLoadMoreView())
        mAdapter.bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
        // This must stay after bindToRecyclerView, because it works on the bound RecyclerView. It
        // stops the load-more footer from firing when the first page does not fill the screen.
        mAdapter.disableLoadMoreIfNotFullPage()
        mAdapter.setOnLoadMoreListener(
            { mViewModel.getAnswerList(isRefresh = false) }, mBinding.listRefreshLayout.recyclerView
        )
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            // Rows with no bean or no id are ignored, so the detail screen is never opened without
            // an id.
            val id = bean?.id
            if (id != null) {
                startActivity<AnswerDetailActivity>(
                    "key_answer_id" to id
                )
            }
        }
        mAdapter.setOnItemChildClickListener { _, _, _ -> }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getAnswerList(isRefresh = true)
        }
    }

    override fun initObserve() {
        // Each emitted list replaces everything the adapter shows through setNewData. The list is
        // not appended.
        mViewModel.answerListLiveData.observe(this, Observer { list ->
            mAdapter.setNewData(list)
        })

        // ShowRefresh sets the swipe spinner from its flag. The other Show states switch the
        // status pane. The LoadMore states set the footer to done, failed or no more data.
        mViewModel.uIStateEvent.observe(this, Observer { event ->
            when (event) {
                is UIStateEvent.ShowRefresh -> {
                    mBinding.listRefreshLayout
                        .swipeRefreshLayout
                        .isRefreshing = event.showRefresh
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
        // This runs on every resume, not only the first. Coming back from the create or detail
        // screen therefore reloads the first page.
        mViewModel.getAnswerList(isRefresh = true)
    }
}
