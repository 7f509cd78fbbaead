/*
 * Shows the study record list in a swipe-refresh RecyclerView with load-more paging and a
 * multi-state status view, driven by StudyRecordFragmentViewModel. Pull-to-refresh, retry clicks,
 * onResume and PlatformSwitchEvent broadcasts all call getStudyRecordList(true), while reaching
 * the list end calls it with false. The view model answers through two LiveData fields observed in
 * initObserve. The list replaces the adapter data, and each UIStateEvent becomes a
 * refresh-indicator, status-view or load-more call. Tapping a row opens CourseDetailActivity with
 * that row's id.
 */
package com.brirerel.jetpack.arch.home.study.studyrecord

import android.graphics.Rect
import android.os.Bundle

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.FragmentStudyRecordBinding
import com.jeremyliao.liveeventbus.LiveEventBus

import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * 自定义参数
 */
private const val ARG_PARAM1 = "param1"
/**
 * Bundle keys shared by newInstance, which writes them, and init, which reads them back.
 */
private const val ARG_PARAM2 = "param2"

/**
 * 学习记录页
 */
class StudyRecordFragment : BaseKTVMFragment<StudyRecordFragmentViewModel, FragmentStudyRecordBinding>() {

    /**
     * 自定义参数
     */
    private var param1: String? = null
    private var param2: String? = null

    /**
     * Created on first access, so initRecyclerView binds the same instance that initObserve later
     * fills.
     */
    private val mAdapter by lazy {
        StudyRecordAdapter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_study_record
    }

    override fun initViewModel(): StudyRecordFragmentViewModel {
        return ViewModelProvider(this).get(StudyRecordFragmentViewModel::class.java)
    }

    override fun init() {
        // Arguments are absent unless they were set, as newInstance does; in that case both params
        // stay null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }

        registerLiveEventBus()
    }

    private fun registerLiveEventBus(){
        // The observer uses the fragment itself as lifecycle owner, not viewLifecycleOwner, so it
        // receives events while the fragment is active and reloads with the refresh flag set to
        // true.
        LiveEventBus
            .get(PlatformSwitchEvent::class.java)
            .observe(this, Observer {
                it?.let {
                    mViewModel.getStudyRecordList(true)
                }
            })
    }

    override fun initView() {
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initSwipeRefreshLayout(){
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)

            setOnRefreshListener {
                mViewModel.getStudyRecordList(true)
            }
        }
    }

    private fun initRecyclerView(){
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)

            // Draws a divider of thickness 1f with 4dp insets on the left and right, in a fixed
            // colour.
            addItemDecoration(CustomDividerItemDecoration(activity,
                DividerItemDecoration.VERTICAL,
                1f,
                Rect(context.dip(4), 0, context.dip(4), 0),
                "#FFF7F9FC",
                false))
        }

        mAdapter.run {
            //设置加载更多布局
            setLoadMoreView(CommonLoadMoreView())
            // disableLoadMoreIfNotFullPage checks against the bound RecyclerView, so the adapter
            // must be bound first.
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            // Load-more passes false, unlike every refresh path in this class, which passes true.
            setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                //监听加载更多数据
                mViewModel.getStudyRecordList(false)
            }, mBinding.listRefreshLayout.recyclerView)

            // The id is looked up from the adapter data at the clicked position; a row whose id is
            // null opens nothing.
            setOnItemClickListener { _, _, position ->
                mAdapter.data[position]?.id?.let {
                    requireActivity().startActivity<CourseDetailActivity>(
                        "key_course_id" to it
                    )
                }
            }
        }
    }

    private fun initMultipleStatusView(){
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getStudyRecordList(true)
        }
    }

    override fun initObserve() {
        // setNewData replaces the whole adapter list with each emitted value, not just the newly
        // loaded rows.
        mViewModel.studyRecordBeanListLiveData.observe(viewLifecycleOwner, Observer { trainingList ->
            mAdapter.setNewData(trainingList)
        })

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Any event
        // type not matched here passes through the when without effect.
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer {
            when(it){
                is UIStateEvent.ShowRefresh -> { mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh }
                is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                is UIStateEvent.LoadMoreCompleted -> mAdapter.loadMoreComplete()
                is UIStateEvent.LoadMoreEnd -> mAdapter.loadMoreEnd()
                is UIStateEvent.LoadMoreError -> mAdapter.loadMoreFail()
            }
        })
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list each time the fragment comes back to the
        // foreground, for example after CourseDetailActivity closes.
        mViewModel.getStudyRecordList(true)
    }

    override fun lazyLoadData() {
    }

    companion object {
        /**
         * 自定义构造函数
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment StudyRecordFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            StudyRecordFragment().apply {
                // Both params are stored even when null, so init reads back exactly what was
                // passed.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
