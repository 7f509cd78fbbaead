/*
 * Drives the app under Robolectric through downloading course materials. setUp logs in with
 * Wi-Fi-only downloading on and storage permissions granted. downloadScreen then walks search,
 * course detail and the download selection screen, and download and answer press the download
 * button and reply to any question it raises. records and stored read the download repository
 * directly, so each test checks both what the screens show and what was persisted. The tests cover
 * finishing, opening and deleting files, pausing and resuming while StubBackend is stalled, the
 * mobile-network question and a priced course that refuses to download.
 */
package com.brirerel.jetpack.arch.user

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.clickText
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.course.detail.CourseDetailActivity
import com.brirerel.jetpack.arch.course.detail.download.CourseDownloadSelectActivity
import com.brirerel.jetpack.arch.course.detail.download.CourseDownloadSelectRepository
import com.brirerel.jetpack.arch.course.search.CourseSearchActivity
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.arch.user.download.DownloadActivity
import com.brirerel.jetpack.arch.user.download.doing.DownloadingActivity
import com.brirerel.jetpack.arch.user.download.done.DownloadedActivity
import com.brirerel.jetpack.base.application.BaseApplication
import com.brirerel.jetpack.base.bean.download.MaterialWrap
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.brirerel.tbs.doc.DocInfo
import com.brirerel.tbs.doc.DocPreviewActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import zlc.season.rxdownload4.file
import zlc.season.rxdownload4.manager.Completed
import java.time.Duration

/** Course materials downloaded from a course, managed under the user tab's downloads and opened from there. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class DownloadTest {

    /**
     * The HomeActivity reached by logging in during setUp. downloadScreen and downloads both start
     * their flows from it, so it must be set before any helper runs.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        // Reading StubBackend.server first creates the server object before the login below sends
        // any request.
        StubBackend.server
        // Clears any account an earlier test left in ACacheUtil, so each test starts logged out.
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        // the setting as the app starts with it
        BaseApplication.isDownloadOnlyWifi = true
        // Both storage permissions are granted before login, so no screen opened later meets them
        // denied.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // logIn fills in and submits the screen from openLogin, then returns the HomeActivity it
        // leads to.
        home = logIn(openLogin(), "13800000008", "study123")
    }

    /** The course's download screen, from its detail found by the search. */
    private fun downloadScreen(name: String, material: String): CourseDownloadSelectActivity {
        click(home, R.id.llSearch)
        val search = next<CourseSearchActivity>(home)
        type(search, com.brirerel.jetpack.demo.R.id.etSearch, name)
        clickText(search, name)
        val detail = next<CourseDetailActivity>(search)
        // Waiting for a material's name ensures the course's materials have loaded before the
        // download entry is clicked.
        waitForText(detail, material)
        click(detail, R.id.llDownload)
        val select = next<CourseDownloadSelectActivity>(detail)
        // Returning only once the material shows means callers can click rows by their text
        // straight away.
        waitForText(select, material)
        return select
    }

    /** 下载 on the download screen: the question asked first on a mobile network, or null. */
    private fun download(select: CourseDownloadSelectActivity): android.app.Dialog? {
        // The latest dialog is remembered before the click, so a dialog left from an earlier step
        // isn't taken for the new one.
        val shown = ShadowDialog.getLatestDialog()
        click(select, R.id.tvDownloadDisposeDownload)
        // A dialog counts only if it is a different object and is showing. Otherwise the result is
        // null, meaning the click downloaded without asking.
        return ShadowDialog.getLatestDialog().takeIf { it !== shown && it.isShowing }
    }

    /**
     * Taps alert_yes or alert_no on the dialog. Answering no leaves the selection screen open with
     * nothing recorded, as the mobile-network test checks.
     */
    private fun answer(dialog: android.app.Dialog, yes: Boolean) =
        tap(dialog.findViewById(if (yes) com.brirerel.jetpack.base.R.id.alert_yes else com.brirerel.jetpack.base.R.id.alert_no))

    /** The download records of the course's materials for this user that are (not) finished. */
    private fun records(courseId: String, finished: Boolean) = runBlocking {
        // The filter string carries userId u-1008 and the course id between % marks.
        val url = "%userId=u-1008&lessonId=$courseId&%"
        val repository = CourseDownloadSelectRepository()
        // runBlocking holds the test thread until the repository answers. finished picks records
        // in the Completed status, otherwise all records in any other status.
        if (finished) repository.getDownloadMaterialListByUrlAndStatus(url, Completed())
        else repository.getDownloadMaterialListByUrlAndNotStatus(url, Completed())
    }

    /** The materials of the course chosen for download, as stored. */
    private fun stored(courseId: String) = runBlocking {
        // Only the names are kept, as a set, so the assertions below ignore order and duplicates.
        CourseDownloadSelectRepository().getDownloadMaterialListByCourseId(courseId, "u-1008", ACacheUtil.getCompanyId())
    }.map { it.name }.toSet()

    /**
     * Selects the user tab in the bottom navigation and idles so its views are in place. It then
     * clicks the tab's download entry and returns the DownloadActivity that starts.
     */
    private fun downloads(): DownloadActivity {
        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = R.id.main_user
        idle()
        click(home, R.id.llDownload)
        return next(home)
    }

    /**
     * The cast to BaseQuickAdapter<T, *> is unchecked because generics are erased. A wrong T fails
     * only when an item is used as T, as with MaterialWrap below.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> rows(activity: Activity) =
        (activity.findViewById<RecyclerView>(com.brirerel.jetpack.demo.R.id.recyclerView).adapter as BaseQuickAdapter<T, *>).data

    @Test
    fun downloadsACoursesMaterialsOpensOneOfflineAndDeletesIt() {
        val select = downloadScreen("危险化学品安全管理", "储存与运输")
        click(select, R.id.tvDownloadDisposeSelect)
        // The !! fails the test if no question appears, which is expected on the default mobile
        // network with Wi-Fi-only on.
        answer(download(select)!!, yes = true)
        waitFor("the download screen to close") { select.isFinishing }
        // Polls until both of c-103's materials have a Completed record.
        waitFor("both files") { records("c-103", finished = true).size == 2 }

        val downloads = downloads()
        waitForText(downloads, "危险化学品安全管理")
        // With both done, the list offers no in-progress entry.
        assertFalse("正在下载" in texts(downloads))
        clickText(downloads, "危险化学品安全管理")
        val done = next<DownloadedActivity>(downloads)
        waitForText(done, "储存与运输")
        waitForText(done, "危化品的分类与标识")
        // Maps each row's material name to the file its download task wrote. The !! calls require
        // every row to carry both a material and a task.
        val files = rows<MaterialWrap>(done).associate { it.materialTable!!.name to it.taskEntity!!.task.file() }
        assertTrue(files.values.all { it.isFile && it.length() > 0 })

        // the document opens from its file, in the course detail entered for it
        clickText(done, "储存与运输")
        val detail = next<CourseDetailActivity>(done)
        // getIntExtra defaults to 0, so a missing key_action_from fails this check rather than
        // passing.
        assertEquals(3, detail.intent.getIntExtra("key_action_from", 0))
        assertEquals("res-103-2", detail.intent.getStringExtra("key_resource_id"))
        // Advances the main looper by two simulated seconds so work the detail posts with a delay
        // runs. After that it has started the preview for a result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val preview = shadowOf(detail).nextStartedActivityForResult.intent
        assertEquals(DocPreviewActivity::class.java.name, preview.component!!.className)
        // The preview is pointed at the downloaded file's local path, taken from the map built
        // above.
        assertEquals(files["储存与运输"]!!.path, (preview.getSerializableExtra("key_doc_info") as DocInfo).current_version.url)
        // back from the document, which ends its study-time sync
        shadowOf(detail).receiveResult(preview, Activity.RESULT_OK, Intent())
        detail.finish()

        // deleted: its file, its record and its row go; the other stays
        clickText(done, "编辑")
        clickText(done, "储存与运输")
        clickText(done, "删除")
        // requestLayout on every poll makes the list lay out again, so texts reads the rows as
        // they are after the delete.
        waitFor("the list without it") { done.window.decorView.requestLayout(); "储存与运输" !in texts(done) }
        assertFalse(files["储存与运输"]!!.exists())
        assertTrue(files["危化品的分类与标识"]!!.exists())
        // One Completed record is left for c-103: two before, minus the deleted one.
        assertEquals(1, records("c-103", finished = true).size)
        assertEquals(setOf("危化品的分类与标识"), stored("c-103"))
    }

    @Test
    fun downloadsUnderWayShowTheirProgressAndArePausedDeletedAndResumed() {
        val select = downloadScreen("消防安全基础知识", "火灾预防")
        clickText(select, "火灾预防")
        clickText(select, "灭火器压力表示意图")
        // The block runs while the backend gives no answers, and its result, the
        // DownloadingActivity, is handed back out. After the block, answers flow again.
        val downloading = StubBackend.stalled {
            answer(download(select)!!, yes = true)
            waitFor("the download screen to close") { select.isFinishing }
            // the stand-in doesn't answer: both wait at nothing downloaded
            val downloads = downloads()
            waitForText(downloads, "正在下载")
            clickText(downloads, "正在下载")
            val downloading = next<DownloadingActivity>(downloads)
            waitForText(downloading, "火灾预防")
            waitForText(downloading, "灭火器压力表示意图")
            // Both rows show the waiting label and neither shows the paused one.
            assertEquals(listOf("等待", "等待"), texts(downloading).filter { it == "等待" || it == "暂停" })
            // Counts rows whose progress text starts at zero bytes: one for each of the two
            // materials.
            assertEquals(2, texts(downloading).count { it.startsWith("0 B/") })

            // Tapping a waiting row pauses it, which the label change checks.
            clickText(downloading, "火灾预防")
            waitForText(downloading, "暂停")
            clickText(downloading, "编辑")
            clickText(downloading, "灭火器压力表示意图")
            clickText(downloading, "删除")
            waitFor("the list without it") { downloading.window.decorView.requestLayout(); "灭火器压力表示意图" !in texts(downloading) }
            // Deleting the second row removes its stored material and its unfinished record,
            // leaving one of each.
            assertEquals(setOf("火灾预防"), stored("c-104"))
            assertEquals(1, records("c-104", finished = false).size)
            downloading
        }
        // answered again: the paused one stays paused until tapped, then finishes and leaves the list
        assertTrue("暂停" in texts(downloading))
        // Even with answers back, nothing has completed, because the remaining download is paused.
        assertTrue(records("c-104", finished = true).isEmpty())
        clickText(downloading, "火灾预防")
        waitFor("the document") { records("c-104", finished = true).size == 1 }
        // A finished download leaves the in-progress list entirely.
        waitFor("an empty list") { rows<MaterialWrap>(downloading).isEmpty() }
        assertTrue(records("c-104", finished = true).single().task.file().isFile)

        val downloads = downloads()
        waitForText(downloads, "消防安全基础知识")
        // With nothing still downloading, the in-progress entry is gone from the downloads screen.
        assertFalse("正在下载" in texts(downloads))
    }

    @Test
    fun aMobileNetworkAsksBeforeDownloadingUntilAllowed() {
        val select = downloadScreen("焊接作业安全", "焊接危害与防护")
        click(select, R.id.tvDownloadDisposeSelect)
        // Declining keeps the selection screen open, and neither finished nor unfinished records
        // are written.
        answer(download(select)!!, yes = false)
        assertFalse(select.isFinishing)
        assertTrue(records("c-110", finished = false).isEmpty() && records("c-110", finished = true).isEmpty())

        // on Wi-Fi it doesn't ask
        val wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
        // Makes Wi-Fi the active network, so with Wi-Fi-only on, the next download asks nothing.
        shadowOf(home.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(wifi)
        assertNull(download(select))
        waitFor("the download screen to close") { select.isFinishing }
        waitFor("the file") { records("c-110", finished = true).size == 1 }
    }

    @Test
    fun onceAllowedOnAMobileNetworkLaterDownloadsDontAsk() {
        val first = downloadScreen("个人劳动防护用品的使用", "防护用品的佩戴")
        click(first, R.id.tvDownloadDisposeSelect)
        // Answering yes once is what lets the second course below download without a question.
        answer(download(first)!!, yes = true)
        waitFor("the download screen to close") { first.isFinishing }
        waitFor("the file") { records("c-108", finished = true).size == 1 }

        val second = downloadScreen("灭火器的正确使用", "灭火器的选用与操作")
        click(second, R.id.tvDownloadDisposeSelect)
        // No question on the same mobile network for a different course.
        assertNull(download(second))
        waitFor("the download screen to close") { second.isFinishing }
        waitFor("the file") { records("c-105", finished = true).size == 1 }
    }

    @Test
    fun aPricedCourseNotBoughtAsksToBuyInsteadOfDownloading() {
        click(home, R.id.llSearch)
        val search = next<CourseSearchActivity>(home)
        type(search, com.brirerel.jetpack.demo.R.id.etSearch, "火场逃生与应急疏散")
        clickText(search, "火场逃生与应急疏散")
        val detail = next<CourseDetailActivity>(search)
        // The price label shows the course has not been bought.
        waitForText(detail, "¥19.90 购买")
        click(detail, R.id.llDownload)
        // The download click raises a dialog asking the user to buy first instead of moving on.
        assertTrue("本课程为付费课程，请先购买！" in texts(ShadowDialog.getLatestDialog().window!!.decorView))
        // generateSequence drains every activity the detail started until null, checking none is
        // the download selection screen.
        assertTrue(generateSequence { shadowOf(detail).nextStartedActivity }
            .none { it.component?.className == CourseDownloadSelectActivity::class.java.name })
    }
}
