/*
 * Shows one task's details and its lesson list. init reads the task id from the intent, initView
 * sets up the title bar and the RecyclerView, and initObserve binds the ViewModel's LiveData.
 * onResume asks for the task detail, so the data reloads each time the screen comes back to the
 * foreground. Each detail result fills the text views, marks the last played lesson and replaces
 * the adapter's list, and ShowWaiting events show or hide a loading dialog.
 */
package com.brirerel.jetpack.arch.task.detail

import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityTaskDetailBinding
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * 任务详情页面
 */
class TaskDetailActivity : BaseKTVMActivity<TaskDetailViewModel, ActivityTaskDetailBinding>() {

    private val mAdapter: TaskDetailAdapter by lazy { TaskDetailAdapter() }
    /**
     * Built on first use, which is the first ShowWaiting event.
     */
    private val dialog: AlertDialog by lazy { DialogUtil.loadingDialog(this, null) }

    companion object {
        // 任务id
        const val KEY_TASK_ID = "key_task_id"
    }

    /**
     * 当前任务id
     */
    private lateinit var taskId: String

    override fun getLayoutResId(): Int = R.layout.activity_task_detail

    override fun getViewModelClass() = TaskDetailViewModel::class.java

    override fun init() {
        // A missing extra becomes an empty string, and onResume still passes it to getTaskDetail.
        taskId = intent.getStringExtra(KEY_TASK_ID) ?: ""
    }

    override fun initView() {
        initTitle()
        // 初始化列表
        initRvCourse()
    }

    // 初始化标题
    private fun initTitle() {
        with(mBinding.layoutTitle.ivBack) {
            visibility = View.VISIBLE
            this.setOnClickListener { finish() }
        }
        mBinding.layoutTitle.tvTitle.text = getString(com.brirerel.tbs.R.string.str_task_detail)
    }

    /**
     * 初始化课程列表
     */
    private fun initRvCourse() {
        // 设置layoutManager
        with(mBinding.recyclerView) {
            layoutManager = LinearLayoutManager(this@TaskDetailActivity)
            // Vertical divider of thickness 1f, with a Rect of 4dp left and right and zero top and
            // bottom.
            addItemDecoration(
                CustomDividerItemDecoration(
                    this@TaskDetailActivity,
                    DividerItemDecoration.VERTICAL,
                    1f,
                    Rect(dip(4), 0, dip(4), 0), "#FFF7F9FC", false
                )
            )
        }
        // 绑定adapter数据
        with(mAdapter) {
            // Load-more is off because setNewData delivers the whole lesson list at once.
            setEnableLoadMore(false)
            setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.recyclerView)
            disableLoadMoreIfNotFullPage()
            // 点击进入课程详情页面
            setOnItemClickListener { _, _, position ->
                mAdapter.data[position]?.id?.let {
                    startActivity<CourseDetailActivity>(
                        "key_course_id" to it
                    )
                }
            }
            // 点击去学习
            setOnItemChildClickListener { _, view, position ->
                mAdapter.data[position]?.let { lesson ->
                    if (view.id == R.id.ivStudy) {
                        lesson.id?.let {
                            startActivity<CourseDetailActivity>(
                                "key_course_id" to it
                            )
                        }
                    }
                }
            }
        }
    }

    override fun initData() {}

    override fun initObserve() {
        mViewModel.run {
            // 任务详情
            taskDetailLiveData.observe(this@TaskDetailActivity, Observer {
                it?.run {
                    mBinding.tvTitle.text = this.name
                    mBinding.tvDes.text = this.description
                    // Statuses 1 and 2 both show the days left, so status 2 with remainDay 5 shows
                    // 剩余时间：5天. Status 3 and any other value show 已结束.
                    mBinding.tvTime.text = when (taskStatus) {
                        3 -> "已结束"
                        2 -> "剩余时间：${remainDay}天"
                        1 -> "剩余时间：${remainDay}天"
                        else -> "已结束"
                    }
                    // 同步上次课程
                    this.arrLesson?.forEach { lesson ->
                        lesson.isLastPlayLesson = lesson.id == this.lastPlayLessonId
                    }
                    // 刷新更新
                    mAdapter.setNewData(this.arrLesson)
                }
            })
            // 刷新UI
            uIStateEvent.observe(this@TaskDetailActivity, Observer {
                // Only ShowWaiting does anything. The other states are matched but ignored.
                when (it) {
                    is UIStateEvent.ShowLoading -> {
                    }
                    is UIStateEvent.ShowSuccess -> {
                    }
                    is UIStateEvent.ShowEmpty -> {
                    }
                    is UIStateEvent.ShowError -> {
                    }
                    is UIStateEvent.ShowWaiting -> {
                        if (it.showLoading) {
                            DialogUtil.show(this@TaskDetailActivity, dialog)
                        } else {
                            DialogUtil.dismiss(this@TaskDetailActivity, dialog)
                        }
                    }
                }
            })
        }
    }

    /**
     * Refetching here instead of in initData reloads the detail after returning from
     * CourseDetailActivity, which keeps the last-played lesson current.
     */
    override fun onResume() {
        super.onResume()
        // 任务详情
        mViewModel.getTaskDetail(taskId)
    }
}
