/*
 * Shared helpers for user tab tests. userTab resets the account, grants the camera permissions,
 * logs in through the login screen's fields and builds HomeActivity from the intent login started,
 * showing the user tab. It returns a controller so tests can later send newIntent or pause and
 * resume. table reads one of StubBackend's server tables by reflection, for checking what a job
 * stored.
 */
package com.brirerel.jetpack.arch.user

import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.nextIntent
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.brirerel.stub.server.StubServer
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The user tab as a user reaches it, and the stand-in's data that its jobs change. */
object UserTabScreens {

    /** Logs in afresh (pictures and files allowed) on the user tab; home's controller, to come back to it. */
    fun userTab(phone: String, password: String): ActivityController<HomeActivity> {
        // Creates StubBackend's server, clears any earlier account and sets appFirstOpen off
        // before the login screen opens.
        StubBackend.server
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        // The spread operator passes the whole cameraPermissions array as the varargs.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AppKTUtils.cameraPermissions)
        val login = openLogin()
        type(login, com.brirerel.jetpack.login.R.id.etPhoneInput, phone)
        type(login, com.brirerel.jetpack.login.R.id.etPasswordInput, password)
        click(login, com.brirerel.jetpack.login.R.id.btnLogin)
        // Login counts as done once the login screen finishes.
        waitFor("log in") { login.isFinishing }
        // The HomeActivity is built from the intent the login screen started, through a controller
        // that has already been set up.
        val home = Robolectric.buildActivity(HomeActivity::class.java, nextIntent(login)).setup()
        home.get().findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = R.id.main_user
        // Idling lets the tab switch take effect before callers look for its views.
        idle()
        return home
    }

    /** The stand-in's table, as it keeps it. */
    fun table(name: String): JsonArray {
        // Reads StubServer's private data field by reflection.
        val data = StubServer::class.java.getDeclaredField("data").apply { isAccessible = true }.get(StubBackend.server)
        // The lock on data is held only while the array is looked up. Callers go through the
        // returned array after it is released.
        synchronized(data) {
            return (data.javaClass.getDeclaredField("tables").apply { isAccessible = true }.get(data) as JsonObject).getAsJsonArray(name)
        }
    }
}
