/*
 * Shows a refreshable, paged list of live sessions and sends taps on an item's action button to a
 * live detail screen or a course detail screen. The screen keeps no list state of its own.
 * initView wires the title, pull-to-refresh, the list and the retry view so that each asks the
 * view model for the list, passing true from refresh and retry and false from load-more.
 * initObserve feeds the view model's list, record result and UI state events back into the adapter
 * and the status views. initData starts the first load.
 */
package com.brirerel.jetpack.arch.live.classroom

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.live.detail.LiveDetailActivity
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityLiveClassRoomBinding
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

class LiveClassRoomActivity : BaseKTVMActivity<LiveClassRoomViewModel, ActivityLiveClassRoomBinding>(){
    /**
     * Created on first use in initRecyclerView, where it is bound to the list. The observers later
     * replace its data and drive its load-more footer.
     */
    private val mAdapter by lazy {
        LiveClassRoomAdapter()
    }
    override fun getLayoutResId(): Int {
        return  cn.com.brirerel.tiantian.R.layout.activity_live_class_room
    }

    override fun getViewModelClass(): Class<LiveClassRoomViewModel> {
        return LiveClassRoomViewModel::class.java

    }

    override fun init() {

    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initTitle(){
        mBinding.layoutTitle.run {
            ivBack.run {
                visibility = View.VISIBLE
                setOnClickListener {
                    finish()
                }
            }
            tvTitle.run {
                text = getString(com.brirerel.tbs.R.string.str_live_class_room)
            }
        }
    }

    private fun initSwipeRefreshLayout(){
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            setOnRefreshListener {
                //下拉刷新
                mViewModel.getLiveList(true)
            }

        }
    }

    private fun initRecyclerView(){
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager= LinearLayoutManager(this@LiveClassRoomActivity)
            // Rect takes left, top, right and bottom in that order, so these two 4dp values become
            // the left and right insets while top and bottom stay 0.
            val topMargin = context.dip(4)
            val bottomMargin = context.dip(4)
            val margin = Rect(topMargin, 0, bottomMargin, 0)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@LiveClassRoomActivity,
                    LinearLayoutManager.VERTICAL,
                    1f,
                    margin,
                    "#FFF7F9FC",
                    false
                )
            )
        }
        mAdapter.run {
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            // Load-more passes false, unlike pull-to-refresh, retry and initData, which pass true.
            // Its completion, failure or end comes back through uIStateEvent.
            setOnLoadMoreListener(
                { mViewModel.getLiveList(false) },
                mBinding.listRefreshLayout.recyclerView
            )
            setOnItemClickListener { adapter, view, position ->

            }
            // Taps are handled only when Utils.isFastDoubleClick returns false, and the row's bean
            // is read from the adapter's current data at the tapped position.
            setOnItemChildClickListener { adapter, view, position ->

                if (!Utils.isFastDoubleClick()) {
                    val liveBean = mAdapter.data[position] as LiveBean
                    when (view.id) {

                        cn.com.brirerel.tiantian.R.id.ivLiveAction -> {
                            liveBean.run {
                                // Only statuses 3 and 4 do anything, so any other value leaves the
                                // button inert.
                                when(liveStatusCustom){
                                    3->{
                                        //直播中
                                        id?.let {
                                            if(participantsStatus != 2){
                                                mViewModel.doRecord(liveBean)
                                            }else{
                                                startActivity<LiveDetailActivity>("key_live_bean" to liveBean)
                                            }

                                        }
                                    }

                                    4->{
                                        //回放
                                        courseId?.let {
                                            startActivity<CourseDetailActivity>("key_course_id" to it)
                                        }
                                    }
                                    else -> {}
                                }
                            }

                        }

                    }
                }
            }
        }

    }

    private fun initMultipleStatusView(){
        mBinding.listRefreshLayout.multipleStatusView.run {
            setOnRetryClickListener {
                mViewModel.getLiveList(true)
            }
        }
    }

    override fun initObserve() {
        mViewModel.liveListLiveData.run {
            observe(this@LiveClassRoomActivity, Observer {
                mAdapter.setNewData(it)
            })
        }

        mViewModel.doRecordLiveData.run {
            // A value already held when this screen is created belongs to an earlier tap, so its
            // first delivery opens no screen.
            val heldRecord = value
            var skipHeld = heldRecord != null
            // The skip is used up on the first delivery only, and it drops that delivery only when
            // it is the very same object that was held at setup. A different record posted before
            // then still opens the detail screen.
            observe(this@LiveClassRoomActivity, Observer {
                if (skipHeld) {
                    skipHeld = false
                    if (it === heldRecord) return@Observer
                }
                // A null emission opens nothing.
                if(null != it) {
                    startActivity<LiveDetailActivity>("key_live_bean" to it)
                }
            })
        }

        // Turns view model UI states into view changes. ShowRefresh toggles the pull-to-refresh
        // spinner, the loading, success, empty and error states switch the status view, and the
        // three load-more events complete, fail or end the adapter's paging footer.
        mViewModel.uIStateEvent.run {
            observe(this@LiveClassRoomActivity, Observer {event->
                when(event){
                    is UIStateEvent.ShowRefresh->{
                        mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = event.showRefresh
                    }
                    is UIStateEvent.ShowLoading->{
                        mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    }
                    is UIStateEvent.ShowSuccess->{
                        mBinding.listRefreshLayout.multipleStatusView.showContent()
                    }
                    is UIStateEvent.ShowEmpty->{
                        mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                    }
                    is UIStateEvent.ShowError->{
                        mBinding.listRefreshLayout.multipleStatusView.showError()
                    }

                    is UIStateEvent.LoadMoreCompleted ->{
                        mAdapter.loadMoreComplete()
                    }
                    is UIStateEvent.LoadMoreError->{
                        mAdapter.loadMoreFail()
                    }
                    is UIStateEvent.LoadMoreEnd->{
                        mAdapter.loadMoreEnd()
                    }
                }
            })
        }


    }

    /**
     * The first load uses the same true flag as pull-to-refresh and retry.
     */
    override fun initData() {
        mViewModel.getLiveList(true)
    }
}
