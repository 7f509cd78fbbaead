/*
 * Tests how a course opens documents through DocPreviewUtil. A document is downloaded from the
 * stub server into the TBS cache folder, under the hash key of its full URL joined to its title,
 * id and extension, and is shown in DocPreviewActivity. A cache with content is reused; an empty
 * one, or a new URL, is fetched again. Pictures go to the picture previewer, other types to a
 * browser, a callback shows the document inside the course page, and a file the server lacks is
 * neither cached nor shown.
 */
package com.brirerel.tbs

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.util.Utils
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.brirerel.stub.server.StubServer
import com.brirerel.tbs.doc.DocPreviewActivity
import com.brirerel.tbs.doc.DocPreviewBean
import com.brirerel.tbs.doc.DocPreviewFragment
import com.brirerel.tbs.utils.DocPreviewCB
import com.brirerel.tbs.utils.DocPreviewUtil
import com.brirerel.tbs.utils.FloatTextProgressBar
import com.brirerel.tbs.utils.Md5Tool
import com.brirerel.tbs.utils.SuperFileView2
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DocPreviewTest {

    /** The notice in the server's "files" table, as a course lists it. */
    private val served = String(StubServer::class.java.getResourceAsStream("/files/safety-notice.txt")!!.readBytes())
    /**
     * The activity every open call starts from, rebuilt before each test.
     */
    private lateinit var course: FragmentActivity

    @Before
    fun setUp() {
        // Utils builds its cache paths once, from the external files folder: mounted before it loads.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        StubBackend.server
        // The course screen asks for storage before it opens a document.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        course = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Removing the notice's cache file makes each test start with a download rather than a
        // copy left by an earlier test.
        cached().delete()
    }

    /** Opens the file as the course screen does (docPreviewImp; its attachments pass a callback). */
    private fun open(id: String, title: String, filePath: String, cb: DocPreviewCB? = null) {
        val bean = DocPreviewBean()
        bean.id = id
        bean.title = title
        // The relative path becomes a full URL the same way picture paths do, and it is that full
        // URL whose hash names the cache file.
        bean.path = ApiUrlUtil.getPicUrlComplete(filePath)
        DocPreviewUtil.docPreview(bean, course, cb)
    }

    private fun openNotice(): DocPreviewActivity {
        open("file-1", "安全生产须知", "upload/file/safety-notice.txt")
        return next(course)
    }

    /** The cache file of the document at the path, named from its url and the title and id that DocPreviewUtil gives. */
    private fun cached(path: String = "upload/file/safety-notice.txt", name: String = "安全生产须知file-1.txt") =
        File(Utils.PATH_DOWNLOAD_TBS + Md5Tool.hashKey(ApiUrlUtil.getPicUrlComplete(path)) + "_" + name)

    private fun shownText(screen: Activity): String? =
        screen.findViewById<SuperFileView2>(R.id.mSuperFileView)?.let { findText(it) }?.text?.toString()

    private fun findText(view: View): TextView? = when (view) {
        is TextView -> view
        is android.view.ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { findText(view.getChildAt(it)) }.firstOrNull()
        else -> null
    }

    @Test
    fun aCourseDocumentIsDownloadedIntoTheCacheAndShown() {
        val preview = openNotice()
        waitFor("the document") { shownText(preview) == served }

        assertEquals(served, cached().readText())
        assertEquals("安全生产须知", preview.findViewById<TextView>(R.id.tvTitle).text.toString())
        val progress = preview.findViewById<View>(R.id.circleProgressBar)
        assertEquals(View.GONE, progress.visibility)
        // The progress bar keeps its value in a private field read by reflection; 100 shows that
        // the download ran to its end before the bar was hidden.
        assertEquals(100, FloatTextProgressBar::class.java.getDeclaredField("progress")
            .apply { isAccessible = true }.getInt(progress))
    }

    @Test
    fun aSecondOpenUsesTheCacheAndAnEmptyCacheFileIsFetchedAgain() {
        val first = openNotice()
        waitFor("the document") { shownText(first) == served }

        cached().writeText("本机缓存的副本")
        // The cached copy is shown without any wait, which shows that no download happened when
        // the cache had content.
        assertEquals("本机缓存的副本", shownText(openNotice()))

        // An empty cache file counts as missing, so the third open downloads the notice again.
        cached().writeText("")
        val third = openNotice()
        waitFor("the document fetched again") { shownText(third) == served }
    }

    @Test
    fun aNewVersionUnderTheSameNameIsFetchedInsteadOfTheOldCopy() {
        cached("upload/file/20261210_safety-notice.txt").delete()
        val first = openNotice()
        waitFor("the document") { shownText(first) == served }
        // At this point only the old path's copy exists, so after it is overwritten the served
        // text can come only from a download of the new URL.
        File(Utils.PATH_DOWNLOAD_TBS).listFiles()!!.filter { it.name.endsWith("安全生产须知file-1.txt") }.forEach { it.writeText("旧版本") }

        open("file-1", "安全生产须知", "upload/file/20261210_safety-notice.txt")
        val current = next<DocPreviewActivity>(course)
        waitFor("the current version") { shownText(current) == served }
    }

    @Test
    fun picturesOtherFilesAndTheCoursePagesOwnPreviewTakeTheirBranches() {
        open("img-1", "封面", "upload/image/cover.png")
        // A png goes to the picture previewer, with the full URL as its one LocalMedia.
        val picture = shadowOf(course).nextStartedActivity
        assertEquals(PictureExternalPreviewActivity::class.java.name, picture.component!!.className)
        assertEquals(ApiUrlUtil.getPicUrlComplete("upload/image/cover.png"),
            picture.getParcelableArrayListExtra<LocalMedia>("previewSelectList")!!.single().path)

        open("file-3", "答案", "upload/file/answers.zip")
        val browser = shadowOf(course).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals(ApiUrlUtil.getPicUrlComplete("upload/file/answers.zip"), browser.dataString)
        assertEquals("com.android.browser", browser.component!!.packageName)
        // A device without that browser opens the link in the one it has.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true)
        shadowOf(course.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_VIEW, browser.data),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.browser"; name = "Browser" } })
        open("file-3", "答案", "upload/file/answers.zip")
        assertNull(shadowOf(course).nextStartedActivity.component)

        // The course page's attachment: its callback shows the document in the page itself.
        val pdf = cached("upload/file/fire-handbook.pdf", "消防安全手册file-2.pdf").apply { delete() }
        // With a callback, no activity is started: the callback's argument becomes a
        // DocPreviewFragment that replaces the course page's content.
        open("file-2", "消防安全手册", "upload/file/fire-handbook.pdf") {
            course.supportFragmentManager.beginTransaction().replace(android.R.id.content, DocPreviewFragment.newInstance(it)).commit()
        }
        assertNull(shadowOf(course).nextStartedActivity)
        // For the pdf the file view shows the cache file's name, and the downloaded bytes must
        // match the server's resource exactly.
        waitFor("the pdf") { shownText(course) == pdf.name }
        assertArrayEquals(StubServer::class.java.getResourceAsStream("/files/fire-handbook.pdf")!!.readBytes(), pdf.readBytes())
    }

    @Test
    fun aFileTheServerLacksIsNeitherCachedNorShown() {
        open("file-9", "已删除的文件", "upload/file/removed.txt")
        val preview = next<DocPreviewActivity>(course)
        // The failure shows nowhere on screen, so the wait watches the PARTY_TBS_ log; idle then
        // lets any follow-up on the main thread run before the checks.
        waitFor("the server's answer") { ShadowLog.getLogsForTag("PARTY_TBS_").any { it.msg.startsWith("文件下载失败") } }
        idle()

        assertFalse(cached("upload/file/removed.txt", "已删除的文件file-9.txt").exists())
        assertNull(shownText(preview))
    }
}
