/*
 * Lists exams open for registration and lets the user register for one. The view model loads the
 * list on start, on pull-to-refresh and on retry from the status view. The adapter receives each
 * new list through examRegisterListLiveData. A tap on an item's register button calls examRegister
 * with that item's examId, and a true result on examRegisterStatusLiveData reloads the list and
 * shows a toast. UI state events from the view model drive the refresh spinner, the status view's
 * loading, content, empty and error screens, a blocking waiting dialog and the adapter's load-more
 * footer.
 */
package com.brirerel.jetpack.evaluationexam.register

import android.graphics.Rect
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.common.ToastUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamActivityRegisterListBinding
import org.jetbrains.anko.dip

class EvaluationRegisterListActivity : BaseKTVMActivity<ExamRegisterListViewModel, EvaluationexamActivityRegisterListBinding>() {
    /**
     * Created on first use, which is in initRecyclerView, so it exists before any observer hands
     * it data.
     */
    private val mAdapter by lazy { return@lazy ExamRegisterAdapter() }
    /**
     * Built only when the first ShowWaiting event reaches the observer, then reused for each later
     * show and dismiss.
     */
    private val dialog by lazy {
        DialogUtil.loadingDialog(this, null)
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_activity_register_list
    }

    override fun initView() {
        mBinding.ivBack.setOnClickListener {
            finish()
        }
        mBinding.tvTitle.text = "考试报名"
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    override fun init() {
    }

    override fun getViewModelClass(): Class<ExamRegisterListViewModel> {
        return ExamRegisterListViewModel::class.java
    }

    private fun initSwipeRefreshLayout() {
            mBinding.listRefreshLayout.swipeRefreshLayout.apply {
                setColorSchemeResources(R.color.colorPrimary)
                // A pull reloads the whole list, and the spinner is turned off only by a
                // ShowRefresh event from the view model.
                setOnRefreshListener {
                    //获取考试报名列表
                    mViewModel.getExamRegisterList()
                }
            }
    }

    private fun initRecyclerView() {
            mBinding.listRefreshLayout.recyclerView.run {
                layoutManager = LinearLayoutManager(this@EvaluationRegisterListActivity)
                addItemDecoration(
                    CustomDividerItemDecoration(
                        this@EvaluationRegisterListActivity,
                        RecyclerView.VERTICAL,
                        1F,
                        Rect(dip(4), 0, dip(4), 0),
                        "#FFF7F9FC",
                        false
                    )
                )
            }
            mAdapter.apply {
                setLoadMoreView(CommonLoadMoreView())
                // Attaches the adapter to the list, so the activity does not set
                // recyclerView.adapter itself.
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                //没有满一页的时候，不显示下一页
                disableLoadMoreIfNotFullPage()
                setOnLoadMoreListener({
                }, mBinding.listRefreshLayout.recyclerView)
                setOnItemClickListener { adapter, view, position ->
                    val item = mAdapter.data[position]
                }
                // Receives taps on child views that the adapter registers in convert, and the view
                // id selects which action runs.
                setOnItemChildClickListener { adapter, view, position ->
                    val item = mAdapter.data[position]
                    when (view.id) {
                        R.id.ivExamRegisterAction -> {
                            item?.examId
                            // examId is passed as is, null when the item itself is null.
                            mViewModel.examRegister(item?.examId)
                        }
                    }
                }
            }
    }

    private fun initMultipleStatusView() {
            mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
                mViewModel.getExamRegisterList()
            }
    }

    override fun initObserve() {
            mViewModel.examRegisterListLiveData.observe(this, Observer {
                mAdapter.setNewData(it)
            })
            mViewModel.examRegisterStatusLiveData.observe(this, Observer {
                // Only true reloads the list and shows the toast; null or false does nothing.
                if (it!=null&&it){
                    mViewModel.getExamRegisterList()
                    ToastUtil.getInstance().showToast(this,"报名成功")
                }
            })
            // Each event type goes to one widget: ShowRefresh to the swipe spinner, the Show
            // states to the status view, ShowWaiting to the dialog, and the LoadMore events to the
            // adapter footer.
            mViewModel.uIStateEvent.observe(this, Observer { uiStateEvent ->
                when (uiStateEvent) {
                    is UIStateEvent.ShowRefresh ->
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = uiStateEvent.showRefresh
                    is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                    is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                    is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                    is UIStateEvent.ShowWaiting ->{
                        // The same lazily built dialog is shown and dismissed, so a later show
                        // reuses it.
                        if (uiStateEvent.showLoading) {
                            DialogUtil.show(this, dialog)
                        } else {
                            DialogUtil.dismiss(this, dialog)
                        }
                    }

                    is UIStateEvent.LoadMoreCompleted -> mAdapter.loadMoreComplete()
                    is UIStateEvent.LoadMoreError ->
                        mAdapter.loadMoreFail()
                    is UIStateEvent.LoadMoreEnd ->
                        mAdapter.loadMoreEnd()
                }
            })
    }

    /**
     * First load when the screen opens; later loads come from refresh, retry or a successful
     * registration.
     */
    override fun initData() {
        //获取考试报名列表
            mViewModel.getExamRegisterList()
    }
}
