/*
 * Checks the study tab and the rankings under Robolectric against StubBackend, logged in as a user
 * of one workshop department. studyTab selects the tab and returns its StudyFragment, and page
 * turns that fragment's ViewPager2 and waits for the child fragment of the asked type to have a
 * view. rows walks the view tree for ranking rows and ranking reads a user's rank and hours from
 * one of them. studyTime reads a material's study time straight from the backend, so a test can
 * wait for a play to be logged.
 */
package com.brirerel.jetpack.arch.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.clickText
import com.brirerel.jetpack.arch.AppScreens.launch
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.course.ranking.RankingListActivity
import androidx.fragment.app.Fragment
import com.brirerel.jetpack.arch.home.study.StudyFragment
import com.brirerel.jetpack.arch.home.study.course.MyCourseFragment
import com.brirerel.jetpack.arch.home.study.exclusivecourse.ExclusiveCourseFragment
import com.brirerel.jetpack.arch.home.study.rankinglist.RankingListFragment
import com.brirerel.jetpack.arch.home.study.studyrecord.StudyRecordFragment
import com.brirerel.jetpack.base.bean.QCommonDetail
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** My study from the home screen: class hours, records, my and exclusive courses, rankings. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class StudyTest {

    /**
     * Reassigned after a relaunch, since the fragments of the old home are no longer the ones
     * shown.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        StubBackend.server
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        // 郑十 of the welding workshop, which the exclusive course 设备点检微课 is open to
        home = logIn(openLogin(), "13800000008", "study123")
    }

    /**
     * Returns the first StudyFragment attached to home, after idle has let the tab switch finish.
     */
    private fun studyTab(): StudyFragment {
        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = R.id.main_study
        idle()
        return home.supportFragmentManager.fragments.first { it is StudyFragment } as StudyFragment
    }

    /** The study tab's page, turned to. */
    private inline fun <reified T : Fragment> StudyFragment.page(n: Int): View {
        requireView().findViewById<ViewPager2>(R.id.viewPager).currentItem = n
        // requestLayout makes the pager lay out again on each poll; the wait ends once a fragment
        // of type T has created its view.
        waitFor("page $n") { requireView().requestLayout(); childFragmentManager.fragments.any { it is T && it.view != null } }
        return childFragmentManager.fragments.first { it is T }.requireView()
    }

    /**
     * Reads the text of a TextView in the study tab, such as the total or monthly class hours.
     */
    private fun StudyFragment.hours(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    /** The rank ("第n名" as n) and class hours that the shown ranking gives the user. */
    private fun ranking(root: View, name: String): Pair<Int, String> {
        val row = rows(root).first { it.findViewById<TextView>(R.id.tvUserName).text.toString() == name }
        // Strips the prefix 第 and suffix 名 from the number, so 第3名 becomes 3; any other format
        // throws.
        return row.findViewById<TextView>(R.id.tvRankingNumber).text.toString().removeSurrounding("第", "名").toInt() to
            row.findViewById<TextView>(R.id.tvClassHour).text.toString()
    }

    /** The shown ranking rows below the view. */
    private fun rows(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view.findViewById<View>(R.id.tvRankingNumber) === null -> emptyList()
        view.parent is RecyclerView -> listOf(view)
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { rows(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun waitForRanking(root: View, name: String) = waitFor("$name in the ranking") {
        // Each poll lays the root out again, so rows bound since the last poll are measured and
        // shown.
        root.requestLayout()
        rows(root).any { it.findViewById<TextView>(R.id.tvUserName).text.toString() == name }
    }

    /**
     * Only course c-120 is searched; the study time of the material is 0 when the backend has
     * none.
     */
    private fun studyTime(resourceId: String) = runBlocking {
        NetWorkManager.instance.apiService.getCourseDetail(QCommonDetail("c-120")).apiData()
    }.resourceTree!!.children!!.flatMap { it.children ?: emptyList() }.first { it.item?.id == resourceId }.item!!.studyTime ?: 0

    @Test
    fun studyingAnExclusiveCourseAddsItsClassHoursAndRaisesTheRanking() {
        var study = studyTab()
        // The account starts with no class hours, shown as "0.0".
        waitFor("the class hours") { study.hours(R.id.tvTotalClassHour) == "0.0" }
        // the discovery tab's ranking: no hours yet, ranked with the examinee who never studied
        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = R.id.main_discovery
        idle()
        click(home, R.id.rlRanking)
        val board = next<RankingListActivity>(home).window.decorView
        waitForRanking(board, "郑十")
        val (rankBefore, hoursBefore) = ranking(board, "郑十")
        assertEquals("0学时", hoursBefore)
        // Equal ranks: with no hours yet, the user shares a rank with the examinee who never
        // studied.
        assertEquals(ranking(board, "王考生").first, rankBefore)

        // the exclusive course, its video played a while and paused: a study log that finishes it
        study = studyTab()
        val exclusive = study.page<ExclusiveCourseFragment>(2)
        waitFor("the exclusive course") { exclusive.requestLayout(); "设备点检微课" in texts(exclusive) }
        clickText(home, "设备点检微课")
        val detail = next<CourseDetailActivity>(home)
        clickText(detail, "开机前点检")
        val player = detail.findViewById<View>(R.id.superPlayerView)
        waitFor("the video to play") { player.isShown }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        tap(player)
        // Waits for at least ten seconds of logged study time on the backend.
        waitFor("the study log") { studyTime("res-120-1") >= 10 }
        detail.finish()

        // a later start: the study tab shows the hours, the record, the joined course and the new rank
        home = next(launch())
        study = studyTab()
        // One class hour now shows, both in the total and in the month.
        waitFor("the class hours") { study.hours(R.id.tvTotalClassHour) == "1.0" }
        assertEquals("1.0", study.hours(R.id.tvMonthClassHour))
        val records = study.page<StudyRecordFragment>(0)
        // The first row's first three texts are the course name, its hours and its progress.
        waitFor("the study record") { records.requestLayout(); texts(records).take(3) == listOf("设备点检微课", "学时：1/1", "100%") }
        val courses = study.page<MyCourseFragment>(1)
        waitFor("the joined course") { courses.requestLayout(); "设备点检微课" in texts(courses) }
        val rankings = study.page<RankingListFragment>(3)
        waitForRanking(rankings, "郑十")
        val (rankAfter, hoursAfter) = ranking(rankings, "郑十")
        assertEquals("1学时", hoursAfter)
        // A smaller rank number is the better place, so the user is now ahead of the examinee who
        // never studied.
        assertTrue(rankAfter < ranking(rankings, "王考生").first)
    }

    @Test
    fun exclusiveCoursesAndRankingsFollowTheUsersPlatformAndDepartment() {
        val study = studyTab()
        val exclusive = study.page<ExclusiveCourseFragment>(2)
        // open to the welding workshop only: not the courses of the other departments
        waitFor("the exclusive courses") { exclusive.requestLayout(); "设备点检微课" in texts(exclusive) }
        assertFalse("新员工三级安全教育" in texts(exclusive))

        val rankings = study.page<RankingListFragment>(3)
        waitForRanking(rankings, "张三")
        assertTrue("郑十" in texts(rankings))
        // 李四 is of another platform
        assertFalse("李四" in texts(rankings))
        // Switches the ranking from the whole platform to the department; the first wait sees a
        // platform-only user leave the list.
        tap(rankings.findViewById(R.id.rbRankingDepYear))
        waitFor("the department ranking") { rankings.requestLayout(); "张三" !in texts(rankings) }
        waitForRanking(rankings, "郑十")
        // In the department ranking the logged-in user is the only row.
        assertEquals(listOf("郑十"), rows(rankings).map { it.findViewById<TextView>(R.id.tvUserName).text.toString() })
    }
}
