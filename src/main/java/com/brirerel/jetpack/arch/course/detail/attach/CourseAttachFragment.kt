/*
 * Shows one course's attachment list. init reads the course id from the arguments Bundle that
 * newInstance writes, and lazyLoadData asks CourseAttachViewModel for that course's list.
 * initObserve feeds each returned list into CourseAttachAdapter and maps UI state events onto the
 * multiple-status view. Item clicks consult the activity-scoped CourseDetailViewModel: when
 * AppKTUtils.isShowPrice holds for the loaded course, a buy dialog is requested; otherwise the
 * attachment is previewed and the course is added for the user.
 */
package com.brirerel.jetpack.arch.course.detail.attach

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.brirerel.jetpack.arch.course.detail.CourseDetailViewModel
import com.brirerel.jetpack.base.bean.course.CourseAttachBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMFragment
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.demo.databinding.FragmentCourseAttachBinding

private const val KEY_COURSE_ID = "key_course_id"
private const val ARG_PARAM2 = "param2"

/**
 * Use the [CourseAttachFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class CourseAttachFragment : BaseKTVMFragment<CourseAttachViewModel, FragmentCourseAttachBinding>() {
  private lateinit var courseId: String
  private var param2: String? = null
  private lateinit var courseDetailViewModel: CourseDetailViewModel
  /**
   * The adapter is created on first use and kept for the fragment's lifetime, so the click
   * listener and the list observer both work on the same instance.
   */
  private val mAdapter by lazy { CourseAttachAdapter() }

  override fun initViewModel(): CourseAttachViewModel = ViewModelProvider(this)[CourseAttachViewModel::class.java]

  override fun initData() {

  }

  override fun init() {
    arguments?.let {
      // A missing id argument becomes an empty string so that the lateinit field is set. If
      // arguments itself is null, courseId stays unassigned and any later read of it throws.
      courseId = it.getString(KEY_COURSE_ID) ?: ""
      param2 = it.getString(ARG_PARAM2)
    }
    // This ViewModel is taken from the activity rather than from this fragment, so it is the same
    // instance as anything else that requests it from that activity.
    courseDetailViewModel = ViewModelProvider(requireActivity())[CourseDetailViewModel::class.java]
  }

  override fun initView() {
    initSwipeRefreshLayout()
    initRecyclerView()
    initMultipleStatusView()
  }

  private fun initSwipeRefreshLayout() {
    mBinding.listRefreshLayout.swipeRefreshLayout.apply {
      isEnabled = false //设置SwipeRefreshLayout不可用
      setColorSchemeResources(com.brirerel.tbs.R.color.colorPrimary)
    }
  }

  private fun initRecyclerView() {
    mBinding.listRefreshLayout.recyclerView.layoutManager = LinearLayoutManager(activity)
    mAdapter.apply {
      // Load-more is switched off here and pull-to-refresh is disabled above, so the list is
      // filled by one complete load.
      setEnableLoadMore(false)
      setLoadMoreView(CommonLoadMoreView())
      bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
      disableLoadMoreIfNotFullPage()//如果不够一页,不显示加载更多
    }
    mAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
      courseDetailViewModel.courseDetailLiveData.value?.run {
        if (AppKTUtils.isShowPrice(buyLesson, price)) {
          courseDetailViewModel.showCourseBuyDialogLiveData.value = true
        } else {
          val courseAttachBean = mAdapter.data[position]
          courseDetailViewModel.docPreview(courseAttachBean)
          courseDetailViewModel.addUserCourse(courseId)
        }
      }
    }
  }

  private fun initMultipleStatusView() {
    // Retry reloads with the same course id. The ViewModel shows the loading state again only if
    // it holds no list yet.
    mBinding.listRefreshLayout.multipleStatusView.setOnRetryClickListener { mViewModel.getCourseAttachList(courseId) }
  }

  override fun initObserve() {
    mViewModel.run {
      courseAttachListLiveData.observe(viewLifecycleOwner, Observer<List<CourseAttachBean>> { data ->
        data?.let {
          // The header is inflated again and replaces any earlier header on every emission, so
          // repeated loads, such as after a retry, never stack several headers.
          val headerView = layoutInflater.inflate(R.layout.item_course_attach_header, mBinding.listRefreshLayout.recyclerView, false)
          mAdapter.apply {
            removeAllHeaderView()
            addHeaderView(headerView)
            setNewData(it)
          }
        }
      })
      // Only the loading, success, empty and error states change the view. Refresh and load-more
      // events are ignored because both features are disabled above.
      uIStateEvent.observe(viewLifecycleOwner, Observer<UIStateEvent> { event ->
        when (event) {
          is UIStateEvent.ShowRefresh -> {
          }
          is UIStateEvent.ShowLoading -> {
            mBinding.listRefreshLayout.multipleStatusView.showLoading()
          }
          is UIStateEvent.LoadMoreEnd -> {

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
          is UIStateEvent.LoadMoreError -> {
          }
        }
      })
    }
  }

  /**
   * The list is fetched through the ViewModel, which relies on init having already assigned
   * courseId.
   */
  override fun lazyLoadData() {
    mViewModel.getCourseAttachList(courseId)
  }

  override fun getLayoutResId(): Int = R.layout.fragment_course_attach

  companion object {

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param courseId Course id.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CourseAttachFragment.
     */
    @JvmStatic
    fun newInstance(courseId: String? = null, param2: String? = null): CourseAttachFragment {
      // Both values are stored in the Bundle even when they are null. init later turns a null
      // course id into an empty string.
      val fragment = CourseAttachFragment()
      val bundle = Bundle()
      bundle.putString(KEY_COURSE_ID, courseId)
      bundle.putString(ARG_PARAM2, param2)
      fragment.arguments = bundle
      return fragment
    }
  }
}
