/*
 * Shows a list of TaskBean rows with pull-to-refresh, load-more paging, a multiple-status view and
 * click-through to TaskDetailActivity. Pull-to-refresh, retry and onResume call
 * mViewModel.getMyTaskList(true), while the load-more listener calls it with false. Results return
 * only through the view model's LiveData. myTaskListLiveData replaces the adapter's rows, and
 * uIStateEvent drives the refresh spinner, the status view and the adapter's load-more footer.
 */
package com.brirerel.jetpack.arch.task.mytask

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cn.com.brirerel.tiantian.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.arch.task.detail.TaskDetailActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentMyTaskBinding

import org.jetbrains.anko.startActivity

/**
 * Bundle keys shared by newInstance, which writes them, and init, which reads them back into
 * param1 and param2.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MyTaskFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyTaskFragment : BaseKTVMFragment<MyTaskViewModel, FragmentMyTaskBinding>() {
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Created on first use, so initRecyclerView and the observers all work on the same adapter
     * instance.
     */
    private val mAdapter by lazy { MyTaskAdapter() }
    override fun getLayoutResId(): Int {
        return R.layout.fragment_my_task
    }

    override fun initViewModel(): MyTaskViewModel =
        ViewModelProvider(this).get(MyTaskViewModel::class.java)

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

    override fun lazyLoadData() {
    }

    private fun initSwipeRefreshLayout() {
        with(mBinding.listRefreshLayout.swipeRefreshLayout) {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // A pull gesture asks the view model for a refresh. The spinner is stopped only when a
            // ShowRefresh event arrives from uIStateEvent.
            setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    mViewModel.getMyTaskList(true)
                }
            })
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(activity)
        with(mAdapter) {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            // This needs the adapter already attached to the RecyclerView, which is why it follows
            // bindToRecyclerView.
            disableLoadMoreIfNotFullPage()

            // The load-more request passes false. The footer stays in its loading state until a
            // LoadMoreCompleted, LoadMoreError or LoadMoreEnd event reaches initObserve.
            setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    mViewModel.getMyTaskList(false)
                }
            }, mBinding.listRefreshLayout.recyclerView)

            // The position indexes the adapter's current data. A task with a null id is ignored,
            // and any other opens the detail screen with the id under key_task_id.
            setOnItemClickListener { _, _, position ->
                mAdapter.data[position].id?.let { taskId ->
                    requireActivity().startActivity<TaskDetailActivity>("key_task_id" to taskId)
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Retry from the error or empty view reloads with the refresh flag, the same as a
                // pull.
                mViewModel.getMyTaskList(true)
            }
        })
    }

    override fun initObserve() {
        with(mViewModel) {
            // Observing with viewLifecycleOwner removes these observers when the view is
            // destroyed, so a recreated view does not stack duplicates. setNewData swaps in the
            // whole list, so a loaded page stays visible only if the emitted list still contains
            // it.
            myTaskListLiveData.observe(viewLifecycleOwner, Observer {
                mAdapter.setNewData(it)
            })
            uIStateEvent.observe(viewLifecycleOwner, Observer {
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
                    else -> {}
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // The list reloads each time the fragment resumes, including on return from
        // TaskDetailActivity, so changes made there show up.
        mViewModel.getMyTaskList(true)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MyTaskFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            MyTaskFragment().apply {
                // Null arguments are stored as-is, and init then reads them back as null.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
