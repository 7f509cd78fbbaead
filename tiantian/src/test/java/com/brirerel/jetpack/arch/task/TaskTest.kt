/*
 * Exercises study tasks under Robolectric, logging in anew for each account. One user creates
 * tasks for another and publishes them or saves drafts, the other finds and studies them, and the
 * creator's assigned list then shows progress. Helpers fill the create form, set dates through the
 * DatePicker inside the latest AlertDialog, and choose a course and a user on screens that return
 * results. The logged study time is read straight from the course detail API, and the validation
 * test walks the form's checks in the order publish reports them.
 */
package com.brirerel.jetpack.arch.task

import android.app.Activity
import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.clickText
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.course.select.CourseSelectActivity
import com.brirerel.jetpack.arch.task.create.TaskCreateActivity
import com.brirerel.jetpack.arch.task.detail.TaskDetailActivity
import com.brirerel.jetpack.arch.task.progress.TaskProgressActivity
import com.brirerel.jetpack.arch.user.select.UserSelectActivity
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.forResult
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.nextIntent
import com.brirerel.jetpack.test.Screens.toast
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.chad.library.adapter.base.BaseQuickAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration
import java.time.LocalDate

/** Study tasks from the home screen: made for others, found in their tasks, studied, and their progress; drafts. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class TaskTest {

    @Before
    fun setUp() {
        // Only accessed, so StubBackend is set up before any login.
        StubBackend.server
        ACacheUtil.Account.appFirstOpen = false
    }

    private fun tasks(phone: String, password: String): TaskActivity {
        // Logging out first makes every call a new session as the given account, even when it is
        // the one already logged in.
        ACacheUtil.logout()
        val home = logIn(openLogin(), phone, password)
        clickText(home, "学习任务")
        return next(home)
    }

    /**
     * Depth-first search of the view tree for the first view of the given class, or null if there
     * is none.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? =
        if (type.isInstance(view)) type.cast(view)
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), type) } }

    /** Picks the day in the date dialog that the row opens. */
    private fun pickDate(create: Activity, row: Int, day: LocalDate) {
        click(create, row)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // DatePicker months count from 0, so monthValue - 1 is passed: March, monthValue 3, is
        // passed as 2.
        find(dialog.window!!.decorView, DatePicker::class.java)!!.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        // The positive button confirms the date back to the row that opened the dialog.
        tap(dialog.getButton(AlertDialog.BUTTON_POSITIVE))
    }

    /** The new-task page, filled in: this week, the course found by its name, the user found in their department. */
    private fun newTask(tasks: TaskActivity, name: String, course: String, department: String, user: String): TaskCreateActivity {
        click(tasks, R.id.ivMore)
        val create = next<TaskCreateActivity>(tasks)
        type(create, R.id.etTitle, name)
        // Today to seven days ahead keeps the begin date before the end date, which publish
        // checks.
        pickDate(create, R.id.llBeginTime, LocalDate.now())
        pickDate(create, R.id.llEndTime, LocalDate.now().plusDays(7))
        click(create, R.id.llCourseAdd)
        // The block works on the course selection screen that create started; searching first
        // narrows the list so clickText finds the course.
        forResult<CourseSelectActivity>(create) {
            type(it, R.id.etSearch, course)
            clickText(it, course)
            click(it, R.id.tvConfirm)
        }
        click(create, R.id.llUserAdd)
        forResult<UserSelectActivity>(create) {
            // the top department's users come first; a department tapped before they are in would get them
            waitFor("the top department's users") { users(it).isNotEmpty() }
            clickText(it, department)
            clickText(it, user)
            click(it, R.id.tvConfirm)
        }
        assertTrue(course in texts(create) && user in texts(create))
        return create
    }

    /**
     * The user adapter's backing data; an empty list means the department's users are not loaded
     * yet.
     */
    private fun users(select: Activity) = (select.findViewById<RecyclerView>(R.id.rvUser).adapter as BaseQuickAdapter<*, *>).data

    /** The list row that shows the text. */
    private fun rowOf(activity: Activity, text: String): View {
        // Does not wait for the text, so callers wait first. The climb stops at the view whose
        // parent is a RecyclerView, which is the row.
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        var view = found.first { it.isShown }
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun studyTime(resourceId: String) = runBlocking {
        // Flattens the second level of course c-119's resource tree, takes the item with that id
        // and gives its studyTime, or 0 when the server sends none. A missing tree, child list or
        // item throws instead.
        NetWorkManager.instance.apiService.getCourseDetail(QCommonDetail("c-119")).apiData()
            .resourceTree!!.children!!.flatMap { it.children ?: emptyList() }.map { it.item!! }
            .first { it.id == resourceId }.studyTime ?: 0
    }

    @Test
    fun aTaskForAnotherUserShowsInTheirTasksAndItsProgressFollowsTheirStudy() {
        // The first account makes a task for a user chosen under a department, then publishes it.
        val create = newTask(tasks("13800000009", "sun12345"), "岗前安全交底学习", "岗前安全交底", "培训部", "周八")
        click(create, R.id.tvPublish)
        waitFor("the task to be published") { create.isFinishing }

        // 周八 finds it in their tasks, opens its course and studies its video
        val mine = tasks("13800000010", "zhou1234")
        waitForText(mine, "岗前安全交底学习")
        assertTrue("创建人：孙七" in texts(mine))
        clickText(mine, "岗前安全交底学习")
        val detail = next<TaskDetailActivity>(mine)
        clickText(detail, "岗前安全交底")
        // Built from detail's next intent rather than taken with next, so the test holds the
        // controller and can end the course's lifecycle later.
        val screen = Robolectric.buildActivity(CourseDetailActivity::class.java, nextIntent(detail)).setup()
        val course = screen.get()
        clickText(course, "安全交底")
        val player = course.findViewById<View>(R.id.superPlayerView)
        waitFor("the video to play") { player.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        tap(player)
        // Polls the server until resource res-119-1 has at least 10 of study time logged.
        waitFor("the study log") { studyTime("res-119-1") >= 10 }
        // 周八 leaves the course, and its study timer ends before another user logs in
        screen.pause().stop().destroy()

        // 孙七 sees the task done by its one user, and the class hours 周八 finished
        val assigned = tasks("13800000009", "sun12345")
        clickText(assigned, "指派任务")
        waitForText(assigned, "岗前安全交底学习")
        // Done users over assigned users: the one assigned user studied the course, so 1/1.
        assertEquals("完成：1/1", rowOf(assigned, "岗前安全交底学习").findViewById<TextView>(R.id.tvProgress).text.toString())
        clickText(assigned, "岗前安全交底学习")
        val progress = next<TaskProgressActivity>(assigned)
        waitForText(progress, "周八")
        // Finished class hours against the course's total.
        assertTrue("0.5/0.5" in texts(progress))
    }

    @Test
    fun aDraftReopensForEditingAndIsPublishedFromThere() {
        val tasks = tasks("13800000009", "sun12345")
        val create = newTask(tasks, "消防器材认知", "消防安全基础知识", "培训部", "周八")
        // Saving a draft closes the form, as publishing does.
        click(create, R.id.tvTempStorage)
        waitFor("the draft to be saved") { create.isFinishing }

        clickText(tasks, "指派任务")
        waitForText(tasks, "消防器材认知")
        assertTrue(rowOf(tasks, "消防器材认知").findViewById<View>(R.id.ivPublishStatus).isShown)
        clickText(tasks, "消防器材认知")
        val edit = next<TaskCreateActivity>(tasks)
        // The draft's user loads from the server, so its name is awaited before the fields are
        // checked.
        waitForText(edit, "周八")
        assertEquals("消防器材认知", edit.findViewById<TextView>(R.id.etTitle).text.toString())
        assertTrue("消防安全基础知识" in texts(edit))
        type(edit, R.id.etTitle, "消防器材认知与使用")
        click(edit, R.id.tvPublish)
        waitFor("the task to be published") { edit.isFinishing }

        // published, it shows its progress in the list, and 周八 gets it
        clickText(tasks, "我的任务")
        clickText(tasks, "指派任务")
        waitForText(tasks, "消防器材认知与使用")
        // Right after publishing, the one assigned user has not finished, so 0/1.
        assertEquals("完成：0/1", rowOf(tasks, "消防器材认知与使用").findViewById<TextView>(R.id.tvProgress).text.toString())
        // A new login as the receiver must find the renamed task.
        waitForText(tasks("13800000010", "zhou1234"), "消防器材认知与使用")
    }

    @Test
    fun aTaskNeedsANameDatesInOrderACourseAndAUser() {
        val tasks = tasks("13800000009", "sun12345")
        click(tasks, R.id.ivMore)
        val create = next<TaskCreateActivity>(tasks)
        // Each publish tap reports only the first failing check as a toast, so the fields are
        // filled in that order.
        click(create, R.id.tvPublish)
        assertEquals("任务名称不能为空", toast())
        type(create, R.id.etTitle, "月度安全学习")
        click(create, R.id.tvPublish)
        assertEquals("任务开始时间不能为空", toast())
        // The begin date is set seven days ahead and the end date today, on purpose, to trip the
        // order check before begin is moved back.
        pickDate(create, R.id.llBeginTime, LocalDate.now().plusDays(7))
        click(create, R.id.tvPublish)
        assertEquals("任务截止时间不能为空", toast())
        pickDate(create, R.id.llEndTime, LocalDate.now())
        click(create, R.id.tvPublish)
        assertEquals("任务开始时间不能晚于截止时间", toast())
        pickDate(create, R.id.llBeginTime, LocalDate.now())
        click(create, R.id.tvPublish)
        assertEquals("请添加课程", toast())
        click(create, R.id.llCourseAdd)
        forResult<CourseSelectActivity>(create) {
            clickText(it, "消防安全基础知识")
            click(it, R.id.tvConfirm)
        }
        click(create, R.id.tvPublish)
        assertEquals("请添加学员", toast())
    }
}
