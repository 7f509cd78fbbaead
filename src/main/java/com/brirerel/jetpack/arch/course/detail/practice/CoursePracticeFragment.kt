/*
 * Shows a course's practice list under two header views, loading items through
 * CoursePracticeViewModel and sharing the activity-scoped CourseDetailViewModel for course
 * details, the buy-dialog flag and enrollment. init reads the course id and obtains the shared
 * model; it must run before initObserve or any item click, since both read lateinit fields. When
 * the list arrives, each item gets a position flag, the headers appear and the adapter is
 * refilled, while status events switch the multiple-status view. A tap either raises the buy
 * dialog or opens the practice screen through a CC component call and records the course for the
 * user.
 */
package com.brirerel.jetpack.arch.course.detail.practice

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.billy.cc.core.component.CC
import com.brirerel.jetpack.arch.course.detail.CourseDetailViewModel
import com.brirerel.jetpack.base.bean.course.CourseDetailBean
import com.brirerel.jetpack.base.bean.course.CoursePracticeBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentCoursePracticeBinding

/**
 * Bundle keys written by newInstance and read back in init.
 */
private const val KEY_COURSE_ID = "key_course_id"
private const val ARG_PARAM2 = "param2"

class CoursePracticeFragment : BaseKTVMFragment<CoursePracticeViewModel, FragmentCoursePracticeBinding>() {
    private val mAdapter: CoursePracticeAdapter by lazy { CoursePracticeAdapter() }
    override fun initViewModel(): CoursePracticeViewModel =
        ViewModelProvider(this).get(CoursePracticeViewModel::class.java)

    /**
     * Assigned in init only when arguments exist; a missing id value becomes an empty string
     * there.
     */
    private lateinit var courseId: String
    private var param2: String? = null
    override fun init() {
        arguments?.let {
            courseId = it.getString(KEY_COURSE_ID) ?: ""
            param2 = it.getString(ARG_PARAM2)
        }
        // Taken from the activity rather than this fragment, so every fragment of the host
        // activity gets the same instance and sees the same course details and dialog flag.
        courseDetailViewModel = ViewModelProvider(requireActivity()).get(CourseDetailViewModel::class.java)
    }

    override fun initView() {
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private lateinit var courseDetailViewModel: CourseDetailViewModel
    private lateinit var practiceHeaderView: View
    private lateinit var practiceChapterView: View
    private fun initSwipeRefreshLayout() {
        mBinding.listRefreshLayout.swipeRefreshLayout.apply {
            // Pull-to-refresh is switched off; the list reloads only through lazyLoadData or the
            // retry button.
            isEnabled = false
            setColorSchemeResources(
                com.brirerel.tbs.R.color.colorPrimary
            )
        }
    }


    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Must come before addHeaderView below, which reads the lateinit header views this call
        // assigns.
        initRvHeaderView()
        mAdapter.run {
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            // Headers appear in the order added: the practice header first, then the chapter view.
            addHeaderView(practiceHeaderView)
            addHeaderView(practiceChapterView)
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            // With no course details loaded yet, a tap does nothing.
            setOnItemClickListener { _, _, i ->
                val courseDetailBean = courseDetailViewModel.courseDetailLiveData.value
                courseDetailBean?.run {
                    // When isShowPrice is true for this course, the tap only raises the shared
                    // buy-dialog flag and opens nothing.
                    if (AppKTUtils.isShowPrice(this.buyLesson,this.price)) {
                        courseDetailViewModel.showCourseBuyDialogLiveData.value = true
                    } else {
                        // The click position is used directly as an index into the adapter's data
                        // list.
                        val bean = data[i] as CoursePracticeBean
                        // An item without an id opens nothing, yet addUserCourse below still runs.
                        bean.id?.let { id ->
                            CC.obtainBuilder("IEvaluationExamComponent")
                                .setActionName("OPEN_COM_BRIREREL_JETPACK_EVALUATIONEXAM_KNOWLEDGEPRACTICEACTIVITY")
                                .addParam("id", id)
                                .addParam("title", bean.name)
                                .addParam("action", 0)
                                .build()
                                .callAsyncCallbackOnMainThread { _, _ ->

                                }
                        }
                        courseDetailViewModel.addUserCourse(courseId)
                    }
                }
            }
        }
    }

    private fun initRvHeaderView() {
        practiceHeaderView = layoutInflater.inflate(
            R.layout.item_course_practice_header,
            mBinding.listRefreshLayout.recyclerView,
            false
        )
        practiceChapterView = layoutInflater.inflate(
            R.layout.item_course_practice_chapter,
            mBinding.listRefreshLayout.recyclerView,
            false
        )
        // Headers stay hidden until the first list arrives.
        toggleRvHeaderView(false)
    }

    private fun toggleRvHeaderView(show: Boolean) {
        // INVISIBLE rather than GONE, so the headers keep their space while hidden.
        practiceHeaderView.visibility = if (show) View.VISIBLE else View.INVISIBLE
        practiceChapterView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener {
            // Retry repeats the same request with the stored course id.
            mViewModel.getCoursePracticeList(courseId)
        }
    }

    override fun initObserve() {
        mViewModel.apply {
            coursePracticeListLiveData.observe(viewLifecycleOwner, Observer {
                // A null list is ignored, leaving the adapter and headers unchanged.
                it?.run {
                    mAdapter.apply {
                        // Position flags: 1 = first item, 2 = last item, 4 = item in between
                        forEachIndexed { index, coursePracticeBean ->
                            coursePracticeBean.positionFlag = 0
                            // Flags combine by bitwise or: a one-item list gives 1 or 2 = 3, while
                            // three items get 1, 4, 2.
                            if (index == 0) {
                                coursePracticeBean.positionFlag =
                                    coursePracticeBean.positionFlag or 1
                            }
                            if (index == size - 1) {
                                coursePracticeBean.positionFlag =
                                    coursePracticeBean.positionFlag or 2
                            }

                            if (index > 0 && index < size - 1) {
                                coursePracticeBean.positionFlag =
                                    coursePracticeBean.positionFlag or 4
                            }
                        }
                    }
                    // Headers become visible for any non-null list, including an empty one.
                    toggleRvHeaderView(true)
                    // Replaces the adapter's whole data set with the flagged list.
                    mAdapter.setNewData(this)
                }
            })
            // Each UI state maps to one view of the multiple-status layout.
            uIStateEvent.observe(viewLifecycleOwner, Observer {
                when (it) {
                    is UIStateEvent.ShowLoading -> mBinding.listRefreshLayout.multipleStatusView.showLoading()
                    is UIStateEvent.ShowSuccess -> mBinding.listRefreshLayout.multipleStatusView.showContent()
                    is UIStateEvent.ShowEmpty -> mBinding.listRefreshLayout.multipleStatusView.showEmpty()
                    is UIStateEvent.ShowError -> mBinding.listRefreshLayout.multipleStatusView.showError()
                }
            })

            courseDetailViewModel.courseDetailLiveData.observe(viewLifecycleOwner, Observer {
                it?.run {
                    // The chapter title follows every update of the shared course details.
                    updatePracticeChapterView(this)
                }
            })
        }

    }

    private fun updatePracticeChapterView(courseDetailBean: CourseDetailBean) {
        practiceChapterView.findViewById<TextView>(R.id.tv_practice_practice_chapter_title)
            ?.apply {
                // A null name clears the title; if the view lacks the TextView, nothing happens.
                text = courseDetailBean.name ?: ""
            }
    }

    override fun lazyLoadData() {
        // Fetches the list with the id read in init.
        mViewModel.getCoursePracticeList(courseId)
    }

    override fun initData() {
    }

    override fun getLayoutResId(): Int = R.layout.fragment_course_practice

    companion object {

        @JvmStatic
        fun newInstance(courseId: String? = null, param2: String? = null) =
            CoursePracticeFragment().apply {
                arguments = Bundle().apply {
                    // A null courseId is stored as null, and init then turns it into an empty
                    // string.
                    putString(KEY_COURSE_ID, courseId)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
