/*
 * Runs the app from its launcher under Robolectric against StubBackend and checks where each start
 * leads. The destination depends on the stored account: a first open goes to the guide, a stored
 * token goes straight to home, no token goes to login, and a stale token whose password fails
 * leads back to login. setUp only logs out; each test sets the first-open flag, the platform or
 * the token itself before launching. The remaining tests check the home sections and tabs for the
 * logged-in user's platform.
 */
package com.brirerel.jetpack.arch.home

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens
import com.brirerel.jetpack.arch.AppScreens.launch
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.splash.GuideActivity
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.arch.user.userinfo.UserInfoEditActivity
import com.brirerel.jetpack.base.bean.user.PlatformBean
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.login.ui.LoginActivity
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.nextIntent
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The app from its launcher: guide, log in, home and its five tabs, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class HomeTest {

    @Before
    fun setUp() {
        // Evaluated only for its side effect of initialising StubBackend's server before any
        // request.
        StubBackend.server
        ACacheUtil.logout()
    }

    /**
     * Defaults to one standard account, so most tests call logIn with only the login screen.
     */
    private fun logIn(login: LoginActivity, phone: String = "13800000001", password: String = "abc12345") =
        AppScreens.logIn(login, phone, password)

    @Test
    fun aFirstStartGoesThroughTheGuideAndLogInToTheHomeSections() {
        val guide = next<GuideActivity>(launch())
        // Jumps straight to the guide's third page, the one that shows the experience button.
        guide.findViewById<ViewPager2>(R.id.viewPager).currentItem = 2
        idle()
        click(guide, R.id.tvExperience)
        // The login screen is whatever the guide started next.
        val home = logIn(next())

        waitForText(home, "最新课程")
        // the stand-in's newest public course, its most studied one and its sign-up activity
        waitForText(home, "班组长安全管理")
        waitForText(home, "消防安全基础知识")
        waitForText(home, "2026年安全生产月知识竞赛报名")
        assertEquals("天天云教育", home.findViewById<TextView>(R.id.tvTitle).text.toString())
    }

    @Test
    fun homeListsTheCategoriesCoursesAndActivitiesOfTheUsersPlatform() {
        ACacheUtil.Account.appFirstOpen = false
        // the platform used last, where the log-in screen logs in
        ACacheUtil.Account.platformBean = PlatformBean(id = "b1c7e0a2-4f3d-4e57-9a61-2d8f3c5e7a10")
        val home = logIn(openLogin(), "13800000015", "switch15")

        waitForText(home, "示例学堂入学须知")
        waitForText(home, "示例学堂新学员见面会报名")
        waitForText(home, "入职培训")
        for (other in listOf("安全生产", "班组长安全管理", "消防安全基础知识", "2026年安全生产月知识竞赛报名")) {
            assertFalse(other in texts(home))
        }
    }

    @Test
    fun aLaterStartWithAStoredTokenOpensHomeDirectly() {
        ACacheUtil.Account.appFirstOpen = false
        // Logging in stores a token, which the following launch reads.
        logIn(openLogin())

        val splash = launch()
        // The splash starts home directly, with no login in between.
        assertEquals(HomeActivity::class.java.name, nextIntent(splash).component!!.className)
    }

    @Test
    fun aStartWithoutATokenOpensLogInAndClosesTheSplash() {
        ACacheUtil.Account.appFirstOpen = false

        val splash = launch()
        assertEquals(LoginActivity::class.java.name, nextIntent(splash).component!!.className)
        // Back from log-in leaves the app instead of returning to a blank splash
        assertTrue(splash.isFinishing)
    }

    @Test
    fun eachTabOpensWithItsData() {
        ACacheUtil.Account.appFirstOpen = false
        val home = logIn(openLogin())
        val tabs = home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view)

        tabs.selectedItemId = R.id.main_study
        waitFor("the study records") { texts(home).any { it.startsWith("学时：") } }
        // The total class hours shown must be a number above zero for this account.
        assertTrue(home.findViewById<TextView>(R.id.tvTotalClassHour).text.toString().toDouble() > 0)

        tabs.selectedItemId = R.id.main_discovery
        waitForText(home, "直播课堂")

        tabs.selectedItemId = R.id.main_find_course
        // the first category's sub-categories
        waitForText(home, "法律法规")

        tabs.selectedItemId = R.id.main_user
        waitForText(home, "张三")
        waitForText(home, "TT2020")
        // The platform name is visible on the user tab.
        assertTrue(home.findViewById<View>(R.id.tvPlatformName).isShown)
    }

    @Test
    fun aUserWithoutANameIsSentToEditTheirInfo() {
        ACacheUtil.Account.appFirstOpen = false
        val home = logIn(openLogin(), "13800000006", "anon1234")

        // The redirect to the info editor happens after a delay, so the main looper's clock is
        // moved on two seconds first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(UserInfoEditActivity::class.java.name, nextIntent(home).component!!.className)
    }

    @Test
    fun aStaleSessionThatCannotLogInAgainLeadsBackToLogIn() {
        ACacheUtil.Account.appFirstOpen = false
        // A stored token with a wrong password makes the app's silent re-login fail.
        ACacheUtil.Account.token = "stale-token"
        ACacheUtil.Account.phone = "13800000001"
        ACacheUtil.Account.password = "not-the-password"

        next<HomeActivity>(launch())
        waitFor("the log-in screen") {
            // The login screen is started from the application context, so the test reads the
            // application's started activities rather than those of the home screen.
            shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className ==
                LoginActivity::class.java.name
        }
    }
}
