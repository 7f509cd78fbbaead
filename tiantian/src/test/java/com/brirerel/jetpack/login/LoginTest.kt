/*
 * Drives the login module through the login component. A phone-and-password login stores the
 * token, user, platform and phone, and a wrong password leaves the screen open with the server's
 * toast. Registering logs the new account in, and a password reset rejects a wrong SMS code before
 * it accepts the real one. Each test starts logged out, with no stored phone or password.
 */
package com.brirerel.jetpack.login

import android.app.Activity
import com.billy.cc.core.component.CC
import com.brirerel.jetpack.base.mmkv.ACacheUtil
import com.brirerel.jetpack.login.ui.LoginActivity
import com.brirerel.jetpack.login.ui.RegisterActivity
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.toast
import com.brirerel.jetpack.test.Screens.type
import com.brirerel.jetpack.test.Screens.waitFor
import com.brirerel.jetpack.test.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun setUp() {
        // Touching the server starts the backend before the app reads its URL, and CC is
        // initialised before any component call.
        StubBackend.server
        CC.init(RuntimeEnvironment.getApplication())
        // Clearing the session and stored credentials keeps one test's login out of the next.
        ACacheUtil.logout()
        ACacheUtil.Account.phone = ""
        ACacheUtil.Account.password = ""
    }

    private fun openLogin(): LoginActivity {
        assertTrue(CC.obtainBuilder("ILoginComponent")
            .setActionName("OPEN_COM_BRIREREL_JETPACK_LOGIN_LOGINACTIVITY").build().call().isSuccess)
        return next()
    }

    private fun logIn(phone: String, password: String): LoginActivity {
        val login = openLogin()
        type(login, R.id.etPhoneInput, phone)
        type(login, R.id.etPasswordInput, password)
        click(login, R.id.btnLogin)
        return login
    }

    /**
     * A screen closes itself after a successful login or registration, so its finishing marks
     * success.
     */
    private fun waitForLogin(screen: Activity) = waitFor("the screen to close") { screen.isFinishing }

    @Test
    fun logsInWithPhoneAndPassword() {
        waitForLogin(logIn("13800000001", "abc12345"))

        assertTrue(ACacheUtil.Account.token.isNotEmpty())
        assertEquals("张三", ACacheUtil.Account.userBean.name)
        assertEquals("天天云教育", ACacheUtil.Account.platformBean.name)
        assertEquals("13800000001", ACacheUtil.Account.phone)
    }

    @Test
    fun aWrongPasswordShowsTheServersMessageAndStoresNothing() {
        val login = logIn("13800000001", "not-my-password")
        // The answer arrives on another thread, so the test waits for the toast rather than
        // reading it right after the click.
        waitFor("the server's message") { toast() == "账号或密码错误" }

        assertTrue(!login.isFinishing)
        assertEquals("", ACacheUtil.Account.token)
        assertEquals("", ACacheUtil.Account.phone)
    }

    @Test
    fun registersAPersonalAccountThenLogsInWithIt() {
        val login = openLogin()
        click(login, R.id.tvRegister)
        val register = next<RegisterActivity>(login)
        type(register, R.id.etUserName, "王五")
        type(register, R.id.etPhone, "13900000009")
        type(register, R.id.etPassword, "wang5678")
        click(register, R.id.btnRegister)
        waitForLogin(register)
        assertEquals("王五", ACacheUtil.Account.userBean.name)

        ACacheUtil.logout()
        waitForLogin(logIn("13900000009", "wang5678"))
        assertEquals("王五", ACacheUtil.Account.userBean.name)
    }

    @Test
    fun resetsThePasswordWithTheSmsCodeThenLogsIn() {
        val login = openLogin()
        click(login, R.id.tvPasswordForget)
        val reset = next<RegisterActivity>(login)
        type(reset, R.id.etPhone, "13800000002")
        click(reset, R.id.btnSendCode)
        // The SMS code is read from the stub server once the send request has reached it.
        waitFor("the SMS code") { StubBackend.server.smsCode("13800000002") != null }
        val code = StubBackend.server.smsCode("13800000002")

        // Picks a code that must differ from the real one: 111111 if the server's code is 000000,
        // otherwise 000000.
        type(reset, R.id.etCodeInput, if (code == "000000") "111111" else "000000")
        type(reset, R.id.etPassword, "li4new88")
        click(reset, R.id.btnRegister)
        waitFor("the server's message") { toast() == "验证码错误" }
        assertEquals("", ACacheUtil.Account.token)

        type(reset, R.id.etCodeInput, code)
        click(reset, R.id.btnRegister)
        waitForLogin(reset)
        assertEquals("李四", ACacheUtil.Account.userBean.name)

        ACacheUtil.logout()
        // The token read after logout must differ from the one the new login stores, which shows
        // that a new token was written.
        val token = ACacheUtil.Account.token
        waitForLogin(logIn("13800000002", "li4new88"))
        assertNotEquals(token, ACacheUtil.Account.token)
    }
}
