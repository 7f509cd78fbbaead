/*
 * Covers the user tab. Each test logs in afresh through this file's own userTab, which returns the
 * activity rather than a controller. The tests then walk sharing a certificate and the app,
 * changing the password then logging out and back in, and switching platform successfully and
 * unsuccessfully. Results are checked through toasts, the ACacheUtil account, the screens' texts
 * and, for points, a direct call to the score API.
 */
package com.brirerel.jetpack.arch.user

import android.widget.TextView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.clickText
import com.brirerel.jetpack.arch.AppScreens.logIn
import com.brirerel.jetpack.arch.AppScreens.openLogin
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.home.HomeActivity
import com.brirerel.jetpack.arch.user.certificate.CertificateActivity
import com.brirerel.jetpack.arch.user.modifypwd.ModifyPwdActivity
import com.brirerel.jetpack.arch.user.platform.PlatformSwitchActivity
import com.brirerel.jetpack.arch.user.score.MyScoreLogActivity
import com.brirerel.jetpack.arch.user.setting.SettingActivity
import com.brirerel.jetpack.arch.user.share.OtherShareActivity
import com.brirerel.jetpack.arch.user.share.PlatformShareActivity
import com.brirerel.jetpack.base.bean.QCommonEmpty
import com.brirerel.jetpack.base.kotlinmvvm.net.NetWorkManager
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.login.ui.LoginActivity
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.forResult
import com.brirerel.jetpack.test.Screens.idle
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.toast
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The user tab: certificates, sharing and points, the password and log out, switching the platform. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class UserCentreTest {

    @Before
    fun setUp() {
        // Creates StubBackend's server before the login sends requests. The two lines after it
        // leave no account from an earlier test.
        StubBackend.server
        ACacheUtil.logout()
        ACacheUtil.Account.appFirstOpen = false
    }

    private fun tabs(home: HomeActivity) =
        home.findViewById<BottomNavigationView>(com.brirerel.jetpack.demo.R.id.bottom_navigation_view)

    /**
     * Unlike UserTabScreens.userTab, this grants no permissions and logs in through logIn. Callers
     * work on the activity and never drive its lifecycle.
     */
    private fun userTab(phone: String, password: String): HomeActivity {
        val home = logIn(openLogin(), phone, password)
        tabs(home).selectedItemId = R.id.main_user
        idle()
        return home
    }

    /** The share screen the app opened reports the share as done and closes. */
    private fun shared(from: android.app.Activity) =
        forResult<OtherShareActivity>(from) { waitFor("the share") { it.isFinishing } }

    @Test
    fun sharesACertificateAndTheAppWhichAwardsPointsShownInTheLog() {
        val home = userTab("13800000014", "score1234")
        // The starting score is 17. After the two shares it must be 22, so the app share adds 5
        // and the certificate share 0.
        waitForText(home, "学员  17积分")
        click(home, R.id.llCertificate)
        val certificates = next<CertificateActivity>(home)
        clickText(certificates, "消防安全知识考核证书")
        val certificate = next<android.app.Activity>(certificates)
        click(certificate, R.id.ivMore)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rl_share_qq))
        // The toast below is read only after the share screen has finished.
        shared(certificate)
        assertEquals("分享成功", toast())

        click(home, R.id.rlSharePlatform)
        val share = next<PlatformShareActivity>(home)
        click(share, R.id.rl_share_wx)
        shared(share)
        // an app share (JF003) is worth 5 points; a certificate share none
        waitFor("the award") { runBlocking { NetWorkManager.instance.apiService.getMyScore(QCommonEmpty()).apiData().score } == 22 }
        click(home, R.id.llScore)
        val log = next<MyScoreLogActivity>(home)
        waitForText(log, "应用分享")
        waitForText(log, "+5")
        // The log screen's own total must agree with the API's 22.
        waitFor("the score of 22") { log.findViewById<TextView>(R.id.tvMyScore).text.toString() == "22" }
    }

    @Test
    fun aChangedPasswordLogsInAfterLoggingOut() {
        val home = userTab("13800000016", "pass1234")
        click(home, R.id.ivSetting)
        val settings = next<SettingActivity>(home)
        click(settings, R.id.rlChangePwd)
        val modify = next<ModifyPwdActivity>(settings)
        type(modify, R.id.etNewPassword, "newpass16")
        type(modify, R.id.etConfirmPassword, "newpass16")
        type(modify, R.id.etOldPassword, "wrong1234")
        click(modify, R.id.btnChangePwd)
        // A wrong old password is refused with a toast, and the screen stays open for another try.
        waitFor("the refusal") { toast() == "原密码错误" }
        assertFalse(modify.isFinishing)
        type(modify, R.id.etOldPassword, "pass1234")
        click(modify, R.id.btnChangePwd)
        waitFor("the change") { modify.isFinishing }

        click(settings, R.id.rlLogout)
        waitFor("the log out") { settings.isFinishing }
        // Logging out empties the stored token.
        assertEquals("", ACacheUtil.Account.token)
        // Logging in with the new password on the login screen that logging out opened proves the
        // change was kept.
        logIn(next<LoginActivity>(), "13800000016", "newpass16")
    }

    @Test
    fun switchingThePlatformLogsInThereAndReloadsHome() {
        val home = userTab("13800000015", "switch15")
        // The user starts with 0 points on the current platform.
        waitForText(home, "学员  0积分")
        click(home, R.id.rlChangePlatform)
        val platforms = next<PlatformSwitchActivity>(home)
        clickText(platforms, "示例学堂")
        waitFor("the switch") { platforms.isFinishing }

        waitFor("home on the new platform") { home.findViewById<TextView>(R.id.tvTitle).text.toString() == "示例学堂" }
        // After the switch, home comes back on its home tab.
        assertEquals(R.id.main_home, tabs(home).selectedItemId)
        // the user's account there
        tabs(home).selectedItemId = R.id.main_user
        // The same user has 10 points on the new platform, so the tab shows that account's points.
        waitForText(home, "学员  10积分")
    }

    @Test
    fun aFailedSwitchKeepsTheOldPlatform() {
        val home = userTab("13800000017", "switch17")
        click(home, R.id.rlChangePlatform)
        val platforms = next<PlatformSwitchActivity>(home)
        // no account of this user there
        clickText(platforms, "示例学堂")
        waitFor("the refusal") { toast() == "该平台下无此账号" }
        // Lets queued work run before checking that the refusal left the switch screen open.
        idle()
        assertFalse(platforms.isFinishing)
        // The stored platform is still the original one.
        assertEquals("天天云教育", ACacheUtil.Account.platformBean.name)
    }
}
