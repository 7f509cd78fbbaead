/*
 * Tests the user tab's update check under Robolectric against the single appVersions record. Its
 * versionCode and minVersionCode decide between no update, an offer that may be put off and a
 * forced update. setUp opens the user tab through a controller, drains what home already started
 * and snapshots the record. Tests then edit the record in place, and an @After step writes the
 * snapshot's fields back. Downloads are checked byte for byte against the package resource,
 * through both the saved file and the installer's content URI.
 */
package com.brirerel.jetpack.arch.user

import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.arch.user.UserTabScreens.table
import com.brirerel.jetpack.arch.user.UserTabScreens.userTab
import com.brirerel.jetpack.arch.user.appupdate.AppUpdateActivity
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.toast
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.stub.server.StubServer
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** "Check update" on the user tab against the stand-in's version record (the app is 3.0.8, 308). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class AppUpdateTest {

    /**
     * Held so tests can pause and resume home, which refreshes the user tab's red dot.
     */
    private lateinit var controller: ActivityController<HomeActivity>
    private lateinit var home: HomeActivity
    /**
     * A getter: each read returns the object stored in the table, so addProperty on it edits that
     * record in place.
     */
    private val record: JsonObject get() = table("appVersions").single().asJsonObject
    private lateinit var saved: JsonObject

    @Before
    fun setUp() {
        controller = userTab("13800000023", "update23")
        home = controller.get()
        // home's own request for permissions is passed by
        while (shadowOf(home).nextStartedActivity != null) Unit
        saved = record.deepCopy()
    }

    @After
    fun restoreTheRecord() {
        // Only keys present in the snapshot are written back.
        saved.entrySet().forEach { record.add(it.key, it.value) }
    }

    /** The update screen that "check update" opens. */
    private fun offered(): AppUpdateActivity {
        click(home, R.id.rlCheckUpdate)
        // peek leaves the intent queued for next to take.
        waitFor("the update screen") { shadowOf(home).peekNextStartedActivity() != null }
        return next(home)
    }

    private fun <T : View> AppUpdateActivity.view(id: Int) = findViewById<T>(id)

    @Test
    fun anUpdateCheckAgainstANewerVersionDownloadsThePackageAndChecksItsMd5() {
        val update = offered()
        assertEquals("3.0.9", update.view<TextView>(R.id.tv_version_name).text.toString())
        assertTrue("学习任务到期提醒" in texts(update.view<TextView>(com.brirerel.tbs.R.id.alert_content)).single())
        tap(update.view(com.brirerel.tbs.R.id.alert_yes))
        waitFor("the installer") { shadowOf(update).peekNextStartedActivity() != null }

        val install = shadowOf(update).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, install.action)
        val served = StubServer::class.java.getResourceAsStream("/files/ttyjy-3.0.9.apk")!!.readBytes()
        // The download lands at Utils.APK_UPDATE_LOCAL_PATH with exactly the served bytes.
        assertArrayEquals(served, File(Utils.APK_UPDATE_LOCAL_PATH).readBytes())
        assertEquals("application/vnd.android.package-archive", install.type)
        // The installer gets a content URI under the app's provider authority, which resolves to
        // the same bytes.
        assertEquals("cn.com.brirerel.tiantian.provider", install.data!!.authority)
        assertArrayEquals(served, update.contentResolver.openInputStream(install.data!!)!!.readBytes())
        assertTrue(update.isFinishing)

        // back on the user tab, the red dot tells of the newer version
        controller.pause().resume()
        assertTrue(home.findViewById<View>(R.id.ivVersionRed).isShown)
    }

    @Test
    fun aPackageWhoseMd5DoesNotMatchIsRefused() {
        record.addProperty("md5CheckCode", "0".repeat(32))
        val update = offered()
        tap(update.view(com.brirerel.tbs.R.id.alert_yes))
        // A checksum mismatch ends in the generic network error toast.
        waitFor("the refusal") { toast() == "网络异常，请检查网络后重试" }

        assertNull(shadowOf(update).nextStartedActivity)
        // Nothing is kept on disk, and the screen stays open with its confirm button.
        assertFalse(File(Utils.APK_UPDATE_LOCAL_PATH).exists())
        assertTrue(update.view<View>(com.brirerel.tbs.R.id.alert_yes).isShown)
        assertFalse(update.isFinishing)
    }

    @Test
    fun theVersionCodesDecideBetweenNoUpdateAnOfferAndAForcedUpdate() {
        // the newest is the one installed
        record.addProperty("versionCode", 308)
        click(home, R.id.rlCheckUpdate)
        waitFor("the answer") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue("当前已是最新版本" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        assertNull(shadowOf(home).nextStartedActivity)
        tap(ShadowDialog.getLatestDialog().findViewById(com.brirerel.jetpack.base.R.id.alert_no))
        controller.pause().resume()
        // After the dialog is dismissed and home resumes, the red dot stays hidden.
        assertFalse(home.findViewById<View>(R.id.ivVersionRed).isShown)

        // a newer one, the installed one at its minimum: offered, and it may wait
        record.addProperty("versionCode", 309)
        record.addProperty("minVersionCode", 308)
        // versionCode 309 is above the installed 308 while minVersionCode 308 is not, so the later
        // button is shown.
        val offer = offered()
        assertTrue(offer.view<View>(com.brirerel.tbs.R.id.alert_no).isShown)
        tap(offer.view(com.brirerel.tbs.R.id.alert_no))
        assertTrue(offer.isFinishing)

        // below the minimum: forced, with no way to put it off
        record.addProperty("minVersionCode", 309)
        // minVersionCode 309 is above the installed 308, so the later button is hidden.
        assertFalse(offered().view<View>(com.brirerel.tbs.R.id.alert_no).isShown)
    }
}
