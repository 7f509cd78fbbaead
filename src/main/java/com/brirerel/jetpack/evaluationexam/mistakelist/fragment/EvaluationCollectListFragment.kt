/*
 * Shows the collected-question list in a pull-to-refresh RecyclerView and opens the practice
 * screen, either for one entry or for all of them. Each onResume asks the ViewModel to reload from
 * the start. Swipe refresh and the status view's retry button do the same. The ViewModel answers
 * through two streams. liveListLiveData replaces the rows and the header total. uIStateEvent
 * drives the refresh spinner, the multiple-status view and the load-more footer.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.base.bean.exam.CollectionsListBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentEvaluationCollectBinding
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity
import org.jetbrains.anko.dip

/**
 * These are the Bundle keys that newInstance writes and init reads back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class EvaluationCollectListFragment : BaseKTVMFragment<EvaluationCollectListViewModel, EvaluationexamFragmentEvaluationCollectBinding>() {
    override fun getLayoutResId(): Int
        = R.layout.evaluationexam_fragment_evaluation_collect

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Created lazily on first use in initRecyclerView, then shared by the click handlers and the
     * observers.
     */
    private val mAdapter by lazy { EvaluationCollectListAdapter() }

    override fun initViewModel(): EvaluationCollectListViewModel {
        return ViewModelProvider(this).get(EvaluationCollectListViewModel::class.java)
    }

    /**
     * arguments is null when the fragment was built without newInstance, and then both params stay
     * null.
     */
    override fun init() {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initData() {
    }

    override fun initView() {
        initSwipeRefreshLayout()

        initRecyclerView()

        initMultipleStatusView()

        // Starts practice over all collections with action 2 and an empty id. The tap does nothing
        // while the adapter holds no rows.
        mBinding.rlCollectStatus.setOnClickListener {
            if (mAdapter.data.size > 0)
                requireActivity().startActivity(
                    Intent(requireActivity(), KnowledgePracticeActivity::class.java)
                        .putExtra("id", "")
                        .putExtra("action", 2)
                )
        }
    }


    private fun initSwipeRefreshLayout() {
        with(mBinding.listRefreshLayout.swipeRefreshLayout) {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                // Refresh passes true, as retry and onResume do; only load-more passes false.
                mViewModel.collectionsList(true)
            }
        }
    }


    private fun initRecyclerView() {
        with(mBinding.listRefreshLayout.recyclerView) {
            layoutManager = LinearLayoutManager(activity)
            // The divider is inset 4dp on the left and right.
            addItemDecoration(
                CustomDividerItemDecoration(
                    activity,
                    1,
                    1f,
                    Rect(dip(4), 0, dip(4), 0),
                    "#FFF7F9FC",
                    false
                )
            )
        }
        mAdapter.apply {
            // 自定义默认的 loadMore
            setLoadMoreView(CommonLoadMoreView())
            // The adapter is bound to the RecyclerView before disableLoadMoreIfNotFullPage and the
            // load-more listener, which work on that bound view.
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // 如果不满一页时，是否可以上拉加载更多
            disableLoadMoreIfNotFullPage()
            // 设置上拉加载更多回调
            setOnLoadMoreListener({
                // Asks for more data. The footer is settled afterwards by the LoadMore events
                // handled in initObserve.
                mViewModel.collectionsList(false)
            }, mBinding.listRefreshLayout.recyclerView)
            //是否开启自动加载
            setEnableLoadMore(false)

            // Opens practice for a single bank with action 1 and the tapped row's questionBankId.
            setOnItemClickListener { _, _, position ->
                val moment = mAdapter.data[position]
                requireActivity().startActivity(
                    Intent(requireActivity(), KnowledgePracticeActivity::class.java)
                        .putExtra("id", moment.questionBankId)
                        .putExtra("action", 1)
                )
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.collectionsList(true)
        }
    }


    override fun initObserve() {
        mViewModel.run {
            liveListLiveData.observe(viewLifecycleOwner, Observer {

                // setNewData replaces the rows rather than appending them, so each emitted list is
                // taken as the whole content.
                mAdapter.setNewData(it)

                // Sums the row counts. For example, rows with counts 3 and 5 make the header read
                // "8题".
                val total = calulate(it)

                mBinding.tvHeaderEnd.text = "${total}题"
            })

            uIStateEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        // The spinner follows the event's flag, so the same event both starts and
                        // stops it.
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

    }


    /**
     * Each collectionsNum is parsed with toInt, so a non-numeric count throws
     * NumberFormatException. A null list gives null instead of 0.
     */
    private fun calulate(list: List<CollectionsListBean>?): Int? {
        return list?.sumBy { it.collectionsNum.toInt() }
    }

    override fun lazyLoadData() {
    }

    /*----------------------------------------------------生命周期----------------------------------------------------*/
    override fun onResume() {
        super.onResume()
        // Reloading here refreshes the list every time the fragment returns to the foreground, for
        // example after leaving practice. initData and lazyLoadData load nothing themselves.
        mViewModel.collectionsList(true)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            EvaluationCollectListFragment().apply {
                // Both params default to null and are stored under the ARG keys for init to read.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
