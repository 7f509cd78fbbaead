/*
 * Tests the settings screen. The display toggle's stored state must flip on each tap. Logging out
 * must clear the local token, make the server reject the old token, and send the user back to the
 * login screen both now and on the next app start.
 */
package cn.com.brirerel.mooc.main_update;

import static cn.com.brirerel.mooc.main.ProfileScreens.post;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.nextStart;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.tap;

import android.text.TextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.start.PasswordLoginActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.main_update.MySettingActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @Test
    public void theToggleIsKeptAndLogOutEndsTheSessionAtTheLoginScreen() throws Exception {
        MySettingActivity settings = start(MySettingActivity.newInstance(logIn("13900000075", "exit075")));
        // The state is read before the tap, so the check holds whichever way the stored option
        // starts.
        int shown = ActivityHelper.getTofShowState();
        tap(settings, R.id.tb_tof_show);
        assertEquals(shown == AppConstants.OPTION_ON ? AppConstants.OPTION_OFF : AppConstants.OPTION_ON, ActivityHelper.getTofShowState());

        // The token is kept before logout so the server can be asked about it afterwards.
        String token = ActivityHelper.getToken();
        tap(settings, R.id.rl_login_out);
        waitForToast(settings.getString(R.string.str_logout_success));
        closed(settings);
        assertTrue(TextUtils.isEmpty(ActivityHelper.getToken()));
        // Posting with the old token must now return result code 3 rather than the account.
        assertEquals(3, post("app/user/account.do", "token", token).get("result").getAsInt());
        // back at the login screen, and the next start asks for a login too
        assertTrue(next(next(settings)) instanceof PasswordLoginActivity);
        assertTrue(nextStart() instanceof PasswordLoginActivity);
    }
}
