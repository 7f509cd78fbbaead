/*
 * Shows a list of Tag rows from the view model and offers buttons that insert, delete, update,
 * query and download through it. The layout id and view model come from getLayoutResId and
 * initViewModel for the base class. init reads the arguments, initView wires the buttons, refresh,
 * list and retry, and initObserve feeds LiveData into the adapter and the status views. The query
 * button, pull-to-refresh, retry and lazyLoadData all call getTagList(true). Delete and update act
 * only on the first item the adapter currently holds.
 */
package com.brirerel.jetpack.base.kotlinmvvm.demo.ui.room

import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.base.R
import com.brirerel.jetpack.base.databinding.FragmentDemoRoomKTBinding
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.demo.bean.Tag
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import org.jetbrains.anko.dip

/**
 * Bundle keys shared by the putString calls in newInstance and the getString reads in init.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class DemoRoomKTFragment : BaseKTVMFragment<DemoRoomKTViewModel, FragmentDemoRoomKTBinding>() {

    private var param1: String? = null
    private var param2: String? = null

    /**
     * Built lazily on first use, so the button handlers, initRecyclerView and the observers all
     * share this one adapter instance.
     */
    private val mAdapter: DemoRoomKTAdapter by lazy { DemoRoomKTAdapter() }

    companion object {
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            DemoRoomKTFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_demo_room_k_t
    }

    override fun initViewModel(): DemoRoomKTViewModel {
        return ViewModelProvider(this)[DemoRoomKTViewModel::class.java]
    }

    override fun init() {
        // arguments is null when the fragment was built without newInstance, and then param1 and
        // param2 keep their null defaults.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        initEvent()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initEvent() {
        mBinding.btnRoomAdd.setOnClickListener {
            mViewModel.insertTag(Tag(0, name = "name"))
        }
        mBinding.btnRoomDelete.setOnClickListener {
            // Guards the data[0] access. With an empty list the tap does nothing, and otherwise
            // the first shown row is sent for deletion.
            if (!mAdapter.data.isNullOrEmpty()) {
                mViewModel.deleteTag(mAdapter.data[0])
            }
        }
        mBinding.btnRoomUpdate.setOnClickListener {
            if (!mAdapter.data.isNullOrEmpty()) {
                // apply changes the adapter's own first item, so the row object is renamed to
                // "ming" before the view model gets it. No adapter notify call is made here.
                val tag = mAdapter.data[0].apply {
                    name = "ming"
                }
                mViewModel.updateTag(tag)
            }
        }
        mBinding.btnRoomQuery.setOnClickListener {
            mViewModel.getTagList(true)
        }
        mBinding.btnDownload.setOnClickListener {
            mViewModel.download()
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(R.color.colorPrimary)
            // Pull-to-refresh uses the same query call as the button. The spinner only stops when
            // a ShowRefresh event arrives with false.
            setOnRefreshListener { mViewModel.getTagList(true) }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            addItemDecoration(
                CustomDividerItemDecoration(
                    activity,
                    DividerItemDecoration.VERTICAL,
                    1f,
                    Rect(dip(4), 0, dip(4), 0),
                    "#FFF7F9FC",
                    false
                )
            )
        }
        mAdapter.run {
            // Load-more is switched off, but a CommonLoadMoreView footer is still set for the
            // adapter to use.
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            // The click handler is empty, and the long-click handler returns true, so the long
            // press is consumed with no action.
            setOnItemClickListener { _, _, _ -> }
            setOnItemLongClickListener { _, _, _ ->
                true
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener { mViewModel.getTagList(true) }
    }

    override fun initObserve() {
        mViewModel.run {
            tagListLiveData.observe(viewLifecycleOwner, Observer {
                // Each emitted list replaces the whole adapter data. That data is what the delete
                // and update buttons later read as data[0].
                mAdapter.setNewData(it)
            })
            uIStateEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        // ShowRefresh carries its own flag, so this one event both starts and
                        // stops the spinner. The other cases map one-to-one onto status-view
                        // states or the adapter's load-more footer.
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
    }

    /**
     * The first data load goes through the same getTagList(true) call as the refresh and retry
     * paths.
     */
    override fun lazyLoadData() = mViewModel.getTagList(true)

    override fun initData() {

    }

}
