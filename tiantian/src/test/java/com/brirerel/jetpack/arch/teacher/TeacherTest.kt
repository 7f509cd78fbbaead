/*
 * Checks under Robolectric that the teacher entry on home and the one on the discovery tab both
 * open a CommonWebActivity on the teacher list route of StubBackend's server. The single test logs
 * out, logs in and switches tabs itself.
 */
package com.brirerel.jetpack.arch.teacher

import android.view.View
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.home.discovery.DiscoveryFragment
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.brirerel.tbs.view.X5WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Teachers: the platform's web teacher list, from home and from discovery. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class TeacherTest {

    @Test
    fun theHomeAndDiscoveryEntriesOpenThePlatformsTeacherList() {
        // Only accessed, so StubBackend is set up before logIn.
        StubBackend.server
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        val home = logIn(openLogin(), "13800000013", "live1234")
        val list = StubBackend.server.url() + "/m/#/teacher_list"

        // Home's quick entries may not exist right after login, so the view is polled for.
        waitFor("the quick entries") { home.findViewById<View>(R.id.rlTeacher) != null }
        click(home, R.id.rlTeacher)
        assertEquals(list, next<CommonWebActivity>(home).findViewById<X5WebView>(R.id.webView).url)

        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = R.id.main_discovery
        // idle() lets the tab switch be processed before the fragment is looked up.
        idle()
        // The fragment's own view is searched, since home's tree also holds a view with the id
        // rlTeacher.
        val discovery = home.supportFragmentManager.fragments.first { it is DiscoveryFragment }
        tap(discovery.requireView().findViewById(R.id.rlTeacher))
        assertEquals(list, next<CommonWebActivity>(home).findViewById<X5WebView>(R.id.webView).url)
    }
}
