/*
 * Shows a course's teacher name, HTML introduction and avatar using a CourseDetailViewModel shared
 * with the host activity. The course id is read from the arguments in init. Observers on the
 * course detail LiveData fill the views, and UI state events switch the multiple status view
 * between loading, content and error. Retrying on that view requests the course detail again.
 * Because initData and lazyLoadData are empty, this fragment sends a request only when the user
 * retries.
 */
package com.brirerel.jetpack.arch.course.detail.teacher

import android.os.Bundle
import android.text.Html
import android.view.View

import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.brirerel.jetpack.arch.course.detail.CourseDetailViewModel
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.html.URLImageGetter
import com.brirerel.jetpack.demo.databinding.FragmentTeacherStyleBinding
import com.brirerel.tbs.R

private const val KEY_COURSE_ID = "key_course_id"
private const val ARG_PARAM2 = "param2"

/**
 * Shows the teacher's name, introduction and avatar of a course.
 */
class TeacherStyleFragment : BaseKTVMFragment<CourseDetailViewModel, FragmentTeacherStyleBinding>() {

    private lateinit var courseId: String
    private var param2: String? = null

    override fun initViewModel(): CourseDetailViewModel {
        // The ViewModel is scoped to the activity, so this fragment gets the same instance, data
        // and state events as any other fragment of that activity that asks for it this way.
        return ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
    }

    override fun getLayoutResId() = cn.com.brirerel.tiantian.R.layout.fragment_teacher_style

    override fun init() {
        arguments?.let {
            // If the key is missing, the id becomes an empty string instead of null.
            courseId = it.getString(KEY_COURSE_ID) ?: ""
            param2 = it.getString(ARG_PARAM2)
        }
    }

    override fun initView() {
        initMultipleStatusView()
    }

    private fun initMultipleStatusView() {
        mBinding.multipleStatusView.setOnRetryClickListener {
            // The retry only sends the request. The observers registered in initObserve then
            // update the status view and the fields.
            mViewModel.getCourseDetail(courseId)
        }
    }

    override fun initData() {

    }

    /**
     * 视图状态监听观察
     */
    override fun initObserve() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. A null value
        // is skipped, so the fields keep their previous contents.
        mViewModel.courseDetailLiveData.observe(viewLifecycleOwner) {
            it?.run {
                updateData(it)
            }
        }
        mViewModel.uIStateEvent.observe(viewLifecycleOwner) {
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
                    // Empty is shown as content too, so the fields keep whatever they last showed.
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
                else -> {}
            }
        }
    }

    private fun updateData(courseDetailBean: CourseDetailBean) {
        mBinding.tvTeatherName.text = courseDetailBean.teacherIdName ?: ""
        mBinding.tvIntroduction.run {
            visibility =
                if (courseDetailBean.teacherDecription.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The description is parsed as HTML. URLImageGetter is given the TextView so that
            // images in the text can be loaded into it. A null or empty description hides the view
            // and clears its text.
            text = courseDetailBean.teacherDecription?.let { description ->
                Html.fromHtml(
                    description,
                    URLImageGetter(mBinding.tvIntroduction, requireActivity()), null
                )
            } ?: ""
        }
        // ApiUrlUtil turns the avatar path into a full URL. The default user picture is shown
        // while the image loads and if loading fails.
        Glide.with(requireActivity()).load(ApiUrlUtil.getPicUrlComplete(courseDetailBean.teacherAvatar))
            .placeholder(R.drawable.ic_user_pic_default).error(R.drawable.ic_user_pic_default)
            .into(mBinding.ivCommentHeader)
    }

    override fun lazyLoadData() {

    }

    companion object {
        /**
         * Creates a new instance of this fragment using the provided parameters.
         *
         * @param courseId Id of the course.
         * @param param2 Parameter 2.
         * @return A new instance of fragment TeacherStyleFragment.
         */
        @JvmStatic
        fun newInstance(courseId: String? = null, param2: String? = null) =
            TeacherStyleFragment().apply {
                // Both values may be null. putString stores the null, and init then turns a null
                // id into an empty string.
                arguments = Bundle().apply {
                    putString(KEY_COURSE_ID, courseId)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
