/*
 * Sends the JPush notification-opened broadcast to the running app, with a typeId and dataId in
 * the extras. It then follows the intent the app starts. That intent must target HomeActivity, and
 * once delivered to the existing activity it opens the notice detail. The test also checks no
 * SPUtils entry is left under a key built from the user id and the notification id.
 */
package com.brirerel.jetpack.arch.user

import android.content.Intent
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SPUtils
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.arch.notice.detail.NoticeDetailActivity
import com.brirerel.jetpack.arch.user.UserTabScreens.userTab
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.nextIntent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A push notification opened while the app runs, as JPush hands it to the app. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class PushTest {

    @Test
    fun aPushedNoticeOpensItsDetail() {
        // userTab returns the controller, so the intent can later be delivered to this same
        // HomeActivity.
        val controller = userTab("13800000024", "push2424")
        val app = RuntimeEnvironment.getApplication()
        app.sendBroadcast(Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.packageName)
            .putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)
            .putExtra(JPushInterface.EXTRA_EXTRA, """{"typeId":"1","dataId":"notice-1"}"""))
        // Runs the main looper so the broadcast is received and its intent is started.
        idle()

        // home runs already (single task): the intent comes to it
        val opened = nextIntent()
        assertEquals(HomeActivity::class.java.name, opened.component!!.className)
        // newIntent hands the intent to the live activity rather than building a second
        // HomeActivity.
        controller.newIntent(opened)
        val notice = next<NoticeDetailActivity>(controller.get())
        waitForText(notice, "关于开展冬季消防安全检查的通知")
        // The key is the user id joined to the notification id 7 sent above.
        assertFalse(SPUtils.getInstance().contains("u-1024_7"))
    }
}
