/*
 * Shows the user's knowledge-practice records in a pull-to-refresh, load-more list backed by
 * KnowledgePracticeRecordViewModel. A swipe, a retry and every onResume ask the view model for a
 * refreshed list, and scrolling to the end asks for the next page. The view model's list LiveData
 * replaces the adapter's data wholesale. Its UI state events drive the swipe indicator, the
 * loading, empty, error and content status view, and the adapter's load-more footer. Row buttons
 * either ask the view model to restart an exercise, whose result then opens the practice screen,
 * or open the practice screen directly in continue mode.
 */
package com.brirerel.jetpack.evaluationexam.knowledgepracticerecord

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
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentMockExamBinding
import com.brirerel.jetpack.evaluationexam.knowledge.KnowledgePracticeActivity

import org.jetbrains.anko.dip

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [KnowledgePracticeRecordFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class KnowledgePracticeRecordFragment :
    BaseKTVMFragment<KnowledgePracticeRecordViewModel,EvaluationexamFragmentMockExamBinding>(){

    private var param1: String? = null
    private var param2: String? = null
    private val mAdapter by lazy { KnowledgePracticeRecordAdapter() }

    override fun getLayoutResId() = R.layout.evaluationexam_fragment_mock_exam

    override fun initViewModel() = ViewModelProvider(this).get(KnowledgePracticeRecordViewModel::class.java)

    /**
     * Reads the two optional string arguments that newInstance stores under the same keys; both
     * stay null when no arguments were set.
     */
    override fun init() {
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun initData() {

    }


    override fun initView() {
        //初始化下拉刷新布局
        initSwipeRefreshLayout()
        //初始化列表
        initRecyclerView()
        //初始化错误、加载中布局
        initMultipleStatusView()
    }

    /**
     * Pulling down requests a refresh; the indicator stays on until a ShowRefresh event sets
     * isRefreshing in initObserve.
     */
    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        mBinding.listRefreshLayout.swipeRefreshLayout.setOnRefreshListener {
            mViewModel.getKnowledgePracticeRecordList( true)
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(activity)
        mBinding.listRefreshLayout.recyclerView.addItemDecoration(
            CustomDividerItemDecoration(
                activity,
                1, 1f,
                Rect(mBinding.listRefreshLayout.recyclerView.context.dip(4), 0, mBinding.listRefreshLayout.recyclerView.context.dip(4), 0),
                "#FFF7F9FC",
                false
            )
        )
        mAdapter.apply {
            //加载更多
            setLoadMoreView(CommonLoadMoreView())
            // Binding must come first, because the no-argument disableLoadMoreIfNotFullPage works
            // on the bound RecyclerView.
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Keeps the load-more footer from firing when the first page does not fill the screen.
            disableLoadMoreIfNotFullPage()
            setOnLoadMoreListener({
                // Passing false marks a next-page request, unlike the true passed by swipe, retry
                // and onResume.
                mViewModel.getKnowledgePracticeRecordList(false)
            }, mBinding.listRefreshLayout.recyclerView)
            setOnItemClickListener { _, _, _ ->
            }
            // The position indexes mAdapter.data, which is the list last delivered by
            // liveListLiveData.
            setOnItemChildClickListener {adapter, view, position ->
                val bean = mAdapter.data[position]
                bean.id
                when (view.id) {
                    R.id.tvPracticeAgain -> {
                        // The question-bank id goes to the view model as a string; its reply
                        // arrives through reDoExerciseResult in initObserve.
                        val id = "${bean.questionBankId}"
                        mViewModel.reDoExercise(id)
                    }

                    R.id.tvPracticeContinue -> {
                        // Continue opens the practice screen for the same question bank with
                        // action 0 plus the practice_continue flag, which the restart path leaves
                        // out.
                        requireActivity().startActivity(
                            Intent(requireActivity(), KnowledgePracticeActivity::class.java)
                                .putExtra("id", bean.questionBankId)
                                .putExtra("action", 0)
                                .putExtra("practice_continue", true)
                        )
                    }
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getKnowledgePracticeRecordList(true)
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            // Each restart result opens the practice screen with its id and action 0, without the
            // continue flag.
            reDoExerciseResult.observe(viewLifecycleOwner, Observer {
                requireActivity().startActivity(
                    Intent(requireActivity(), KnowledgePracticeActivity::class.java)
                        .putExtra("id", it?.id)
                        .putExtra("action", 0)
                )
            })
            liveListLiveData.observe(viewLifecycleOwner, Observer {
                // Replaces the whole adapter list each time, so each emission has to carry the
                // accumulated list rather than only the new page.
                mAdapter.setNewData(it)
            })

            uIStateEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    }
                    is UIStateEvent.ShowLoading -> {
                        // The ShowLoading flag is not read; any ShowLoading event shows the
                        // loading view.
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
                        // Load-more events only change the footer; list content arrives separately
                        // through liveListLiveData.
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
     * Refreshing on every resume reloads the records when the user comes back, for example from
     * the practice screen opened above.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getKnowledgePracticeRecordList(true)
    }

    override fun lazyLoadData() {
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment KnowledgePracticeRecordFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            KnowledgePracticeRecordFragment().apply {
                // These keys match the ones init reads back.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
