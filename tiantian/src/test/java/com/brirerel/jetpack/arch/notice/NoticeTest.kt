/*
 * Checks the notice screens under Robolectric. The notice entries on home and on the discovery tab
 * must open the same web list URL. A notice opened by intent must show its date, counts and
 * attachments, and hand them to the document and picture previews. setUp mounts external storage
 * and grants storage permissions before logging in, and previewed content is compared with the
 * file StubServer serves from its resources.
 */
package com.brirerel.jetpack.arch.notice

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.texts
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.arch.home.discovery.DiscoveryFragment
import com.brirerel.jetpack.arch.notice.detail.NoticeDetailActivity
import com.brirerel.jetpack.arch.user.web.CommonWebActivity
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.brirerel.stub.server.StubServer
import com.brirerel.tbs.doc.DocPreviewActivity
import com.brirerel.tbs.utils.SuperFileView2
import com.brirerel.tbs.view.X5WebView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.luck.picture.lib.PictureExternalPreviewActivity
import com.luck.picture.lib.entity.LocalMedia
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowEnvironment

/** Notices: the platform's web list from home and discovery, and a notice with its attachments. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class NoticeTest {

    private lateinit var home: HomeActivity

    @Before
    fun setUp() {
        // the document preview caches in the external files folder
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // Only accessed, so StubBackend is set up before login.
        StubBackend.server
        // Both storage permissions are granted before login, so code that checks them finds them
        // held.
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
        home = logIn(openLogin(), "13800000013", "live1234")
    }

    @Test
    fun theHomeAndDiscoveryEntriesOpenThePlatformsNoticeList() {
        // The expected URL is the server's base URL plus the notice list route, and both entries
        // must match it exactly.
        val list = StubBackend.server.url() + "/m/#/notice_list"
        // Home's quick entries may not exist right after login, so the view is polled for.
        waitFor("the quick entries") { home.findViewById<View>(R.id.rlNotice) != null }
        click(home, R.id.rlNotice)
        assertEquals(list, next<CommonWebActivity>(home).findViewById<X5WebView>(R.id.webView).url)

        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view).selectedItemId = R.id.main_discovery
        idle()
        // The fragment's own view is searched, since home's tree also holds a view with the id
        // rlNotice.
        val discovery = home.supportFragmentManager.fragments.first { it is DiscoveryFragment }
        tap(discovery.requireView().findViewById(R.id.rlNotice))
        assertEquals(list, next<CommonWebActivity>(home).findViewById<X5WebView>(R.id.webView).url)
    }

    /** The attachment's row in the notice. */
    private fun attachment(notice: NoticeDetailActivity, position: Int): View =
        notice.findViewById<RecyclerView>(R.id.rvAttach).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun opensANoticeAndItsAttachments() {
        // as a notice's push or the home notice opens it
        home.startActivity(Intent(home, NoticeDetailActivity::class.java).putExtra("key_notice_id", "notice-1"))
        val notice = next<NoticeDetailActivity>(home)
        waitForText(notice, "关于开展冬季消防安全检查的通知")
        assertEquals("2026-12-10 09:00", notice.findViewById<TextView>(R.id.tvDate).text.toString())
        // Counts appear in full-width parentheses: one picture and two attachments.
        assertEquals("（1）", notice.findViewById<TextView>(R.id.tvPicNum).text.toString())
        assertEquals("（2）", notice.findViewById<TextView>(R.id.tvAttachNum).text.toString())
        // Waiting for an attachment name makes sure the attachment list is bound before its rows
        // are read by position, since findViewHolderForAdapterPosition gives null for rows not
        // laid out.
        waitForText(notice, "fire-handbook.pdf")

        // the text document opens in the document preview
        assertEquals("safety-notice.txt", attachment(notice, 1).findViewById<TextView>(R.id.tvFileName).text.toString())
        tap(attachment(notice, 1))
        val preview = next<DocPreviewActivity>(notice)
        // The served file's bytes, decoded with the default charset, are what the preview has to
        // show.
        val served = String(StubServer::class.java.getResourceAsStream("/files/safety-notice.txt")!!.readBytes())
        // The preview renders asynchronously, so its text is polled.
        waitFor("the document") {
            texts(preview.findViewById<SuperFileView2>(com.brirerel.tbs.R.id.mSuperFileView)).contains(served)
        }

        // the picture opens in the picture preview
        tap(notice.findViewById<RecyclerView>(R.id.rvPic).findViewHolderForAdapterPosition(0)!!.itemView)
        // The picture preview's intent is only read from the queue, not run.
        val picture = shadowOf(notice).nextStartedActivity
        assertEquals(PictureExternalPreviewActivity::class.java.name, picture.component!!.className)
        // Exactly one item is passed, with the full URL ApiUrlUtil builds from the notice's
        // relative picture path.
        assertEquals(ApiUrlUtil.getPicUrlComplete("upload/image/pressure-gauge.png"),
            picture.getParcelableArrayListExtra<LocalMedia>("previewSelectList")!!.single().path)
    }
}
