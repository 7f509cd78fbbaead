/*
 * Robolectric tests of the account screen and the one-field edit screen. The first test logs a
 * user in, starts the account screen from the main screen that login returns, and changes the
 * e-mail, the birthday and the avatar in turn. Each change goes through the screen's own dialog or
 * picture picker, and the test then polls the server's account endpoint until the new value
 * appears. The second test starts UpdatePropActivity straight from an intent carrying func, title
 * and content extras, types a QQ number and reads the result the screen finishes with.
 */
package cn.com.brirerel.mooc.main;

import static cn.com.brirerel.mooc.main.ProfileScreens.pickPicture;
import static cn.com.brirerel.mooc.main.ProfileScreens.post;
import static cn.com.brirerel.mooc.test.AppScreens.logIn;
import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static cn.com.brirerel.mooc.test.Screens.start;
import static cn.com.brirerel.mooc.test.Screens.tap;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main.AccountMessageActivity;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Test
    public void theUserChangesTheEmailAndTheAvatarAndTheServerKeepsThem() throws Exception {
        // logIn hands back the main screen, which newInstance uses to build the account screen's
        // intent. The name and area labels are filled from the logged-in user's account data, so
        // both can be checked at once.
        final AccountMessageActivity account = start(AccountMessageActivity.newInstance(logIn("13900000070", "prof070")));
        assertEquals("钱八", ((TextView) account.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("江苏省 南京市", ((TextView) account.findViewById(R.id.tv_area)).getText().toString());

        // Tapping the e-mail row opens the dialog the activity keeps in its dialog field. The test
        // writes straight into that dialog's input and then presses its positive button.
        tap(account, R.id.rl_email);
        ((EditText) account.dialog.findViewById(R.id.editTextDialogEmailInput)).setText("qianba@mooc.example");
        click(((AlertDialog) account.dialog).getButton(AlertDialog.BUTTON_POSITIVE));
        // The label changes as soon as the dialog is accepted, before the server has the new
        // value. That is why the server copy is polled separately below.
        assertEquals("qianba@mooc.example", ((TextView) account.findViewById(R.id.tv_email)).getText().toString());
        waitFor("the e-mail on the server", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                // Each poll posts to account.do again and reads data.user_email. waitFor keeps
                // calling the check until it returns true or gives up.
                return "qianba@mooc.example".equals(post("app/user/account.do").getAsJsonObject("data").get("user_email").getAsString());
            }
        });

        tap(account, R.id.rl_birthday);
        // The date picker is not kept in a field, so the latest dialog Robolectric recorded is
        // used. Accepting it keeps the date the picker opened with.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("the chosen birthday on the server", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                JsonObject user = post("app/user/account.do").getAsJsonObject("data");
                // user_birthday can be missing until the save lands, so has() is checked first.
                // The value is compared with whatever the birthday label shows, not with a fixed
                // date.
                return user.has("user_birthday") && user.get("user_birthday").getAsString()
                        .equals(((TextView) account.findViewById(R.id.tv_birthday)).getText().toString());
            }
        });

        tap(account, R.id.rl_account_header_picture);
        pickPicture(account);
        waitFor("the avatar on the server", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return post("app/user/account.do").getAsJsonObject("data").has("user_picture");
            }
        });
        // Once user_picture exists, its path must lie under the server's /mooc/files/ location.
        assertTrue(post("app/user/account.do").getAsJsonObject("data").get("user_picture").getAsString().contains("/mooc/files/"));
    }

    /** The one-field edit screen, started by intent (no screen of the app opens it): the new QQ number comes back. */
    @Test
    public void theEditScreenHandsBackTheNewValue() {
        // setup() takes the screen through create, start and resume. func selects the QQ field,
        // and content is the text the field starts with.
        UpdatePropActivity edit = Robolectric.buildActivity(UpdatePropActivity.class, new Intent()
                .putExtra("func", "QQ").putExtra("title", "QQ").putExtra("content", "未设置")).setup().get();
        type(edit, R.id.et_qq_updateprop, "10086");
        click(edit, R.id.top_right);
        // Tapping top_right must finish the screen with RESULT_OK and the typed number in the
        // content extra.
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("10086", shadowOf(edit).getResultIntent().getStringExtra("content"));
    }
}
