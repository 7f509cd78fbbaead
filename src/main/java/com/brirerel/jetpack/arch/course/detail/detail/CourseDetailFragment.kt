/*
 * Shows a course's detail header and HTML description, and keeps a status view in step with
 * loading, success, empty and error events. The view model is shared across the host activity.
 * This fragment never starts a load itself; it only observes the detail and UI-state streams and
 * re-requests the detail on retry. The course id must arrive through the arguments bundle, which
 * newInstance builds, before retry can use it.
 */
package com.brirerel.jetpack.arch.course.detail.detail

import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.lifecycle.ViewModelProvider
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.course.detail.CourseDetailViewModel
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.DateTimeUtil
import com.brirerel.jetpack.base.util.html.URLImageGetter
import com.brirerel.jetpack.demo.databinding.FragmentCourseDetailBinding

/**
 * Bundle key under which newInstance stores the course id that init reads back.
 */
private const val KEY_COURSE_ID = "key_course_id"

private const val ARG_PARAM2 = "param2"

class CourseDetailFragment :
    BaseKTVMFragment<CourseDetailViewModel, FragmentCourseDetailBinding>() {
    /**
     * Set only in init, and only when arguments exist; the retry listener reads it, so it must be
     * set first.
     */
    private lateinit var courseId: String
    private var param2: String? = null

    /**
     * Scoped to the activity, so any fragment of the same activity that asks for this type gets
     * the same instance and state.
     */
    override fun initViewModel(): CourseDetailViewModel =
        ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)

    override fun init() {
        arguments?.apply {
            // A null or missing id becomes "", e.g. newInstance() with no id yields courseId ==
            // "".
            courseId = getString(KEY_COURSE_ID, "")
            param2 = getString(ARG_PARAM2)
        }
    }

    override fun initView() {

        initMultipleStatusView()
    }

    private fun initMultipleStatusView() {
        // Retry asks the view model to load the detail again; the result comes back through
        // courseDetailLiveData.
        mBinding.multipleStatusView.setOnRetryClickListener {
            mViewModel.getCourseDetail(courseId)
        }
    }

    override fun initObserve() {

        // Null emissions are ignored, so the last shown detail stays on screen.
        mViewModel.courseDetailLiveData.observe(viewLifecycleOwner, {
            if (it != null) {
                updateData(it)
            }
        })
        mViewModel.uIStateEvent.observe(viewLifecycleOwner, {
            when (it) {
                is UIStateEvent.ShowRefresh -> {

                }
                is UIStateEvent.ShowLoading -> {
                    mBinding.multipleStatusView.showLoading()
                }
                is UIStateEvent.ShowSuccess -> {
                    mBinding.multipleStatusView.showContent()
                }
                is UIStateEvent.ShowEmpty -> {
                    // An empty result shows the content view, not a separate empty state.
                    mBinding.multipleStatusView.showContent()
                }
                is UIStateEvent.ShowError -> {
                    mBinding.multipleStatusView.showError()
                }
                is UIStateEvent.LoadMoreCompleted -> {

                }
                is UIStateEvent.LoadMoreError -> {

                }
                is UIStateEvent.LoadMoreEnd -> {

                }
            }
        })


    }

    private fun updateData(courseDetailBean: CourseDetailBean) {
        mBinding.tvDetailHeaderTitle.text = courseDetailBean.name ?: ""
        // A null class count shows as 0, e.g. "学时：0", otherwise the count, e.g. "学时：12".
        mBinding.tvDetailHeaderStudytime.text =
            StringBuilder().append("学时：").append(if (courseDetailBean.totalClassNum == null) "0" else courseDetailBean.totalClassNum).toString()


        // A null result from DateTimeUtil shows as an empty value after the label.
        val changeValidTime = DateTimeUtil.getResiduetime(
            courseDetailBean.availableBegain,
            courseDetailBean.availableEnd
        )
        mBinding.tvDetailHeaderValidtime.text =
            StringBuilder().append("有效时间：").append(changeValidTime ?: "").toString()


        // Null or empty descriptions hide the view entirely.
        mBinding.tvJianjie.visibility = if (courseDetailBean.decription.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Parsed as HTML; URLImageGetter fills in images for tvJianjie.
        mBinding.tvJianjie.text = courseDetailBean.decription?.let { Html.fromHtml(
            it,
            URLImageGetter(mBinding.tvJianjie, requireActivity()),
            null
        )} ?: ""
    }

    override fun initData() {
    }

    override fun lazyLoadData() {
    }

    companion object {


        /**
         * putString stores null ids as well; init maps these to "".
         */
        @JvmStatic
        fun newInstance(courseId: String? = null, param2: String? = null) =
            CourseDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_COURSE_ID, courseId)
                    putString(ARG_PARAM2, param2)
                }
            }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_course_detail
}
