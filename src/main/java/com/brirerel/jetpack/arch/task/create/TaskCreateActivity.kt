/*
 * Builds and edits a task: the user fills in a title, a start date, an end date and a description,
 * picks courses and trainees on separate selection screens, then either saves a draft or
 * publishes. init reads the new-or-edit mode and the task id from the Intent. initView wires each
 * section, and initObserve reacts to the view model's results. Each selection screen returns a
 * full list that replaces the adapter's data. Both adapters' data lists are the source of the IDs
 * that onPublish sends, and every change to them is followed by a refresh of the matching collapse
 * label so its count stays current.
 */
package com.brirerel.jetpack.arch.task.create

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Rect
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.immersionbar.ImmersionBar
import com.brirerel.jetpack.arch.course.select.CourseSelectActivity
import com.brirerel.jetpack.arch.user.select.UserSelectActivity
import com.brirerel.jetpack.base.bean.SimpleIDBean
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.bean.task.QAddTask
import com.brirerel.jetpack.base.bean.user.UserBean
import com.brirerel.jetpack.base.common.DialogUtil
import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTVMActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.response.UIStateEvent
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.base.view.CommonLoadMoreView
import com.brirerel.jetpack.base.view.divider.CustomDividerItemDecoration
import com.brirerel.jetpack.demo.databinding.ActivityTaskCreateBinding
import org.jetbrains.anko.startActivityForResult

class TaskCreateActivity :
        BaseKTVMActivity<TaskCreateViewModel, ActivityTaskCreateBinding>() {
    
    //新建意图来源
    private var actionFrom: Int = FROM_NEW
    /**
     * Used only when actionFrom is FROM_EDIT. If it is null in edit mode, no existing task is
     * loaded and the request goes out without an id.
     */
    private var taskId: String? = null
    
    /** 返回时退出当前界面Dialog */
    private var cancelDialog: Dialog? = null
    
    override fun getViewModelClass(): Class<TaskCreateViewModel> {
        return TaskCreateViewModel::class.java
    }
    
    /**
     * The adapters' data lists hold the current selections. Selection screens overwrite them, the
     * delete buttons shrink them, and onPublish reads them.
     */
    private val mRvCourseAdapter: RvCourseAdapter by lazy { RvCourseAdapter() }
    private val mRvUserAdapter: RvUserAdapter by lazy { RvUserAdapter() }
    
    override fun getLayoutResId(): Int {
        return R.layout.activity_task_create
    }
    
    /**
     * Must run before initView and initData, because initTitle and initData branch on actionFrom.
     * When the extra is missing, the screen falls back to FROM_NEW.
     */
    override fun init() {
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init()
        actionFrom = intent.getIntExtra(KEY_ACTION_FROM, FROM_NEW)
        taskId = intent.getStringExtra(KEY_TASK_ID)
        
    }
    
    override fun initView() {
        initTitle()
        initContent()
        initTime()
        initCourse()
        initUser()
        initBottomBar()
    }
    
    private fun initContent() {
        mBinding.etDes.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // A null Editable counts as 0 characters. The counter only displays the length,
                // for example "15/2000" after 15 characters, and does not cut the text off.
                val size = editable?.length ?: 0
                mBinding.tvDesNum.text = "$size/2000"
            }
            
            override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
            ) {
            }
            
            override fun onTextChanged(
                    charSequence: CharSequence?,
                    i: Int,
                    i1: Int,
                    i2: Int
            ) {
            }
        })
    }
    
    private fun initTime() {
        // The start and end rows share one picker method and differ only in which TextView
        // receives the chosen date.
        mBinding.llBeginTime.setOnClickListener {
            selectBeginTime(mBinding.tvBeginTime)
        }
        mBinding.llEndTime.setOnClickListener {
            selectBeginTime(mBinding.tvEndTime)
        }
    }
    
    private fun selectBeginTime(tv: TextView) {
        // Hides the keyboard first so it does not cover the picker.
        KeyboardUtils.hideSoftInput(this)
        // Only year, month and day are enabled in the picker. The result is written as
        // "yyyy-MM-dd", the same pattern onPublish parses back to compare the two dates.
        TimePickerBuilder(this) { date, v ->
            tv.text = TimeUtils.date2String(date, "yyyy-MM-dd")
            // Makes the date TextView focusable and focuses it, which pulls focus away from the
            // text field that had it.
            tv.isFocusable = true
            tv.isFocusableInTouchMode = true
            tv.requestFocus()
        }
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setCancelText("取消")
                .setSubmitText("确定")
                .build()
                .show()
    }
    
    private fun initCourse() {
        mBinding.llCourseAdd.setOnClickListener {
            // Passes the current course list under the same key that onActivityResult later reads
            // the returned list from.
            startActivityForResult<CourseSelectActivity>(
                    REQUEST_CODE_COURSE_SELECT,
                    "key_course_selected_list" to mRvCourseAdapter.data
            )
        }
        mBinding.ctvCourseOpen.setOnClickListener {
            mBinding.ctvCourseOpen.toggle()
            updateCtvCourseOpenUI()
        }
        initRvCourse()
    }
    
    /**
     * Checked means collapsed: the list is hidden and the label invites expanding. Either way the
     * label shows the live count, for example "展开（已选：3个）" with 3 courses while collapsed.
     */
    private fun updateCtvCourseOpenUI() {
        if (mBinding.ctvCourseOpen.isChecked) {
            mBinding.ctvCourseOpen.text = "展开（已选：${mRvCourseAdapter.data.size}个）"
            mBinding.rvCourse.visibility = View.GONE
        } else {
            mBinding.ctvCourseOpen.text = "收起（已选：${mRvCourseAdapter.data.size}个）"
            mBinding.rvCourse.visibility = View.VISIBLE
        }
    }
    
    private fun initRvCourse() {
        mBinding.rvCourse.layoutManager = LinearLayoutManager(this)
        mBinding.rvCourse.addItemDecoration(
                CustomDividerItemDecoration(
                        this,
                        RecyclerView.VERTICAL,
                        1f,
                        Rect(0, 0, 0, 0),
                        "#FFF7F9FC",
                        false
                )
        )
        // Paging is switched off because the list is filled locally, never page by page.
        // CommonLoadMoreView is still set as the footer view.
        mRvCourseAdapter.apply {
            this.setEnableLoadMore(false)
            this.setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvCourse)
            disableLoadMoreIfNotFullPage()
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivDelete) {
                    // Removes the row and then relabels, so removing 1 of 3 courses makes the
                    // label show 2.
                    mRvCourseAdapter.remove(position)
                    updateCtvCourseOpenUI()
                }
            }
        }
    }
    
    private fun initUser() {
        mBinding.llUserAdd.setOnClickListener {
            // Passes the current trainee list under the key that onActivityResult reads the reply
            // from.
            startActivityForResult<UserSelectActivity>(
                    REQUEST_CODE_USER_SELECT,
                    "key_user_selected_list" to mRvUserAdapter.data
            )
        }
        mBinding.ctvUserOpen.setOnClickListener {
            mBinding.ctvUserOpen.toggle()
            updateCtvUserOpenUI()
        }
        initRvUser()
    }
    
    private fun updateCtvUserOpenUI() {
        if (mBinding.ctvUserOpen.isChecked) {
            mBinding.ctvUserOpen.text = "展开（已选：${mRvUserAdapter.data.size}个）"
            mBinding.rvUser.visibility = View.GONE
        } else {
            mBinding.ctvUserOpen.text = "收起（已选：${mRvUserAdapter.data.size}个）"
            mBinding.rvUser.visibility = View.VISIBLE
        }
    }
    
    private fun initRvUser() {
        mBinding.rvUser.layoutManager = LinearLayoutManager(this)
        mBinding.rvUser.addItemDecoration(
                CustomDividerItemDecoration(
                        this,
                        RecyclerView.VERTICAL,
                        1f,
                        Rect(0, 0, 0, 0),
                        "#FFF7F9FC",
                        false
                )
        )
        // Same setup as the course list: no paging, and each row's delete button removes that row
        // and refreshes the count.
        mRvUserAdapter.apply {
            this.setEnableLoadMore(false)
            this.setLoadMoreView(CommonLoadMoreView())
            bindToRecyclerView(mBinding.rvUser)
            disableLoadMoreIfNotFullPage()
            setOnItemChildClickListener { adapter, view, position ->
                if (view.id == R.id.ivDelete) {
                    mRvUserAdapter.remove(position)
                    updateCtvUserOpenUI()
                }
            }
        }
    }
    
    private fun initBottomBar() {
        mBinding.tvTempStorage.setOnClickListener {
            // Type 1 comes from the temporary-save button and type 0 from the publish button. The
            // value goes into QAddTask unchanged.
            onPublish(1)
        }
        mBinding.tvPublish.setOnClickListener {
            onPublish(0)
        }
    }
    
    private fun onPublish(type: Int) {
        // Drops rapid repeat taps so a double tap does not send two requests.
        if (Utils.isFastDoubleClick()) {
            return
        }
        val title = mBinding.etTitle.text.toString().trim()
        val beginTime = mBinding.tvBeginTime.text.toString()
        val endTime = mBinding.tvEndTime.text.toString()
        val des = mBinding.etDes.text.toString().trim()
        val list = mRvCourseAdapter.data.map { SimpleIDBean(it.id!!) }
        val userList = mRvUserAdapter.data.map { SimpleIDBean(it.id!!) }
        
        // Checks run in a fixed order, and the first failure shows its toast and stops. The order
        // is title, start date, end date, date order, courses, then trainees.
        if (title.isEmpty()) {
            ToastUtils.showShort("任务名称不能为空")
            return
        }
        if (beginTime.isEmpty()) {
            ToastUtils.showShort("任务开始时间不能为空")
            return
        }
        if (endTime.isEmpty()) {
            ToastUtils.showShort("任务截止时间不能为空")
            return
        }
        
        // Both dates are parsed at day precision, so a start date equal to the end date passes.
        // Only a start strictly later than the end is rejected.
        if (TimeUtils.string2Millis(beginTime, "yyyy-MM-dd") > TimeUtils.string2Millis(
                        endTime, "yyyy-MM-dd"
                )
        ) {
            ToastUtils.showShort("任务开始时间不能晚于截止时间")
            return
        }
        
        if (list.isEmpty()) {
            ToastUtils.showShort("请添加课程")
            return
        }
        if (userList.isEmpty()) {
            ToastUtils.showShort("请添加学员")
            return
        }
        
        val qAddTask = QAddTask(
                title,
                beginTime,
                endTime,
                des,
                list,
                userList,
                type
        )
        
        // In edit mode the existing id is attached so the request targets the stored task. In new
        // mode no id is set.
        if (actionFrom == FROM_EDIT) {
            taskId?.let {
                qAddTask.id = it
            }
        }
        // The second argument is true only for a new task. An edit with no taskId still passes
        // false.
        mViewModel.publishTask(qAddTask, actionFrom == FROM_NEW)
    }
    
    private fun initTitle() {
        mBinding.layoutTitle.ivBack.visibility = View.VISIBLE
        mBinding.layoutTitle.ivBack.setOnClickListener {
            doFinish()
        }
        
        // Depends on actionFrom already being set by init.
        mBinding.layoutTitle.tvTitle.text =
                if (actionFrom == FROM_NEW) getString(com.brirerel.tbs.R.string.str_task_new)
                else getString(com.brirerel.tbs.R.string.str_task_edit)
    }
    
    /**
     * The back key goes through the same confirmation as the title bar's back arrow.
     */
    override fun onBackPressed() {
        doFinish()
    }
    
    private fun doFinish() {
        // The dialog is kept in cancelDialog so both buttons can dismiss it. "确定" dismisses it and
        // closes the screen without saving. "取消" only dismisses it.
        cancelDialog = DialogUtil.showAlert(
                this, "提示", com.brirerel.tbs.R.drawable.popup_icon_hint, "是否放弃创建？", "确定",
                "取消",
                View.OnClickListener {
                    cancelDialog?.dismiss()
                    finish()
                }, View.OnClickListener {
            cancelDialog?.dismiss()
        }, true
        )
    }
    
    override fun initObserve() {
        // The screen closes only when the publish result is true. A false or null result leaves
        // the form as it is for another try.
        mViewModel.publishTaskLiveData.observe(this, Observer {
            if (it == true) {
                finish()
            }
        })
        // Fills the form from a loaded task in edit mode. A null value is ignored.
        mViewModel.tempTaskLiveData.observe(this, Observer {
            if (it == null) {
                return@Observer
            }
            mBinding.etTitle.setText(it.name)
            mBinding.tvBeginTime.text = it.availableBegain
            mBinding.tvEndTime.text = it.availableEnd
            mBinding.etDes.setText(it.description)
            
            // Converts each lesson into a CourseBean, taking the picture from column3. Null
            // lessons still produce an entry whose fields are all null.
            mRvCourseAdapter.setNewData(
                    mutableListOf<CourseBean>().apply {
                        it.arrLesson?.forEach { lesson ->
                            add(
                                    CourseBean(
                                            id = lesson?.id,
                                            name = lesson?.name,
                                            picture = lesson?.column3
                                    )
                            )
                        }
                    }
            )
            // Relabels after the bulk replace so the count matches the loaded lessons.
            updateCtvCourseOpenUI()
            
            // Each user becomes a UserBean whose avatar comes from column1.
            mRvUserAdapter.setNewData(
                    mutableListOf<UserBean>().apply {
                        it.arrUser?.forEach { user ->
                            add(
                                    UserBean(
                                            avatar = user?.column1,
                                            id = user?.id,
                                            name = user?.name
                                    )
                            )
                        }
                    }
            )
            updateCtvUserOpenUI()
        })
        // Only ShowWaiting acts here: it shows or hides the shared loading dialog according to
        // showLoading. The other states are ignored.
        mViewModel.uIStateEvent.observe(this, Observer { uiState ->
            when (uiState) {
                is UIStateEvent.ShowLoading -> {
                }
                is UIStateEvent.ShowSuccess -> {
                }
                is UIStateEvent.ShowEmpty -> {
                }
                is UIStateEvent.ShowError -> {
                }
                is UIStateEvent.ShowWaiting -> {
                    if (uiState.showLoading) {
                        DialogUtil.show(this@TaskCreateActivity, dialog)
                    } else {
                        DialogUtil.dismiss(this@TaskCreateActivity, dialog)
                    }
                }
            }
        })
    }
    
    /**
     * Built lazily, on the first ShowWaiting event.
     */
    private val dialog: AlertDialog by lazy { DialogUtil.loadingDialog(this@TaskCreateActivity, null) }
    
    override fun initData() {
        // Sets both labels before any data arrives, so an empty list starts with a count of 0.
        updateCtvCourseOpenUI()
        updateCtvUserOpenUI()
        // Only edit mode with a non-null taskId loads the stored task. Its contents arrive later
        // through tempTaskLiveData.
        if (actionFrom == FROM_EDIT) {
            taskId?.let {
                mViewModel.getTempTask(it)
            }
        }
    }
    
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled selection screen leaves the current lists untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == REQUEST_CODE_COURSE_SELECT) {
            if (data == null) {
                return
            }
            // The returned list replaces the whole selection. If the extra is missing, the list
            // becomes empty and all selected courses are cleared.
            val list =
                    data.getSerializableExtra("key_course_selected_list") as MutableList<CourseBean>?
                            ?: mutableListOf()
            mRvCourseAdapter.setNewData(list)
            updateCtvCourseOpenUI()
        } else if (requestCode == REQUEST_CODE_USER_SELECT) {
            if (data == null) {
                return
            }
            // The same replace-all rule applies to trainees.
            val list =
                    data.getSerializableExtra("key_user_selected_list") as MutableList<UserBean>?
                            ?: mutableListOf()
            mRvUserAdapter.setNewData(list)
            updateCtvUserOpenUI()
        }
    }
    
    companion object {
        //创建任务新建
        const val FROM_NEW = 1
        //创建任务编辑
        const val FROM_EDIT = 2
        /**
         * Intent extra keys read in init: the mode, which defaults to FROM_NEW, and the id of the
         * task to edit.
         */
        const val KEY_ACTION_FROM = "key_action_from"
        const val KEY_TASK_ID = "key_task_id"
        
        /**
         * Request codes that route each onActivityResult reply to the course list or the trainee
         * list.
         */
        const val REQUEST_CODE_COURSE_SELECT = 101
        const val REQUEST_CODE_USER_SELECT = 102
    }
    
}
