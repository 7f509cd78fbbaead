/*
 * Lists knowledge practice entries with pull-to-refresh, paged load-more and a status view for
 * loading, empty and error states. Every user action asks the fragment-scoped ViewModel for data
 * through getKnowledgePracticeList. It passes true on first load, refresh and retry, and false
 * when the footer wants another page. The ViewModel answers through two LiveData streams: the item
 * list, which replaces the adapter's data, and UI state events, which drive the spinner, the
 * status view and the load-more footer. Tapping an entry that has an id opens
 * KnowledgePracticeActivity for it.
 */
package com.brirerel.jetpack.evaluationexam.knowledgepractice

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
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
 * 知识点练习 知识体系列表 fragment
 *
 */
class KnowledgePracticeFragment : BaseKTVMFragment<KnowledgePracticeViewModel, EvaluationexamFragmentMockExamBinding>() {

    private var param1: String? = null
    private var param2: String? = null
    /**
     * Created on first use, so initRecyclerView and initObserve work on the same adapter instance.
     */
    private val mAdapter: KnowledgePracticeAdapter by lazy { KnowledgePracticeAdapter() }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            KnowledgePracticeFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun initViewModel(): KnowledgePracticeViewModel {
        // Scoped to this fragment rather than the activity, so each instance of this list loads
        // and keeps its own data.
        return ViewModelProvider(this).get(KnowledgePracticeViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_mock_exam
    }

    override fun init() {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        //下拉刷新
        initSwipeRefreshLayout()
        //列表
        initRecyclerView()
        //初始化多种状态
        initMultipleStatusView()
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            //设置下拉刷新控件的颜色变化
            setColorSchemeResources(R.color.colorPrimary)
            //设置下拉刷新监听器
            setOnRefreshListener {
                mViewModel.getKnowledgePracticeList(true)
            }

        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.let { it ->
            it.layoutManager = LinearLayoutManager(activity)

            // The left and right insets of 4 are converted from dp to pixels for the screen
            // density by Anko's dip before going into the Rect.
            val divider = CustomDividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL,
                1.0f,
                Rect(it.context.dip(4),  0, it.context.dip(4),0),
                "#FFF7F9FC",
                false
            )
            it.addItemDecoration(divider)
            //初始化
            mAdapter.apply {
                // CommonLoadMoreView supplies the footer shown while a page is loading, has failed
                // or has ended.
                setLoadMoreView(CommonLoadMoreView())
                // Binding attaches the adapter to the RecyclerView; disableLoadMoreIfNotFullPage
                // on the next line needs that bound RecyclerView, so this order must be kept.
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                // If the first page does not fill the screen, the load-more footer is switched off
                // instead of firing at once.
                disableLoadMoreIfNotFullPage()
                setOnLoadMoreListener({
                    //上拉加载更多数据
                    mViewModel.getKnowledgePracticeList(false)
                }, mBinding.listRefreshLayout.recyclerView)
                setOnItemClickListener { _, _, position ->
                    val item = mAdapter.data[position]
                    item?.let {
                        // Entries without an id are ignored, so tapping them starts no activity;
                        // the action extra is passed as the Int 0.
                        if (it.id != null) {
                            //跳转知识点练习
                            requireActivity().startActivity(
                                Intent(requireActivity(), KnowledgePracticeActivity::class.java)
                                    .putExtra("id", item.id)
                                    .putExtra("title", item.name)
                                    .putExtra("action", 0)
                            )
                        }
                    }
                }

            }
        }
    }

    /**
     * 初始化多种状态
     */
    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.apply {
            setOnRetryClickListener {
                // A retry from the status view reloads with true, the same as a pull-to-refresh.
                mViewModel.getKnowledgePracticeList(true)
            }
        }
    }

    override fun initObserve() {
        // The observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // are not added twice when it is recreated.
        mViewModel.apply {
            //item列表
            liveListLiveData.observe(viewLifecycleOwner, Observer {
                // setNewData replaces the whole list, so each emission must already hold every
                // entry that should be shown.
                mAdapter.setNewData(it)
            })
            //观察页面状态
            uIStateEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        // ShowRefresh carries the spinner state, so this one event both starts and
                        // stops the pull-to-refresh indicator.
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
                        // The three load-more events end the footer's current request: complete
                        // lets the next scroll load again, fail shows a footer that can be
                        // retried, and end marks that no more pages remain.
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

    override fun initData() {

    }

    override fun lazyLoadData() {
        // The first request is made here rather than in initData, with the same true flag that
        // pull-to-refresh uses.
        mViewModel.getKnowledgePracticeList(true)
    }
}
