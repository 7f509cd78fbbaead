/*
 * Shows the user's course list in a pull-to-refresh RecyclerView, with paging driven through
 * MyCourseFragmentViewModel. Swipe refresh, the retry button, a PlatformSwitchEvent on the event
 * bus and every onResume call getMyCourseList(true). Only the load-more listener calls
 * getMyCourseList(false). The fragment itself only reacts to results: it replaces the adapter data
 * whenever myCourseListLiveData emits. It also maps each UIStateEvent onto the refresh spinner,
 * the multiple-status view or the adapter's load-more footer. Tapping a row opens
 * CourseDetailActivity with that row's id.
 */
package com.brirerel.jetpack.arch.home.study.course

import android.graphics.Rect
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.home.study.exclusivecourse.ExclusiveCourseAdapter
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.liveeventbus.event.PlatformSwitchEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.FragmentMyCourseBinding
import com.jeremyliao.liveeventbus.LiveEventBus
import org.jetbrains.anko.dip
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Bundle keys shared by newInstance and init; both sides must use the same key for a parameter to
 * round-trip.
 */
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Use the [MyCourseFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MyCourseFragment :
    BaseKTVMFragment<MyCourseFragmentViewModel, FragmentMyCourseBinding>() {
    private var param1: String? = null
    private var param2: String? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MyCourseFragment.
         */
        @JvmStatic
        fun newInstance(param1: String? = null, param2: String? = null) =
            MyCourseFragment().apply {
                // Both values are stored even when null, so init then reads null back for them.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    /**
     * Built once per fragment instance; initRecyclerView binds it to the RecyclerView of the
     * current view.
     */
    private val mAdapter: ExclusiveCourseAdapter by lazy {
        ExclusiveCourseAdapter()
    }

    override fun initViewModel(): MyCourseFragmentViewModel =
        ViewModelProvider(this).get(MyCourseFragmentViewModel::class.java)

    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.fragment_my_course

    override fun initData() {
    }

    override fun init() {
        // arguments is null when the fragment was created without newInstance, which leaves both
        // params null.
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        //注册事件总线
        registerLiveEventBus()
    }

    private fun registerLiveEventBus() {
        LiveEventBus
            .get(PlatformSwitchEvent::class.java)
            .observe(this, Observer {
                it?.let {
                    mViewModel.getMyCourseList(true)
                }
            })
    }

    override fun initView() {
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.run {
            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
            // Pull-to-refresh restarts from the first page; the spinner is cleared only by a
            // ShowRefresh event handled in initObserve.
            setOnRefreshListener {
                mViewModel.getMyCourseList(true)
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            //设置分割线
            val marginLeft = dip(4)
            val marginRight = dip(4)
            val margin = Rect(marginLeft, 0, marginRight, 0)
            addItemDecoration(
                CustomDividerItemDecoration(
                    activity,
                    DividerItemDecoration.VERTICAL,
                    1F,
                    margin,
                    "#FFF7F9FC",
                    false
                )
            )

            mAdapter.run {
                setLoadMoreView(CommonLoadMoreView())
                // disableLoadMoreIfNotFullPage works on the bound RecyclerView, so binding has to
                // come first.
                bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
                disableLoadMoreIfNotFullPage()
                // Reaching the end asks for the next page with false; the footer is settled later
                // by the LoadMoreCompleted, LoadMoreError or LoadMoreEnd event.
                setOnLoadMoreListener(
                    {
                        mViewModel.getMyCourseList(false)
                    },
                    mBinding.listRefreshLayout.recyclerView
                )

                setOnItemClickListener { _, _, position ->
                    val mAdapterData = mAdapter.data[position]
                    // Rows without an id do nothing; otherwise the id is passed as the
                    // key_course_id extra.
                    mAdapterData?.id?.let {
                        AnkoInternals.internalStartActivity(
                            requireActivity(),
                            CourseDetailActivity::class.java,
                            arrayOf("key_course_id" to it)
                        )
                    }
                }


            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView
            .setOnRetryClickListener {
                mViewModel.getMyCourseList(true)
            }
    }


    override fun initObserve() {
        mViewModel.run {
            // setNewData replaces the adapter's whole list with each emitted value.
            myCourseListLiveData.observe(viewLifecycleOwner, Observer {
                mAdapter.setNewData(it)
            })

            // Bound to viewLifecycleOwner, so these observers are removed when the view is
            // destroyed, while the ViewModel keeps its LiveData.
            uIStateEvent.observe(viewLifecycleOwner, Observer {
                // loading
                if (it is UIStateEvent.ShowRefresh) {
                    // ShowRefresh only toggles the swipe spinner; the full-page states below
                    // switch the multiple-status view between loading, content, empty and error.
                    mBinding.listRefreshLayout.swipeRefreshLayout.isRefreshing = it.showRefresh
                    // show loading
                } else if (it is UIStateEvent.ShowLoading) {
                    mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    // show success
                } else if (it is UIStateEvent.ShowSuccess) {
                    mBinding.listRefreshLayout.multipleStatusView.showContent()
                    // empty  数据为空
                } else if (it is UIStateEvent.ShowEmpty) {
                    mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                    //error
                } else if (it is UIStateEvent.ShowError) {
                    mBinding.listRefreshLayout.multipleStatusView.showError()
                }
                //load more complete  加载更多完成
                else if (it is UIStateEvent.LoadMoreCompleted) {
                    // The three load-more events update only the footer and leave the list data to
                    // myCourseListLiveData.
                    mAdapter.loadMoreComplete();
                }
                //load more error  加载更多失败
                else if (it is UIStateEvent.LoadMoreError) {
                    mAdapter.loadMoreFail();
                }
                //load more end   没有加载更多
                else if (it is UIStateEvent.LoadMoreEnd) {
                    mAdapter.loadMoreEnd();
                }
            })
        }
    }

    override fun lazyLoadData() {
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first, so coming back from CourseDetailActivity
        // reloads the list from page one; initData and lazyLoadData load nothing.
        mViewModel.getMyCourseList(true)
    }
}
