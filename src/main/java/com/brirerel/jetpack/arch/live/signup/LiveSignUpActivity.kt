/*
 * Shows a pull-to-refresh, paginated list of live items that is driven by LiveSignUpViewModel.
 * initView wires the title, swipe refresh, RecyclerView with load-more, and the retry button so
 * that each calls getSignUpList. Refreshes pass true and page loads pass false. initObserve feeds
 * the resulting list into the adapter and turns UIStateEvent values into status-view and load-more
 * footer changes. Each row's action button branches on liveStatusCustomWithSignUp: it can sign up,
 * open the live detail directly or through doRecord, or open the course. initData requests the
 * first refresh.
 */
package com.brirerel.jetpack.arch.live.signup

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.blankj.utilcode.util.ToastUtils
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.live.detail.LiveDetailActivity
import com.brirerel.jetpack.base.bean.live.LiveBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityLiveSignUpBinding
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals

class LiveSignUpActivity : BaseKTVMActivity<LiveSignUpViewModel, ActivityLiveSignUpBinding>() {

    private val mAdapter: LiveSignUpAdapter by lazy { LiveSignUpAdapter() }

    override fun getViewModelClass() = LiveSignUpViewModel::class.java

    override fun getLayoutResId() = R.layout.activity_live_sign_up

    override fun init() {

    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initTitle(){
        mBinding.layoutTitle.ivBack.apply {
            visibility = View.VISIBLE
            setOnClickListener { finish() }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_live_sign_up_title)
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // Pulling down reloads from the first page; the indicator is cleared only when a
            // ShowRefresh event arrives in initObserve.
            setOnRefreshListener {
                mViewModel.getSignUpList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@LiveSignUpActivity)

            // dip converts 4dp to pixels, used as the divider's left and right inset.
            val horizontalPadding = dip(4)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@LiveSignUpActivity, 1, 1F,
                    Rect(horizontalPadding, 0, horizontalPadding, 0), "#FFF7F9FC", false
                )
            )

            mAdapter.apply {
                setLoadMoreView(CommonLoadMoreView())
                // The adapter is bound before disableLoadMoreIfNotFullPage because that call works
                // on the bound RecyclerView.
                bindToRecyclerView(this@run)

                disableLoadMoreIfNotFullPage()
                // Reaching the list end asks the ViewModel for the next page, passing isRefresh
                // false.
                setOnLoadMoreListener({
                    mViewModel.getSignUpList(false)
                }, this@run)

                setOnItemClickListener{_, _, _ ->
                }

                setOnItemChildClickListener { _, view, position ->
                    if (!Utils.isFastDoubleClick()) {
                        val bean = data[position] as LiveBean
                        when (view?.id) {
                            R.id.ivLiveAction -> {
                                // 1: sign up, 3: enter the live or its record, 4: open the course
                                when (bean.liveStatusCustomWithSignUp) {
                                    1 -> {
                                        // A row without an id does nothing when pressed.
                                        bean.id?.let {liveId->
                                            mViewModel.signUp(liveId)
                                        }
                                    }
                                    3 -> {
                                        bean.id?.let {liveId->
                                            if (bean.participantsStatus == 2){
                                                AnkoInternals.internalStartActivity(
                                                    this@LiveSignUpActivity,
                                                    LiveDetailActivity::class.java,
                                                    arrayOf("key_live_bean" to bean)
                                                )
                                            }else{
                                                mViewModel.doRecord(bean)
                                            }
                                        }
                                    }
                                    4 -> {
                                        // The course screen receives the id under "key_course_id";
                                        // a row without courseId does nothing.
                                        bean.courseId?.let {
                                            AnkoInternals.internalStartActivity(
                                                this@LiveSignUpActivity, CourseDetailActivity::class.java, arrayOf(Pair(
                                                    "key_course_id",
                                                    it
                                                ))
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        // The retry button on the status view runs a full refresh, not a page load.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getSignUpList(true)
        }
    }

    override fun initObserve() {
        mViewModel.signUpListLiveData.observe(this, Observer {
            // setNewData replaces the adapter's whole contents, which matches the ViewModel
            // publishing the full accumulated list each time.
            mAdapter.setNewData(it)
        })

        mViewModel.signUpLiveData.observe(this, Observer {
            // A successful sign-up refreshes the list so the row's status and action update; false
            // or null is ignored.
            if (it == true){
                ToastUtils.showShort("报名成功")
                mViewModel.getSignUpList(true)
            }
        })

        mViewModel.doRecordLiveData.observe(this, Observer {
            // A null result from doRecord opens nothing.
            if (it != null) {
                AnkoInternals.internalStartActivity(
                    this@LiveSignUpActivity, LiveDetailActivity::class.java, arrayOf("key_live_bean" to it))
            }
        })

        mViewModel.uIStateEvent.observe(this, Observer {
            // Refresh events toggle the swipe indicator, and the loading, success, empty and error
            // events switch the status view. The three load-more events drive the adapter footer.
            // The boolean carried by ShowLoading is not read.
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

    override fun initData() {
        // The first load is a refresh, so the loading state shows while the list is still empty.
        mViewModel.getSignUpList(true)
    }

}
