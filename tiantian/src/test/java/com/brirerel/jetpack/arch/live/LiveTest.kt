/*
 * Drives the live-lesson screens reached from the discovery tab under Robolectric. Before each
 * test, setUp logs out, logs in again and selects that tab. Helpers find a lesson's list row by
 * its visible title, read its state label or tap its action icon. Results are checked on screen,
 * and attendance is also checked by asking the app's own API service for the classroom list.
 */
package com.brirerel.jetpack.arch.live

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.arch.live.detail.LiveDetailActivity
import com.brirerel.jetpack.base.bean.live.QLiveList
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.brirerel.tbs.view.X5WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Live lessons from the discovery tab: signing up, the classroom and its live room, the replays. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class LiveTest {

    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        // Only accessed, with its value unused, so that StubBackend is set up before logIn sends
        // requests.
        StubBackend.server
        // Clears any account left by an earlier test and marks the app as already opened before
        // logIn runs.
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        home = logIn(openLogin(), "13800000013", "live1234")
        // Switching the bottom navigation to discovery and then calling idle() gets the tab
        // processed before tests click its entries.
        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = R.id.main_discovery
        idle()
    }

    private fun <T : Activity> open(entry: Int): T {
        click(home, entry)
        return next(home)
    }

    /** The lesson's row in the list. */
    private fun rowOf(screen: Activity, name: String): View {
        // The list fills from the server, so the title is waited for first.
        waitForText(screen, name)
        val found = ArrayList<View>()
        // findViewsWithText matches every view whose text contains name, ignoring case. Hidden
        // matches are skipped, and the loop climbs parents until it reaches the view whose parent
        // is a RecyclerView, which is the row itself.
        screen.window.decorView.findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT)
        var view = found.first { it.isShown }
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    private fun state(screen: Activity, name: String) = rowOf(screen, name).findViewById<TextView>(R.id.tvLiveState).text.toString()

    private fun action(screen: Activity, name: String) = tap(rowOf(screen, name).findViewById(R.id.ivLiveAction))

    /** The app's screens the list started (past the system's permission requests). */
    private fun started(screen: Activity) =
        generateSequence { shadowOf(screen).nextStartedActivity }.filter { it.component != null }.toList()

    /** The user's lesson as the classroom list gives it. */
    private fun signedUp(id: String) = runBlocking {
        // Blocks on the app's API call with QLiveList(1, 15, 1) and searches that one response for
        // the id, giving null when the lesson is not in it.
        NetWorkManager.instance.apiService.getLiveList(QLiveList(1, 15, 1)).apiData().list.firstOrNull { it.id == id }
    }

    @Test
    fun signsUpForALessonFindsItInTheClassroomAndEntersIt() {
        val signUp = open<Activity>(R.id.rlSignUp)
        assertEquals("需报名", state(signUp, "危险化学品泄漏应急处置"))
        // another platform's lesson is not offered
        assertFalse("示例学堂开学直播" in texts(signUp))
        action(signUp, "危险化学品泄漏应急处置")
        // The label changes only after the sign-up request returns, hence a poll instead of an
        // immediate assertion.
        waitFor("the sign-up") { state(signUp, "危险化学品泄漏应急处置") == "进行中" }
        signUp.finish()

        val classroom = open<Activity>(R.id.rlClassRoom)
        waitForText(classroom, "危险化学品泄漏应急处置")
        // another user's lesson is not in this user's classroom
        assertFalse("消防设施操作实训" in texts(classroom))
        action(classroom, "危险化学品泄漏应急处置")
        // the attendance is recorded before the live room opens
        var room: LiveDetailActivity? = null
        // next fails until the live room has started, so runCatching turns it into a poll
        // condition and keeps the activity in room.
        waitFor("the live room") { runCatching { room = next(classroom) }.isSuccess }
        // The server's participantsStatus is 2 after entering the room, while the not-started
        // lesson in the next test stays at 1 after sign-up alone.
        assertEquals(2, signedUp("live-2")!!.participantsStatus)
        assertEquals("危险化学品泄漏应急处置", room!!.findViewById<TextView>(R.id.tvTitle).text.toString())
        // The room's web view loads StubBackend's live room route with the lesson id, live-2.
        assertEquals(StubBackend.server.url() + "/m/#/live_room?id=live-2", room!!.findViewById<X5WebView>(R.id.webView).url)
    }

    @Test
    fun aLessonNotStartedIsOnlyWaitedFor() {
        val signUp = open<Activity>(R.id.rlSignUp)
        action(signUp, "有限空间作业安全直播课")
        waitFor("the sign-up") { state(signUp, "有限空间作业安全直播课") == "未开始" }
        // a second tap signs up no more and opens nothing
        action(signUp, "有限空间作业安全直播课")
        // started pulls intents off the queue until none is left and drops those with no
        // component, so an empty list means the second tap started no screen at all.
        assertEquals(emptyList<Intent>(), started(signUp))
        signUp.finish()

        val classroom = open<Activity>(R.id.rlClassRoom)
        assertEquals("未开始", state(classroom, "有限空间作业安全直播课"))
        action(classroom, "有限空间作业安全直播课")
        assertEquals(emptyList<Intent>(), started(classroom))
        assertEquals(1, signedUp("live-3")!!.participantsStatus)
    }

    @Test
    fun aReplayOpensItsCourse() {
        val review = open<Activity>(R.id.rlLiveReview)
        action(review, "消防设施操作实训")
        // The replay action starts the course detail and passes the course id under key_course_id.
        val course = next<CourseDetailActivity>(review)
        assertEquals("c-104", course.intent.getStringExtra("key_course_id"))
        waitForText(course, "消防安全基础知识")
    }
}
