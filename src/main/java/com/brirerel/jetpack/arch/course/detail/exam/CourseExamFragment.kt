/*
 * Shows a course's exam list inside a multiple-status view backed by CourseExamViewModel. The
 * course id comes from the arguments that newInstance writes, and lazyLoadData and the retry
 * button both request the whole list for that id. The view model's list LiveData refills the
 * adapter under a fresh header. Its state LiveData switches the status view between loading,
 * content, empty and error. Pull-to-refresh and load-more are both turned off, so the list arrives
 * in a single request.
 */
package com.brirerel.jetpack.arch.course.detail.exam

import android.os.Bundle

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import cn.com.brirerel.tiantian.R

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentCourseExamBinding

/**
 * 课程的考试Fragment
 */
private const val ARG_PARAM2 = "param2"

private const val KEY_COURSE_ID = "key_course_id"

class CourseExamFragment : BaseKTVMFragment<CourseExamViewModel, FragmentCourseExamBinding>() {

    /**
     * Assigned only in init when arguments exist; reading it before that throws. Bundle.getString
     * with a default returns "" both for a missing key and for a stored null, so newInstance(null)
     * yields "".
     */
    private lateinit var courseId: String
    private var param2: String? = null
    private val mAdapter: CourseExamAdapter by lazy { CourseExamAdapter() }
    override fun initViewModel(): CourseExamViewModel {
        return ViewModelProvider(this).get(CourseExamViewModel::class.java)
    }

    override fun init() {
        arguments?.let {
            courseId = it.getString(KEY_COURSE_ID, "")
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            //不需要下拉刷新
            isEnabled = false

            setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(activity)
            mAdapter.apply {
                // With load-more off, the adapter never asks for another page, and the LoadMore
                // events below have nothing to drive.
                setEnableLoadMore(false)
                setLoadMoreView(CommonLoadMoreView())
                bindToRecyclerView(this@run)
                disableLoadMoreIfNotFullPage()
                setOnItemClickListener { adapter, view, position -> }
            }
        }
    }

    private fun initMultipleStatusView() {
        // Retry reloads the complete list rather than a single page.
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            mViewModel.getCourseExamList(courseId)
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
        mViewModel.run {
            courseExamListLiveData.observe(viewLifecycleOwner, {
                it?.let {
                    // The header is inflated with attachToRoot false because the adapter attaches
                    // it itself.
                    val header = layoutInflater.inflate(
                        R.layout.item_course_examine_header,
                        mBinding.listRefreshLayout.recyclerView,
                        false
                    )
                    mAdapter.apply {
                        // Old headers are removed first so that each new list emission does not
                        // stack another header above the items.
                        removeAllHeaderView()
                        addHeaderView(header)

                        // setNewData replaces the adapter's items with the emitted list instead of
                        // appending to them.
                        setNewData(it)
                    }
                }
            })

            uIStateEvent.observe(viewLifecycleOwner, {
                // The refresh and load-more branches do nothing, because both features are
                // disabled in the setup above.
                when (it) {
                    is UIStateEvent.ShowRefresh -> {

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

                    }

                    is UIStateEvent.LoadMoreEnd -> {

                    }

                    is UIStateEvent.LoadMoreError -> {

                    }
                }
            })
        }
    }

    /**
     * Runs the single load for this fragment, using the courseId read in init.
     */
    override fun lazyLoadData() {
        mViewModel.getCourseExamList(courseId)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param courseId Parameter 1.
         * @param param2   Parameter 2.
         * @return A new instance of fragment CourseExamFragment.
         */
        @JvmStatic
        fun newInstance(
            courseId: String? = null,
            param2: String? = null
        ): CourseExamFragment {
            // Both values are stored as strings under their keys. A null value is stored as null
            // and read back by init as described for courseId.
            return CourseExamFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_COURSE_ID, courseId)
                    putString(ARG_PARAM2, param2)
                }
            }
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_course_exam
    }
}
