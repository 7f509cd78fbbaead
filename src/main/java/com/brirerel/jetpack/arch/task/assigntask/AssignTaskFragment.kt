/*
 * Shows the paged list of assigned tasks, backed by AssignTaskViewModel. Pull-to-refresh, the
 * retry button and every onResume ask for the list with true, and the adapter's load-more callback
 * asks with false. Two LiveData observers drive the screen: one replaces the adapter data, and the
 * other maps each UIStateEvent to the refresh spinner, the status view or the load-more footer.
 * Tapping a row opens either the progress screen or the create screen, depending on the task type.
 */
package com.brirerel.jetpack.arch.task.assigntask

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.task.create.TaskCreateActivity
import com.brirerel.jetpack.arch.task.progress.TaskProgressActivity
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentAssignTaskBinding
import org.jetbrains.anko.startActivity

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [AssignTaskFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class AssignTaskFragment : BaseKTVMFragment<AssignTaskViewModel, FragmentAssignTaskBinding>() {

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Lazy, so each fragment instance builds one adapter and keeps it; initRecyclerView binds it
     * and the observers feed it.
     */
    private val mAdapter by lazy { AssignTaskAdapter() }

    override fun initViewModel(): AssignTaskViewModel {
        return ViewModelProvider(this).get(AssignTaskViewModel::class.java)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_assign_task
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

    override fun initData() {

    }

    override fun lazyLoadData() {

    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            setColorSchemeResources(R.color.colorPrimary)
            setOnRefreshListener {
                // true marks a full reload, as opposed to the false used for the next page in the
                // load-more callback.
                mViewModel.getAssignTaskList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.apply {
            layoutManager = LinearLayoutManager(activity)

            mAdapter.setLoadMoreView(CommonLoadMoreView())
            mAdapter.bindToRecyclerView(this)
            //不满一页时关闭加载更多
            mAdapter.disableLoadMoreIfNotFullPage()
            mAdapter.setOnLoadMoreListener({
                mViewModel.getAssignTaskList(false)
            }, this)

            // A row with a null id ignores the tap. Type 1, the rows the adapter shows with a
            // publish icon, opens the create screen with action 2 and the task id. Any other type,
            // null included, opens the progress screen, using a default title when the name is
            // null.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                mAdapter.data[position].apply {
                    val taskId = id
                    if (taskId != null) {
                        if (type == null || type != 1) {
                            requireActivity().startActivity<TaskProgressActivity>(
                                "key_task_id" to taskId,
                                "key_task_name" to (name ?: "任务进度")
                            )
                        } else {
                            requireActivity().startActivity<TaskCreateActivity>(
                                "key_action_from" to 2,
                                "key_task_id" to taskId
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getAssignTaskList(true)
        }
    }


    override fun initObserve() {
        mViewModel.assignTaskListLiveData.observe(viewLifecycleOwner, Observer {
            // setNewData replaces the whole list on each emission, so the LiveData must carry
            // every page loaded so far, or earlier pages would disappear.
            mAdapter.setNewData(it)
        })

        mViewModel.uIStateEvent.observe(viewLifecycleOwner, Observer {
            // ShowRefresh only switches the swipe spinner. The four Show states switch the
            // multiple status view, and the LoadMore events end the footer's current load as done,
            // failed or with no more pages.
            when (it) {
                is UIStateEvent.ShowRefresh -> {
                    mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                }
                is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                is UIStateEvent.LoadMoreCompleted -> mAdapter.loadMoreComplete()
                is UIStateEvent.LoadMoreError -> mAdapter.loadMoreFail()
                is UIStateEvent.LoadMoreEnd -> mAdapter.loadMoreEnd()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume covers the first display and the return from the progress or
        // create screens, so changes made there show up in the list.
        mViewModel.getAssignTaskList(true)
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment AssignTaskFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
                AssignTaskFragment().apply {
                    // Both values go into the arguments Bundle even when null; init reads them
                    // back with getString.
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}
