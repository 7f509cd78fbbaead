/*
 * Shows the user's mistake list in a pull-to-refresh RecyclerView with a load-more footer, fed by
 * EvaluationMistakeListViewModel through two LiveData streams. A pull, a retry and every onResume
 * call getMistakesList(true), and reaching the footer calls getMistakesList(false). The list
 * observer replaces the adapter data and writes the summed mistake count into the header. The
 * state observer maps each UIStateEvent to the status view, the refresh spinner or the footer.
 * Tapping a row or the status area opens MistakeActivity in "ACTION_DO" mode, passing the row's
 * question bank id when a row was tapped.
 */
package com.brirerel.jetpack.evaluationexam.mistakelist.fragment

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.base.bean.exam.MistakeListBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.evaluationexam.R
import com.brirerel.jetpack.evaluationexam.databinding.EvaluationexamFragmentEvaluationMistakeBinding
import com.brirerel.jetpack.evaluationexam.mistake.MistakeActivity

import org.jetbrains.anko.dip

/**
 * These are the Bundle keys that newInstance writes and init reads back.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * E端答题 - 我的错题
 * A simple [Fragment] subclass.
 */
class EvaluationMistakeListFragment :
    BaseKTVMFragment<EvaluationMistakeListViewModel, EvaluationexamFragmentEvaluationMistakeBinding>() {


    private var param1: String? = null
    private var param2: String? = null

    /**
     * Created on first use in initRecyclerView, and the observers then feed data to that same
     * instance.
     */
    private val mAdapter by lazy { EvaluationMistakeListAdapter() }

    override fun getLayoutResId(): Int {
        return R.layout.evaluationexam_fragment_evaluation_mistake
    }

    override fun initViewModel(): EvaluationMistakeListViewModel {
        return ViewModelProvider(this).get(EvaluationMistakeListViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        //初始化SwipeRefreshLayout
        initSwipeRefreshLayout()
        //初始化RecyclerView
        initRecyclerView()
        //初始化全局状态
        initMultipleStatusView()
        // This entry point opens MistakeActivity in "ACTION_DO" mode without an id.
        mBinding.rlMistakeStatus.setOnClickListener {
            requireActivity().startActivity(
                Intent(requireActivity(), MistakeActivity::class.java).putExtra("mode", "ACTION_DO")
            )
        }

    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private fun initSwipeRefreshLayout() {
        with(mBinding.listRefreshLayout.swipeRefreshLayout) {
            setColorSchemeResources(R.color.colorPrimary)
            // A pull reloads from the first page, since true means refresh.
            setOnRefreshListener {
                //下拉刷新
                mViewModel.getMistakesList(true)
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        with(mBinding.listRefreshLayout.recyclerView) {
            // The divider Rect holds 4 dp, converted to pixels by dip, on its left and right
            // sides.
            layoutManager = LinearLayoutManager(activity)
            //设置间隔线
            addItemDecoration(
                CustomDividerItemDecoration(
                    activity,
                    LinearLayoutManager.VERTICAL,
                    1f,
                    Rect(context.dip(4), 0, context.dip(4), 0),
                    "#FFF7F9FC",
                    false
                )
            )
            // The adapter is bound to this RecyclerView before the load-more listener is set, and
            // that listener is given the same RecyclerView.
            with(mAdapter) {
                //设置自定义LoadMoreView
                setLoadMoreView(CommonLoadMoreView())
                //绑定RecyclerView
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                //- 某些情况下，BaseQuickAdapter 的加载更多功能与侧滑、多布局会冲突。
                //可以设置如下代码解决：当recyclerView显示的页面显示不满一页时，禁用加载更多
                disableLoadMoreIfNotFullPage()
                //设置加载更多监听
                setOnLoadMoreListener({
                    //上拉加载更多
                    mViewModel.getMistakesList(false)
                }, mBinding.listRefreshLayout.recyclerView)
                //禁用加载更多功能，因为一进入页面会自动调用一次加载更多
                setEnableLoadMore(false)
                //设置每项点击监听
                setOnItemClickListener { adapter, view, position ->
                    val item = mAdapter.data[position] as MistakeListBean

                    // position indexes mAdapter.data, which is the list last passed to setNewData.
                    requireActivity().startActivity(
                        Intent(requireActivity(), MistakeActivity::class.java)
                            .putExtra("id", item.questionBankId)
                            .putExtra("mode", "ACTION_DO")
                    )

                }
            }
        }
    }


    /**
     * 初始化全局状态
     */
    private fun initMultipleStatusView() {
        // Retrying from an error screen does a full refresh, not a load more.
        mBinding.listRefreshLayout.multipleStatusView.run {
            //设置无网络状态下，点击重试的监听
            setOnRetryClickListener { mViewModel.getMistakesList(true) }
        }
    }

    override fun initData() {
    }

    override fun initObserve() {

        // Observing with viewLifecycleOwner ties the updates to the fragment's view, and each
        // emitted list replaces all adapter rows.
        mViewModel.liveListLiveData.observe(viewLifecycleOwner, Observer {
            //设置列表数据
            mAdapter.setNewData(it)
            //设置错题数总和
            val lastValue = calulate(it)
            // Rows with 3 and 4 mistakes make the header read 7题.
            mBinding.tvHeaderEnd.text = "${lastValue}题"

        })

        // ShowRefresh sets the spinner from its flag; every other event only switches the status
        // view or the footer.
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer {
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


    /**
     * Folds from 0, adding each entry's mistakesNum after toInt; counts 2 and 5 give 7, an empty
     * list gives 0 and a null list gives null.
     */
    private fun calulate(list:List<MistakeListBean>?): Int? {
        return list?.fold(0, { acc, mistakeListBean ->
               var i= (acc?:0)+ mistakeListBean.mistakesNum.toInt()

                return@fold  i

        })
    }

    /**
     * onResume is the only place in this class that starts a load, since initData and lazyLoadData
     * are empty, so the list is fetched again on every return, such as after MistakeActivity
     * closes.
     */
    override fun onResume() {
        super.onResume()
        mViewModel.getMistakesList(true)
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
         * @return A new instance of fragment EvaluationMistakeListFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            EvaluationMistakeListFragment().apply {
                // Arguments are set before the fragment is attached, and init reads them back with
                // the same keys.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }


}
