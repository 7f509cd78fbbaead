/*
 * Shows a pull-to-refresh list of pending exams whose data and screen state come from
 * ExamTodoViewModel. The list is requested on every onResume, on a swipe-down refresh and on the
 * status view's retry button. Results arrive through examTodoBeanParkListLiveData and replace the
 * adapter's data. A separate uIStateEvent stream drives the refresh spinner and switches the
 * multiple-status view between loading, content, empty and error. A scroll listener keeps swipe
 * refresh enabled only while the list sits at its very top.
 */
package com.brirerel.jetpack.evaluationexam.examtodo

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentMockExamBinding

/**
 * Bundle keys shared by newInstance, which writes them, and init, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * 考试待办
 */
class ExamTodoFragment : BaseKTVMFragment<ExamTodoViewModel, EvaluationexamFragmentMockExamBinding>() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Created on first use, which happens in initRecyclerView when it is bound to the
     * RecyclerView.
     */
    private val mAdapter: ExamTodoAdapter by lazy { ExamTodoAdapter() }
    /**
     * Cached by the scroll listener; it keeps the last seen first child when the list has no
     * children, and stays null until the first scroll with children.
     */
    private var firstChild: View? = null


    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            ExamTodoFragment().apply {
                // Both arguments default to null, and putString stores null values as well, so
                // init then reads back null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun getLayoutResId(): Int =R.layout.evaluationexam_fragment_mock_exam

    override fun initViewModel(): ExamTodoViewModel =ViewModelProvider(this).get(ExamTodoViewModel::class.java)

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
    }

    /**
     * 初始化下拉刷新
     */
    private fun initSwipeRefreshLayout() {
        val swipeRefreshLayout = mBinding.listRefreshLayout.swipeRefreshLayout
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)
        // Every pull asks the ViewModel to reload; the spinner is turned off only when a
        // ShowRefresh event arrives in initObserve.
        swipeRefreshLayout.setOnRefreshListener { mViewModel.getExamTodoList() }
    }

    private fun initRecyclerView() {
        val recyclerView = mBinding.listRefreshLayout.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setHasFixedSize(true)
        recyclerView.isNestedScrollingEnabled = false
        //列表滚动到顶部时才允许下拉刷新
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (recyclerView.childCount > 0) {
                    firstChild = recyclerView.getChildAt(0)
                }
                // With no child cached yet, both position and top fall back to 0, so refresh stays
                // enabled; if the first item is at position 0 but scrolled to a top of -20 px,
                // refresh is disabled, and it is enabled again once top reaches 0.
                val firstVisibleItemPosition = firstChild?.let { recyclerView.getChildLayoutPosition(it) } ?: 0
                val firstVisibleItemTop = firstChild?.top ?: 0
                mBinding.listRefreshLayout.swipeRefreshLayout.isEnabled = firstVisibleItemPosition == 0 && firstVisibleItemTop >= 0
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        mAdapter.apply {
            loadMoreView = CommonLoadMoreView()
            // Load more is switched off, so scrolling never triggers the CommonLoadMoreView set
            // above.
            isEnableLoadMore = false
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // Runs after bindToRecyclerView because it works on the bound RecyclerView.
            disableLoadMoreIfNotFullPage()
            onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, _ -> }
        }
    }

    /**
     * 多种状态的 View 的切换
     */
    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.apply {
            setOnRetryClickListener {
                mViewModel.getExamTodoList()
            }
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            // Each new list replaces the adapter's data as a whole rather than being appended.
            examTodoBeanParkListLiveData.observe(viewLifecycleOwner, Observer {
                mAdapter.setNewData(it)
            })
            //界面状态
            uIStateEvent.observe(
                viewLifecycleOwner,
                Observer {
                    // Only refresh and page-state events change the screen; the load-more events
                    // are received but handled with empty branches.
                    when (it) {
                        is UIStateEvent.ShowRefresh -> {
                            //显示普通刷新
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
                        is UIStateEvent.LoadMoreCompleted, is UIStateEvent.LoadMoreError -> {
                        }
                        is UIStateEvent.LoadMoreEnd -> {
                        }
                        else -> {

                        }
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, so coming back from another screen refreshes the
        // list; initData and lazyLoadData load nothing.
        mViewModel.getExamTodoList()
    }

    override fun lazyLoadData() {

    }


}
