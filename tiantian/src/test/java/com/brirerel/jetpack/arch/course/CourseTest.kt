/*
 * Drives the course screens end to end under Robolectric against StubBackend. Each test logs one
 * account in through the login screen and reaches a screen by tapping as a user would. It then
 * checks what the screens show and, through direct calls on the app's API service, what the
 * backend now holds. The helpers chain together: search opens the search screen from home and
 * types a name, and open taps the matching result to reach the detail. courseDetail and materials
 * read the backend's copy of a course, so a test can poll until a write the UI sent has landed.
 */
package com.brirerel.jetpack.arch.course

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.clickText
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.rowOf
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.course.history.CourseHistoryActivity
import com.brirerel.jetpack.arch.course.search.CourseSearchActivity
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.arch.user.collection.CollectionActivity
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.nextIntent
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.concurrent.TimeUnit

/** Courses from the home screen: search, categories, detail and study, evaluations, collections, history, buying. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseTest {

    /**
     * Set by setUp before every test; every navigating helper starts from this screen, so it must
     * stay the home the login returned.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        // Evaluated only for its side effect of initialising StubBackend and its server before the
        // app sends its first request.
        StubBackend.server
        // Logging out clears the previous test's account, and marking the app as already opened
        // keeps the launch away from the guide pages.
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        home = logIn(openLogin(), "13800000007", "course123")
    }

    /**
     * Returns as soon as the text is typed, before any results arrive, so callers wait for the
     * text they expect themselves.
     */
    private fun search(name: String): CourseSearchActivity {
        click(home, R.id.llSearch)
        val search = next<CourseSearchActivity>(home)
        // The search field's id comes from the demo module's R, not from the app's own.
        type(search, com.brirerel.jetpack.demo.R.id.etSearch, name)
        return search
    }

    /** Opens the course through the search screen, as a user finds it. */
    private fun open(name: String): CourseDetailActivity {
        val search = search(name)
        // clickText taps the result row that shows the name; next then takes the detail screen
        // that this tap started.
        clickText(search, name)
        return next(search)
    }

    /**
     * Calls the API service directly with runBlocking, outside the screens, so tests can poll what
     * the backend holds after the UI has sent a change.
     */
    private fun courseDetail(id: String) = runBlocking {
        NetWorkManager.instance.apiService.getCourseDetail(QCommonDetail(id)).apiData()
    }

    /** The materials of a course, as the stand-in gives them to the user (chapters and their items). */
    private fun materials(id: String) =
        courseDetail(id).resourceTree!!.children!!.flatMap { it.children ?: emptyList() }.map { it.item!! }

    /**
     * Selecting a bottom navigation item is how the tests switch tabs; idle lets the new tab's
     * views attach before the caller looks them up.
     */
    private fun tab(id: Int) {
        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = id
        idle()
    }

    @Test
    fun searchesCoursesByNameAndByCategory() {
        // The name search must list the matching course and leave out a course that only the
        // category search below should find.
        val byName = search("消防")
        waitForText(byName, "消防安全基础知识")
        assertFalse("安全生产法解读" in texts(byName))

        tab(R.id.main_find_course)
        clickText(home, "法律法规")
        val byCategory = next<CourseSearchActivity>(home)
        waitForText(byCategory, "安全生产法解读")
        // A search opened from a category shows that category's name as its title.
        assertEquals("法律法规", byCategory.findViewById<android.widget.TextView>(R.id.tvTitle).text.toString())
        assertFalse("消防安全基础知识" in texts(byCategory))
    }

    @Test
    fun theLatestListPagesFifteenAtATime() {
        tab(R.id.main_home)
        waitForText(home, "最新课程")
        // the first section's "more"
        click(home, R.id.llLookMore)
        // The "more" link opens the same search screen, here listing the latest courses.
        val latest = next<CourseSearchActivity>(home)
        val list = latest.findViewById<RecyclerView>(com.brirerel.jetpack.demo.R.id.recyclerView)
        // 16 public courses: a page of 15, then the last one when the list is scrolled to its end
        waitFor("all pages") {
            // Scrolling to the last row asks the list for its next page, and requestLayout makes
            // the scroll take effect. With 16 courses, the first pass reaches row 14 and loads the
            // 16th, and a later pass shows the end footer. With no adapter yet, it scrolls to 0.
            list.scrollToPosition((list.adapter?.itemCount ?: 1) - 1)
            latest.window.decorView.requestLayout()
            "没有更多了" in texts(latest)
        }
        // Counts the adapter's data rather than the visible rows, so rows scrolled off screen
        // still count.
        assertEquals(16, courseNames(list).size)
        assertTrue("安全标志识别" in courseNames(list))
    }

    /**
     * Reads the quick adapter's backing list, so every loaded page is included whatever is on
     * screen.
     */
    private fun courseNames(list: RecyclerView) =
        (list.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data
            .map { (it as com.brirerel.jetpack.base.bean.course.CourseBean).name }

    @Test
    fun joiningACourseAndStudyingItsVideoLogsTheStudyTime() {
        val detail = open("危险化学品安全管理")
        clickText(detail, "危化品的分类与标识")
        val player = detail.findViewById<View>(R.id.superPlayerView)
        waitFor("the video to play") { player.isShown }
        // a few seconds of play, then a tap pauses it: the study time is synced
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        tap(player)
        // Polls the backend, not the screen, until the material's study time is positive.
        waitFor("the study log") {
            (materials("c-103").first { it.id == "res-103-1" }.studyTime ?: 0) > 0
        }
        // buyLesson is the backend's flag for a course the user has joined; studying a material is
        // enough to set it here.
        assertTrue(courseDetail("c-103").buyLesson == true)
    }

    @Test
    fun leavingTheDetailWhileAVideoPlaysEndsTheStudyTimeSync() {
        // the sync's timer runs on Rx's computation scheduler: a test clock stands for the wall clock
        val clock = TestScheduler()
        // From here every request for the computation scheduler gets this clock, so the sync timer
        // fires only when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        try {
            val search = search("危险化学品安全管理")
            clickText(search, "危险化学品安全管理")
            // Built with Robolectric's controller instead of next, so that the test can drive
            // pause, stop and destroy itself.
            val screen = Robolectric.buildActivity(CourseDetailActivity::class.java, nextIntent(search)).setup()
            clickText(screen.get(), "危化品的分类与标识")
            waitFor("the video to play") { screen.get().findViewById<View>(R.id.superPlayerView).isShown }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            val studyTime = { materials("c-103").first { it.id == "res-103-1" }.studyTime ?: 0 }
            val before = studyTime()
            // Ten seconds of test clock must cover at least one sync tick, which the next wait
            // confirms by seeing the study time grow.
            clock.advanceTimeBy(10, TimeUnit.SECONDS)
            waitFor("the sync while it plays") { studyTime() > before }

            screen.get().finish()
            // Takes the screen through its whole teardown, which must end the timer the playing
            // video started.
            screen.pause().stop().destroy()
            val studied = studyTime()
            // Sixty more seconds would fire any timer still running after the destroy.
            clock.advanceTimeBy(60, TimeUnit.SECONDS)
            // Twenty rounds of 50 ms give any late request about a second to arrive, and idle runs
            // its callbacks on the main looper.
            repeat(20) {
                Thread.sleep(50)
                idle()
            }
            assertEquals(studied, studyTime())
        } finally {
            // Restores the default schedulers even when an assertion fails, so later tests don't
            // run on this clock.
            RxJavaPlugins.reset()
        }
    }

    @Test
    fun addsAndDeletesEvaluations() {
        val detail = open("灭火器的正确使用")
        // Waits for the detail's LiveData, so the evaluate dialog is used only once the course has
        // loaded.
        waitFor("the course detail") { detail.mViewModel.courseDetailLiveData.value != null }
        for (text in listOf("演示清楚，一学就会", "步骤讲得很细")) {
            click(detail, R.id.tvEvaluate)
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<EditText>(com.brirerel.jetpack.base.R.id.et_comment).setText(text)
            tap(dialog.findViewById(com.brirerel.jetpack.base.R.id.tv_comment_submit))
            // Closing the dialog is the sign the submit went through; the text must then appear in
            // the detail's list.
            waitFor("the dialog to close") { !dialog.isShowing }
            waitForText(detail, text)
        }

        // the second is deleted before the first one's answer comes
        tap(rowOf(detail, "演示清楚，一学就会").findViewById(R.id.iv_comment_delete))
        // The second delete is tapped right after the first, so both requests are in flight
        // together.
        tap(rowOf(detail, "步骤讲得很细").findViewById(R.id.iv_comment_delete))
        waitFor("the evaluations to go") { "演示清楚，一学就会" !in texts(detail) && "步骤讲得很细" !in texts(detail) }
    }

    @Test
    fun collectsCoursesFindsThemInCollectionsAndUncollectsThem() {
        for ((name, id) in listOf("焊接作业安全" to "c-110", "高处作业安全防护" to "c-111")) {
            val detail = open(name)
            click(detail, R.id.llCollection)
            // Confirms the collection on the backend before leaving, so the next course's open
            // doesn't race this request.
            waitFor("the course to be collected") { courseDetail(id).colLesson == true }
            detail.finish()
        }

        tab(R.id.main_user)
        click(home, R.id.llCollection)
        val collections = next<CollectionActivity>(home)
        waitForText(collections, "焊接作业安全")
        waitForText(collections, "高处作业安全防护")
        // the second is cancelled before the first one's answer comes
        tap(rowOf(collections, "焊接作业安全").findViewById(R.id.tvCollection))
        tap(rowOf(collections, "高处作业安全防护").findViewById(R.id.tvCollection))
        waitFor("the courses to leave the collections") {
            "焊接作业安全" !in texts(collections) && "高处作业安全防护" !in texts(collections)
        }
        // != true accepts both false and a missing flag.
        assertTrue(courseDetail("c-110").colLesson != true)
        assertTrue(courseDetail("c-111").colLesson != true)
    }

    @Test
    fun aStudiedCourseShowsInTheHistory() {
        val detail = open("高处作业安全防护")
        waitForText(detail, "坠落防护")
        // Drains the main looper before finishing, so whatever the detail sends on showing has
        // been dispatched.
        idle()
        detail.finish()

        tab(R.id.main_user)
        click(home, R.id.llHistory)
        waitForText(next<CourseHistoryActivity>(home), "高处作业安全防护")
    }

    @Test
    fun aPaidCourseStaysLockedAfterItsPayPageReturns() {
        val detail = open("火场逃生与应急疏散")
        waitForText(detail, "¥19.90 购买")
        // The evaluate button is hidden for a course that has not been bought.
        assertFalse(detail.findViewById<View>(R.id.tvEvaluate).isShown)

        // a material of a course not bought asks for the purchase instead of playing
        clickText(detail, "火场逃生")
        assertFalse(detail.findViewById<View>(R.id.superPlayerView).isShown)
        click(detail, R.id.tvCoursePrice)
        var payPage: ShadowActivity.IntentForResult? = null
        waitFor("the pay page") {
            // Each poll takes the next started activity from the queue until it is the web page.
            payPage = shadowOf(detail).nextStartedActivityForResult
            payPage?.intent?.component?.className == CommonWebActivity::class.java.name
        }
        // The pay page's URL, passed under key_url, carries the course's dataId.
        assertTrue(payPage!!.intent.getStringExtra("key_url")!!.contains("pay_page?dataId="))

        // the page comes back without a payment the stand-in would take: the course stays locked
        shadowOf(detail).receiveResult(payPage!!.intent, Activity.RESULT_OK, null)
        idle()
        // The result makes the detail reload; the backend must still report the course as not
        // bought.
        waitFor("the reloaded detail") { courseDetail("c-106").buyLesson != true }
        waitForText(detail, "¥19.90 购买")
    }

    @Test
    fun thePriceShowsOnlyForAPricedCourseNotBought() {
        // The price shows only when the course is not bought (false or null) and its price is
        // above zero; formatPrice writes "19.9" with two decimals and the ¥ sign.
        assertTrue(AppKTUtils.isShowPrice(false, "19.90"))
        assertTrue(AppKTUtils.isShowPrice(null, "0.01"))
        assertFalse(AppKTUtils.isShowPrice(true, "19.90"))
        assertFalse(AppKTUtils.isShowPrice(false, "0"))
        assertFalse(AppKTUtils.isShowPrice(false, null))
        assertEquals("¥19.90", AppKTUtils.formatPrice("19.9"))
    }
}
