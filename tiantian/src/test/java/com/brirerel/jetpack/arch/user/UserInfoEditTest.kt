/*
 * Logs in on the user tab, opens the info editor and changes the name through its text dialog. It
 * checks the dialog starts with the current name and waits until StubBackend's users table holds
 * the new one. It then goes back and replays pause and resume on the home controller, so the tab
 * shows the new name.
 */
package com.brirerel.jetpack.arch.user

import android.widget.EditText
import android.widget.TextView
import cn.com.brirerel.tiantian.R
import com.brirerel.jetpack.arch.AppScreens.tap
import com.brirerel.jetpack.arch.AppScreens.waitForText
import com.brirerel.jetpack.arch.user.UserTabScreens.table
import com.brirerel.jetpack.arch.user.UserTabScreens.userTab
import com.brirerel.jetpack.arch.user.userinfo.UserInfoEditActivity
import com.brirerel.jetpack.test.Screens.click
import com.brirerel.jetpack.test.Screens.next
import com.brirerel.jetpack.test.Screens.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The user's info, edited from the user tab, as the stand-in keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2400dp")
class UserInfoEditTest {

    @Test
    fun editsTheNameAndSeesItOnTheUserTab() {
        val controller = userTab("13800000022", "info2222")
        val home = controller.get()
        // The current name must show before editing, so the dialog check below has a known
        // starting value.
        waitForText(home, "陈二二")
        click(home, R.id.ivEdit)
        val edit = next<UserInfoEditActivity>(home)
        click(edit, R.id.rl_username)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's field is pre-filled with the current name.
        assertEquals("陈二二", dialog.findViewById<EditText>(com.brirerel.jetpack.base.R.id.alert_content).text.toString())
        dialog.findViewById<EditText>(com.brirerel.jetpack.base.R.id.alert_content).setText("陈思远")
        tap(dialog.findViewById(com.brirerel.jetpack.base.R.id.alert_yes))
        // Polls the users table row for u-1022 until the saved name arrives.
        waitFor("the stand-in to keep it") {
            table("users").single { it.asJsonObject["id"].asString == "u-1022" }.asJsonObject["name"].asString == "陈思远"
        }

        click(edit, R.id.ivBack)
        // The back click finishes the editor at once, with no wait needed.
        assertTrue(edit.isFinishing)
        // back on the user tab, which loads the user again
        controller.pause().resume()
        waitFor("the new name") { home.findViewById<TextView>(R.id.tvUserName).text.toString() == "陈思远" }
    }
}
