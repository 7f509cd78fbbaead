/*
 * Shows a teacher's teaching records in a pull-to-refresh RecyclerView with paged loading, taking
 * the teacher id from the launching Intent. Swipe-to-refresh, the status view's retry and the
 * first load ask TeachingRecordViewModel for a refresh, while the adapter's load-more callback
 * asks for the next page. The activity observes two LiveData streams: the record list, which
 * replaces the adapter data, and UIStateEvent values, which switch the status view or the
 * load-more footer. Tapping a row opens its course detail, and tapping its student-list view opens
 * the student list for that record.
 */
package com.brirerel.jetpack.arch.teacher.teachingrecord

import android.graphics.Rect
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.teacher.studentlist.StudentListActivity
import com.brirerel.jetpack.base.bean.teacher.TeachingRecordBean
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityTeachingRecordBinding
import com.brirerel.tbs.R
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * 跟进老师的授课记录
 */
class TeachingRecordActivity : BaseKTVMActivity<TeachingRecordViewModel, ActivityTeachingRecordBinding>() {

    companion object {
        //传参 teacher_id 老师ID
        const val KEY_TEACHER_ID = "key_teacher_id"
    }

    /**
     * 跟进老师的授课记录 Adapter Lazy延迟加载
     */
    private val mAdapter: TeachingRecordAdapter by lazy { TeachingRecordAdapter() }

    /**
     * Set in init from the Intent; because it is lateinit, any load triggered before init would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var teacherId: String

    /**
     * The layout and view ids come from the cn.com.brirerel.tiantian R class, while strings and
     * colours come from the imported com.brirerel.tbs.R.
     */
    override fun getLayoutResId(): Int = cn.com.brirerel.tiantian.R.layout.activity_teaching_record

    override fun getViewModelClass(): Class<TeachingRecordViewModel> = TeachingRecordViewModel::class.java

    override fun init() {
        // A missing extra becomes an empty string, which is then sent with every load request.
        teacherId = intent.getStringExtra(KEY_TEACHER_ID) ?: ""
    }

    override fun initView() {
        initTitle()
        initSwipeRefreshLayout()
        initRecyclerView()
        initMultipleStatusView()
    }

    private fun initTitle() {
        mBinding.run {
            layoutTitle.run {
                ivBack.run {
                    visibility = View.VISIBLE
                    setOnClickListener {
                        finish()
                    }
                }
                tvTitle.text = getString(R.string.str_teaching_record)
            }
        }
    }

    private fun initSwipeRefreshLayout() {
        mBinding.run {
            listRefreshLayout.swipeRefreshLayout.run {
                setColorSchemeResources(R.color.colorPrimary)
                // Pulling down reloads from the first page, replacing the current list.
                setOnRefreshListener {
                    mViewModel.getTeachingRecordList(true, teacherId)
                }
            }
        }
    }

    private fun initRecyclerView() {
        mBinding.listRefreshLayout.recyclerView.run {
            layoutManager = LinearLayoutManager(this@TeachingRecordActivity)
            //设置 CustomDividerItemDecoration
            val startOffset = context.dip(4)
            val endOffset = context.dip(4)
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@TeachingRecordActivity,
                    1,
                    1.0f,
                    Rect(startOffset, 0, endOffset, 0),
                    "#FFF7F9FC",
                    false
                )
            )
        }

        mAdapter.run {
            //设置加载更多视图
            setLoadMoreView(CommonLoadMoreView())
            // Binding attaches the adapter to the list's RecyclerView, which the load-more
            // listener below also receives.
            bindToRecyclerView(mBinding.listRefreshLayout.recyclerView)
            disableLoadMoreIfNotFullPage()
            // Passing false makes the view model append the next page instead of resetting to page
            // one.
            setOnLoadMoreListener({
                mViewModel.getTeachingRecordList(false, teacherId)
            }, mBinding.listRefreshLayout.recyclerView)
            //设置Item点击事件
            setOnItemClickListener { _, _, position ->
                val item = data[position] ?: return@setOnItemClickListener
                val courseId = item.id
                // Records without an id open nothing; the same id is sent as the course id here
                // and as the lesson id for the student list.
                if (courseId != null) {
                    startActivity<CourseDetailActivity>(
                        "key_course_id" to courseId
                    )
                }
            }
            //设置Item childView点击事件
            setOnItemChildClickListener { _, view, position ->
                val item = data[position] ?: return@setOnItemChildClickListener
                when (view.id) {
                    // Only the student-list view is handled; other child clicks do nothing.
                    cn.com.brirerel.tiantian.R.id.tvStudentList -> { // 学生列表
                        val lessonId = item.id
                        if (lessonId != null) {
                            startActivity<StudentListActivity>(
                                "key_lesson_id" to lessonId
                            )
                        }
                    }
                    else -> {
                    }
                }
            }
        }
    }

    private fun initMultipleStatusView() {
        mBinding.listRefreshLayout.run {
            multipleStatusView.run {
                // Retry from the error view reloads the first page like a refresh.
                setOnRetryClickListener {
                    mViewModel.getTeachingRecordList(true, teacherId)
                }
            }
        }
    }

    override fun initObserve() {
        mViewModel.run {
            //初始化 跟进老师的授课记录 数据源
            teachingRecordBeanListLiveData.observe(this@TeachingRecordActivity, Observer<List<TeachingRecordBean>> {
                // Each emitted list replaces the adapter data rather than being appended to it.
                mAdapter.setNewData(it)
            })
            //初始化 UI通知Event 数据源
            uIStateEvent.observe(this@TeachingRecordActivity, Observer {
                // Status events switch the multiple status view, load-more events drive the
                // adapter's footer, and any other event is ignored.
                when (it) {
                    is UIStateEvent.ShowRefresh -> {
                        // Shows or stops the spinner using the flag carried by the event.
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
                        // Only the error view is shown; the event's message and code are not
                        // displayed.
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
                    else -> {
                    }
                }
            })
        }
    }

    override fun initData() {
        // The first load is a refresh, so it requests page one for the teacher id read in init.
        mViewModel.getTeachingRecordList(true, teacherId)
    }
}
