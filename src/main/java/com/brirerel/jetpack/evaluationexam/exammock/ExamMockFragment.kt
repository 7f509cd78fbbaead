/*
 * Shows the mock-exam list in a swipe-refresh RecyclerView that loads more pages as the user
 * scrolls, driven by ExamMockViewModel. Pull-to-refresh, the status view's retry button and every
 * onResume call getExamMockList(true), while reaching the end of the list calls
 * getExamMockList(false). The view model answers through two LiveData streams. The list stream
 * replaces the adapter's data. The UI-state stream switches the refresh spinner, the loading,
 * content, empty and error states, and the load-more footer. Tapping an item's action icon opens
 * ExamPreStartActivity with that item.
 */
package com.brirerel.jetpack.evaluationexam.exammock

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.base.bean.exam.ExamMockBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentExamRecordBinding
import com.brirerel.jetpack.evaluationexam.exampre.ExamPreStartActivity
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * Bundle keys shared by newInstance, which writes the arguments, and init, which reads them back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * @Desc: 模拟考试列表界面
 */
class ExamMockFragment : BaseKTVMFragment<ExamMockViewModel, EvaluationexamFragmentExamRecordBinding>() {
    private var param1: String? = null
    private var param2: String? = null

    /**
     * 模拟考试列表适配器
     */
    private val mAdapter: ExamMockAdapter by lazy {
        ExamMockAdapter()
    }

    companion object {
        /**
         * Both arguments are optional. A null value is stored as a null string and read back as
         * null in init.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            ExamMockFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_exam_record
    }

    override fun initViewModel(): ExamMockViewModel {
        // Scoped to this fragment, so the listeners and observers below all talk to one view
        // model, which is kept across configuration changes.
        return ViewModelProvider(this).get(ExamMockViewModel::class.java)
    }

    override fun init() {
        // When the fragment was created without arguments, param1 and param2 stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        // The swipe layout, RecyclerView and status view all live in the same included
        // listRefreshLayout binding.
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private fun initSwipeRefreshLayout() {
        val mSwipeRefreshLayout = mBinding.listRefreshLayout.swipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary)

        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                // A refresh always passes true. Only the load-more listener passes false.
                mViewModel.getExamMockList(true)
            }
        })
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        val mRecyclerView = mBinding.listRefreshLayout.recyclerView
        //1.添加LayoutManager
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // A 1-unit vertical-list divider in the given colour, inset 4dp on the left and right.
        val mHorizontalDividerItemDecoration = CustomDividerItemDecoration(
            activity,
            LinearLayoutManager.VERTICAL,
            1f,
            Rect(mRecyclerView.context.dip(4), 0, mRecyclerView.context.dip(4), 0),
            "#FFF7F9FC",
            false
        )
        mRecyclerView.addItemDecoration(mHorizontalDividerItemDecoration)
        //添加loadMore并绑定RecyclerView
        mAdapter.setLoadMoreView(CommonLoadMoreView())
        mAdapter.bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
        mAdapter.disableLoadMoreIfNotFullPage()

        //2.设置Item的点击、子控件点击事件
        mAdapter.setOnItemClickListener { adapter, view, position -> }
        // Looks up the tapped row by position in the adapter's current data. Only a bean with a
        // non-null id starts ExamPreStartActivity, which receives the bean under "object", plus
        // the title and the action value 1.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            val bean = mAdapter.data[position]
            when (view.id) {
                R.id.ivExamMockAction -> {
                    if (bean != null && bean.id != null) {
                        requireActivity().startActivity<ExamPreStartActivity>("object" to bean, "title" to "模拟考试", "action" to 1)
                    }
                }
            }
        }

        //3.添加上拉加载更多
        mAdapter.setOnLoadMoreListener(object :
            BaseQuickAdapter.RequestLoadMoreListener {
            // Fired by the adapter when the user scrolls to the footer. The footer's next state
            // comes from the LoadMore events handled in initObserve.
            override fun onLoadMoreRequested() {
                mViewModel.getExamMockList(false)
            }
        }, mBinding.listRefreshLayout.recyclerView)
    }

    /**
     * 初始化MultipleStatusView
     */
    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                mViewModel.getExamMockList(true)
            }
        })
    }

    /**
     * 注册订阅者
     */
    override fun initObserve() {
        // Each emission replaces the adapter's whole data set rather than appending, so the posted
        // list is exactly what is shown.
        mViewModel.liveListLiveData.observe(viewLifecycleOwner, object : Observer<List<ExamMockBean>> {
            override fun onChanged(t: List<ExamMockBean>?) {
                mAdapter.setNewData(t)
            }
        })
        // Each UIStateEvent subtype maps to one widget: the refresh spinner, the multiple-status
        // view, or the adapter's load-more footer.
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, object : Observer<UIStateEvent> {
            override fun onChanged(t: UIStateEvent?) {
                when (t) {
                    is UIStateEvent.ShowRefresh -> {
                        // The event's own flag both starts and stops the spinner, so refresh
                        // completion also arrives through this branch.
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = t.showRefresh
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
                        // Complete re-enables further paging, fail shows the footer's retry state,
                        // and end marks that no more pages exist.
                        mAdapter.loadMoreComplete()
                    }
                    is UIStateEvent.LoadMoreError -> {
                        mAdapter.loadMoreFail()
                    }
                    is UIStateEvent.LoadMoreEnd -> {
                        mAdapter.loadMoreEnd()
                    }
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the start each time the fragment resumes, including after returning from
        // ExamPreStartActivity.
        mViewModel.getExamMockList(true)
    }

    /**
     * Left empty because the first load happens in onResume.
     */
    override fun initData() {
    }

    override fun lazyLoadData() {
    }
}
