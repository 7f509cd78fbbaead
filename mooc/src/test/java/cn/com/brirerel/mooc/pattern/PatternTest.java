/*
 * Tests that a pattern set in the settings logs the user in on the next app start. The pattern is
 * drawn twice on the set screen, and its result goes back to the lock screen. The user then logs
 * out and every open screen is finished. A fresh start lands on the login screen, where the phone
 * number plus the same pattern must reach the home screen as that user.
 */
package cn.com.brirerel.mooc.pattern;

import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.nextStart;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.after;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.clickText;
import static cn.com.brirerel.mooc.test.Screens.closed;
import static cn.com.brirerel.mooc.test.Screens.draw;
import static cn.com.brirerel.mooc.test.Screens.forResult;
import static cn.com.brirerel.mooc.test.Screens.giveBack;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.type;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.MySettingActivity;
import cn.com.brirerel.mooc.pattern.app.ConfirmPatternActivity;
import cn.com.brirerel.mooc.pattern.app.PatternLockActivity;
import cn.com.brirerel.mooc.pattern.app.SetPatternActivity;
import cn.com.brirerel.mooc.start.PasswordLoginActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {

    @Test
    public void aPatternSetInTheSettingsLogsInOnTheNextStart() {
        HjMainActivity main = logIn("13900000005", "draw555");
        Activity settings = start(MySettingActivity.newInstance(main));
        click(settings, R.id.rl_pattern_set);
        // The pattern setting row opens the lock screen, whose button starts the set screen for a
        // result.
        PatternLockActivity lock = next(settings);
        click(lock, R.id.btn_pattern_lock);
        SetPatternActivity set = forResult(lock);
        // The cells 0, 1, 2, 5, 8 are drawn once before Continue and again before Confirm. The two
        // drawings must match.
        draw(set, 0, 1, 2, 5, 8);
        clickText(set, "Continue");
        draw(set, 0, 1, 2, 5, 8);
        clickText(set, "Confirm");
        giveBack(set);
        // The lock screen and, after logout, the main screen are finished by hand, so no screen is
        // left open when the app starts again.
        lock.finish();
        click(settings, R.id.rl_login_out);
        closed(settings);
        main.finish();

        PasswordLoginActivity login = nextStart();
        type(login, R.id.et_phone_input, "13900000005");
        // The phone number is typed before choosing pattern login, so the pattern is checked
        // against that user.
        click(login, R.id.tv_pattern_login);
        ConfirmPatternActivity confirm = forResult(login);
        draw(confirm, 0, 1, 2, 5, 8);
        giveBack(confirm);

        waitForHome((HjMainActivity) after(login));
        // The logged-in user id must be that of the user who set the pattern.
        assertEquals("m-6", ActivityHelper.getUserId());
    }
}
