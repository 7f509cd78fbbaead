/*
 * Walks the start-up and account flows against the backend. They cover a first start through the
 * guide and login to the main screen, a rejected password, and registration with the SMS code the
 * backend recorded. They also cover a second start on the stored session, the login form refilled
 * after a login, a token the server no longer knows, and a password change. Login state lives in
 * ActivityHelper and PasswordManager, so the tests read it there after each flow rather than from
 * the screens.
 */
package cn.com.brirerel.mooc.start;

import static cn.com.brirerel.mooc.test.AppScreens.firstStart;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.AppScreens.nextStart;
import static cn.com.brirerel.mooc.test.AppScreens.waitForHome;
import static cn.com.brirerel.mooc.test.Screens.after;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.toast;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.MySettingActivity;
import cn.com.brirerel.mooc.passwordmanager.PasswordManager;
import cn.com.brirerel.mooc.test.MoocBackend;
import cn.com.brirerel.mooc.util.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void aFirstStartGoesThroughTheGuideAndALoginToTheMainScreen() {
        // logIn returns the main screen after the guide and login; m-1 is the user ID the backend
        // holds for this phone.
        HjMainActivity main = logIn("13900000001", "abc123");

        waitForHome(main);
        assertEquals("m-1", ActivityHelper.getUserId());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        PasswordLoginActivity login = firstStart();
        type(login, R.id.et_phone_input, "13900000001");
        type(login, R.id.et_password_input, "abc999");
        click(login, R.id.btn_login);

        // The toast shows the server's own message text.
        waitForToast("密码错误");
        assertFalse(login.isFinishing());
        // A failed login stores no user, so the ID stays empty.
        assertEquals("", ActivityHelper.getUserId());
    }

    @Test
    public void registersWithTheSmsCode() {
        PasswordLoginActivity login = firstStart();
        click(login, R.id.tv_reg_register);
        RegisterActivity register = next(login);
        type(register, R.id.et_phone_input, "13900000009");
        click(register, R.id.tv_reg_get_check);
        // The code is sent asynchronously; the backend exposes what it sent to this phone, and the
        // wait polls until it is set.
        waitFor("the SMS code", new Callable<Boolean>() {
            public Boolean call() {
                return MoocBackend.server().smsCode("13900000009") != null;
            }
        });
        type(register, R.id.et_check_input, MoocBackend.server().smsCode("13900000009"));
        type(register, R.id.et_password_1_input, "new123");
        type(register, R.id.et_password_2_input, "new123");
        ((CheckBox) register.findViewById(R.id.cb_protol)).setChecked(true);
        click(register, R.id.btn_next_step);

        // after returns the screen the registration led to, expected to be the main one.
        waitForHome((HjMainActivity) after(register));
        assertEquals("13900000009", ActivityHelper.getUserCode());
    }

    @Test
    public void aSecondStartChecksTheStoredSessionAndOpensTheMainScreen() {
        // Finishing the main screen leaves the stored session in place for the next start.
        logIn("13900000003", "wang555").finish();

        // nextStart runs the app's start again; the stored session leads to the main screen with
        // no toast.
        waitForHome((HjMainActivity) nextStart());
        assertEquals(null, toast());
        assertEquals("13900000003", ActivityHelper.getUserCode());
    }

    @Test
    public void theLoginScreenAfterALoginHoldsTheSavedPhoneAndPassword() {
        logIn("13900000003", "wang555").finish();

        // Opened directly after a login, the form holds the saved phone and password, and with
        // both filled the login button is enabled.
        PasswordLoginActivity login = start(new Intent(RuntimeEnvironment.getApplication(), PasswordLoginActivity.class));
        assertEquals("13900000003", ((EditText) login.findViewById(R.id.et_phone_input)).getText().toString());
        assertEquals("wang555", ((EditText) login.findViewById(R.id.et_password_input)).getText().toString());
        assertTrue(login.findViewById(R.id.btn_login).isEnabled());
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsVerifiedAndStillEntersTheApp() {
        logIn("13900000003", "wang555").finish();
        // Replaces the stored token with one the server does not know; the start must still reach
        // the main screen without a toast.
        ActivityHelper.saveToken(RuntimeEnvironment.getApplication(), "ended-elsewhere");

        waitForHome((HjMainActivity) nextStart());
        assertEquals(null, toast());
    }

    @Test
    public void changesThePasswordWithTheOldOne() {
        HjMainActivity main = logIn("13900000004", "pass444");
        Activity settings = start(MySettingActivity.newInstance(main));
        click(settings, R.id.rl_password_modi);
        PasswordModiActivity modify = next(settings);
        type(modify, R.id.et_old_password, "pass444");
        type(modify, R.id.et_new_password, "pass555");
        type(modify, R.id.et_confirm_password, "pass555");
        // Kept to prove that the change issues a new token.
        String token = ActivityHelper.getToken();
        click(modify, R.id.btn_change_psw);

        waitForToast("密码修改成功");
        assertNotEquals(token, ActivityHelper.getToken());
        // The stored password is the encoded new one, looked up with "1" and the phone number.
        assertEquals(ActivityHelper.encodePassword("pass555"), PasswordManager.findPassword(modify, "1", "13900000004").password);
    }
}
