/*
 * Drives the micro-course upload flow under Robolectric against StubBackend, logged in as one
 * account with camera permissions granted. A test opens the upload screen from home, fills it
 * through dialogs, and feeds files into the PictureSelector screen the app starts. It does this by
 * copying test resources into the cache dir and calling the library's result method by reflection.
 * upload chains the title, cover, category and video steps in the order the screen needs, then
 * submits. It waits until the adapter of the upload list holds the new course, which the list and
 * edit tests read back.
 */
package com.brirerel.jetpack.arch.course

import android.app.Activity
import android.view.View
import android.widget.EditText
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
import com.brirerel.jetpack.arch.course.edit.CourseEditActivity
import com.brirerel.jetpack.arch.course.navigation.select.CourseCategorySelectActivity
import com.brirerel.jetpack.arch.course.upload.CourseUploadActivity
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.base.bean.course.CourseBean
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.base.util.AppKTUtils
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.forResult
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.toast
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.chad.library.adapter.base.BaseQuickAdapter
import com.luck.picture.lib.PictureBaseActivity
import com.luck.picture.lib.PictureSelectorActivity
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Uploading a micro-course from the home screen: cover, category and video, the list of uploads, editing one. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class CourseUploadTest {

    /**
     * Set by setUp before every test; openUpload starts from it.
     */
    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        StubBackend.server
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        // Granting the camera permissions up front lets the app open the picker without a
        // permission prompt that Robolectric would never answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*AppKTUtils.cameraPermissions)
        home = logIn(openLogin(), "13800000009", "sun12345")
    }

    private fun openUpload(): CourseUploadActivity {
        clickText(home, "上传课程")
        return next(home)
    }

    /** One of the stand-in's files, put where a picked file would be: in the app's cache. */
    private fun file(name: String, copyName: String = name) = File(home.cacheDir, copyName).apply {
        // Copies the resource files/name from the test classpath into the cache dir; copyName lets
        // the same bytes go under another name, as the .mov case in the validation test does.
        outputStream().use { out -> ClassLoader.getSystemResourceAsStream("files/$name")!!.use { it.copyTo(out) } }
    }

    /**
     * Always takes the dialog shown most recently, so callers must open the dialog right before
     * reading from it.
     */
    private fun dialogView(id: Int): View = ShadowDialog.getLatestDialog().findViewById(id)

    /** The user picks the file in the PictureSelector screen the app opened, which hands it on as the library does. */
    private fun pick(from: Activity, file: File, mimeType: String) {
        val picker = next<PictureSelectorActivity>(from)
        // Calls PictureBaseActivity's non-public onResult with a one-item LocalMedia list, the
        // same way the picker hands a choice back to the screen that opened it.
        PictureBaseActivity::class.java.getDeclaredMethod("onResult", List::class.java).apply { isAccessible = true }
            .invoke(picker, mutableListOf(LocalMedia().apply {
                path = file.path
                realPath = file.path
                this.mimeType = mimeType
                size = file.length()
                fileName = file.name
            }))
        // The picker finishing shows that it accepted the media and returned the result.
        assertTrue(picker.isFinishing)
        idle()
    }

    private fun pickCategory(upload: Activity, name: String) {
        click(upload, R.id.llCategoryAdd)
        // forResult runs the block on the category screen that was started for a result, then
        // passes its answer back to the upload screen.
        forResult<CourseCategorySelectActivity>(upload) {
            clickText(it, name)
            click(it, R.id.tvConfirm)
        }
    }

    /** Adds a video under the name: the name first, then the video from the album. */
    private fun addVideo(upload: Activity, name: String, file: File) {
        click(upload, R.id.llVideoAdd)
        (dialogView(R.id.alert_content) as EditText).setText(name)
        tap(dialogView(R.id.alert_yes))
        tap(dialogView(R.id.tv_choose_photo))
        pick(upload, file, "video/mp4")
    }

    /** Fills the create page (a cover from the album, a category, one video) and sends it. */
    private fun upload(upload: Activity, name: String, video: String) {
        type(upload, R.id.etTitle, name)
        click(upload, R.id.ivCourseChangeBg)
        tap(dialogView(R.id.tv_choose_photo))
        pick(upload, file("pressure-gauge.png"), "image/png")
        // The cover upload shows a dialog while it runs; once that closes, the picture has been
        // uploaded.
        waitFor("the cover upload") { !ShadowDialog.getLatestDialog().isShowing }
        pickCategory(upload, "法律法规")
        assertEquals("法律法规", upload.findViewById<TextView>(R.id.tvCategory).text.toString())
        addVideo(upload, video, file("lesson-sample.mp4"))
        waitForText(upload, video)
        click(upload, R.id.tvSubmit)
        // Checks the adapter's data rather than the screen, then waits for the row text to be
        // drawn as well.
        waitFor("the upload in the list") { uploads(upload).any { it.name == name } }
        waitForText(upload, name)
    }

    private fun uploads(upload: Activity) =
        (upload.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<*, *>).data.map { it as CourseBean }

    /** The list row that shows the text. */
    private fun rowOf(activity: Activity, text: String): View {
        val found = ArrayList<View>()
        activity.window.decorView.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT)
        // Takes the first match that is shown; it throws if no shown view has the text.
        var view = found.first { it.isShown }
        // Climbs the parents until the view is a direct child of the RecyclerView, which is the
        // row itself.
        while (view.parent !is RecyclerView) view = view.parent as View
        return view
    }

    @Test
    fun uploadsAMicroCourseWithACoverAndAVideoAndFindsItInTheUploadList() {
        val upload = openUpload()
        upload(upload, "班前安全讲话", "讲话要点")

        // the list page shows it with the uploaded cover, off the shelf until reviewed: it doesn't open yet
        val course = uploads(upload).single { it.name == "班前安全讲话" }
        // The cover now points at the server's upload path rather than the local file.
        assertTrue(course.picture!!.startsWith("upload/image/"))
        // The tvTeacherName view of an upload row holds its shelf status.
        assertEquals("未上架", rowOf(upload, "班前安全讲话").findViewById<TextView>(R.id.tvTeacherName).text.toString())
        clickText(upload, "班前安全讲话")
        // Tapping a course that is not yet on the shelf starts no detail screen.
        assertNotEquals(CourseDetailActivity::class.java.name, shadowOf(upload).nextStartedActivity?.component?.className)
    }

    @Test
    fun editsAnUploadFromTheList() {
        val upload = openUpload()
        upload(upload, "设备点检要点", "点检流程")

        // The edit icon of the row opens the edit screen for that upload.
        tap(rowOf(upload, "设备点检要点").findViewById(R.id.ivEdit))
        val edit = next<CourseEditActivity>(upload)
        waitForText(edit, "点检流程")
        // The edit screen is filled with the upload's saved title and category.
        assertEquals("设备点检要点", edit.findViewById<TextView>(R.id.etTitle).text.toString())
        assertEquals("法律法规", edit.findViewById<TextView>(R.id.tvCategory).text.toString())
        type(edit, R.id.etTitle, "设备日常点检要点")
        click(edit, R.id.tvSubmit)
        waitFor("the edit page to close") { edit.isFinishing }

        // the list reloads when it shows again
        clickText(upload, "上传课程")
        clickText(upload, "我上传的课程")
        waitForText(upload, "设备日常点检要点")
        assertTrue("设备点检要点" !in texts(upload))
    }

    @Test
    fun aCourseNeedsANameACategoryAndAnMp4Video() {
        val upload = openUpload()
        // Each submit checks one missing field at a time, in the order name, category, video, and
        // the toast names the first one missing.
        click(upload, R.id.tvSubmit)
        assertEquals("课程名称不能为空", toast())
        type(upload, R.id.etTitle, "叉车日常检查")
        click(upload, R.id.tvSubmit)
        assertEquals("课程分类不能为空", toast())
        pickCategory(upload, "安全管理")
        click(upload, R.id.tvSubmit)
        assertEquals("请添加视频文件", toast())

        // The same MP4 bytes under a .mov name must be refused, so the check goes by the file's
        // name rather than its content.
        addVideo(upload, "检查步骤", file("lesson-sample.mp4", "lesson-sample.mov"))
        assertEquals("只能上传mp4格式视频文件，请重新选择", toast())
        assertTrue("检查步骤" !in texts(upload))
    }
}
