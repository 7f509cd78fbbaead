/*
 * Shows a paged list of exam records with pull-to-refresh, load-more and loading, empty and error
 * states. Swipe-to-refresh, retry and every onResume call getExamRecordList(true), and scrolling
 * to the end calls it with false. The ViewModel answers through two LiveData streams. One replaces
 * the adapter's rows and the other drives the refresh spinner, the status view and the load-more
 * footer. Tapping a record with a logId opens ExamresultPracticeActivity for that record.
 */
package com.brirerel.jetpack.evaluationexam.examrecord

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentExamRecordBinding
import com.brirerel.jetpack.evaluationexam.examresult.ExamresultPracticeActivity
import org.jetbrains.anko.dip
import java.io.Serializable

/**
 * These are the Bundle keys that newInstance writes and init reads back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class ExamRecordFragment : BaseKTVMFragment<ExamRecordViewModel, EvaluationexamFragmentExamRecordBinding>() {

    /**
     * The adapter is lazy, so the recycler setup, the click handlers and the observers all share
     * the one instance.
     */
    private val mAdapter by lazy { ExamRecordAdapter() }
    private var param1: String? = null
    private var param2: String? = null

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_exam_record
    }

    override fun initViewModel(): ExamRecordViewModel {
        return ViewModelProvider(this).get(ExamRecordViewModel::class.java)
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

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.colorPrimary)
            // Refresh uses true, the same flag as retry and onResume. Load-more uses false.
            setOnRefreshListener {
                mViewModel.getExamRecordList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)
            // The divider is inset 4dp on the left and right.
            addItemDecoration(
                CustomDividerItemDecoration(
                    activity, 1, 1F,
                    Rect(context.dip(4), 0, context.dip(4), 0),
                    "#FFF7F9FC", false
                )
            )
        }
        mAdapter.apply {
            // Set the footer view before binding, so the load-more footer uses CommonLoadMoreView.
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // With no argument, this reads the RecyclerView bound by bindToRecyclerView, so it
            // must come after that call. It stops load-more from firing when the first page does
            // not fill the screen.
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener({
                mViewModel.getExamRecordList(false)
            }, mBinding.listRefreshLayout.recyclerView)
            // A row with a null logId does nothing when tapped. Casting paperIndex to
            // Serializable? picks the Serializable overload of putExtra. Action 3 is passed
            // unchanged to the result screen.
            setOnItemClickListener { adapter, _, position ->
                val bean = mAdapter.data[position]
                if (bean != null && bean.logId != null) {
                    requireActivity().startActivity(
                        Intent(
                            requireActivity(),
                            ExamresultPracticeActivity::class.java
                        )
                            .putExtra("id", bean.logId)
                            .putExtra("paperindex", bean.paperIndex as Serializable?)
                            .putExtra("title", bean.name)
                            .putExtra("passMark", bean.passMark)
                            .putExtra("action", 3)
                    )
                }
            }
            // This builds the same Intent and extras as the row click, for taps on the action icon
            // only.
            setOnItemChildClickListener { adapter, view, position ->
                val bean = mAdapter.data[position]
                when (view.id) {
                    R.id.ivExamRecordAction -> {
                        if (bean != null && bean.logId != null) {
                            requireActivity().startActivity(
                                Intent(
                                    requireActivity(),
                                    ExamresultPracticeActivity::class.java
                                )
                                    .putExtra("id", bean.logId)
                                    .putExtra("paperindex", bean.paperIndex as Serializable?)
                                    .putExtra("title", bean.name)
                                    .putExtra("passMark", bean.passMark)
                                    .putExtra("action", 3)
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        // A retry from the error view reloads with the same flag as pull-to-refresh.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getExamRecordList(true)
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            // Each emission replaces the adapter's whole data set. Pages added by load-more show
            // up only if the emitted list already holds the earlier rows.
            liveListLiveData.observe(viewLifecycleOwner, Observer {
                mAdapter.setNewData(it)
            })
            //观察界面相关数据
            uIStateEvent.observe(viewLifecycleOwner, Observer {
                // ShowRefresh only turns the swipe spinner on or off. The next four cases switch
                // the status view, and the last three close the footer's load-more cycle.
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
                        // This lets the next scroll to the end trigger the load-more listener
                        // again.
                        mAdapter.loadMoreComplete()
                    }
                    is UIStateEvent.LoadMoreError -> {
                        // The footer shows its failure state, and tapping it retries the
                        // load-more.
                        mAdapter.loadMoreFail()
                    }
                    is UIStateEvent.LoadMoreEnd -> {
                        // No further load-more is triggered until the data is reset.
                        mAdapter.loadMoreEnd()
                    }
                }
            })
        }
    }

    override fun initData() {

    }

    /**
     * The list reloads on every resume, including the first show and the return from the result
     * screen. initData and lazyLoadData start no load.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getExamRecordList(true)
    }

    override fun lazyLoadData() {

    }

    companion object {
        /**
         * Null parameters are stored as null, so init reads them back as null.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            ExamRecordFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
