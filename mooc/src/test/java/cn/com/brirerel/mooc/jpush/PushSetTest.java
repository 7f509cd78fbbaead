/*
 * Drives the JPush screen and its settings screen, and checks the toasts and the stored
 * notification style. The JPush screen is started directly with Robolectric.
 */
package cn.com.brirerel.mooc.jpush;

import static cn.com.brirerel.mooc.test.Screens.next;
import static cn.com.brirerel.mooc.test.Screens.type;
import static cn.com.brirerel.mooc.test.Screens.waitForToast;
import static cn.com.brirerel.mooc.test.Screens.tap;
import static org.junit.Assert.assertEquals;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.brirerel.mooc.R;

@RunWith(RobolectricTestRunner.class)
public class PushSetTest {

    /** The JPush screen (started by intent: no screen of the app opens it) and its push settings. */
    @Test
    public void theAliasAndTagsAreSetAndTheStyleIsKept() {
        MainActivity jpush = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("PackageName: cn.com.brirerel.mooc", ((TextView) jpush.findViewById(R.id.tv_package)).getText().toString());
        tap(jpush, R.id.getRegistrationId);
        // JPush is not initialised under Robolectric, so asking for the registration id ends in
        // this failure toast.
        waitForToast("Get registration fail, JPush init failed!");

        tap(jpush, R.id.setting);
        PushSetActivity settings = next(jpush);
        type(settings, R.id.et_alias, "p6_driver");
        tap(settings, R.id.bt_alias);
        waitForToast("Set tag and alias success");
        // A tag containing spaces is rejected with the app's tag-format error string.
        type(settings, R.id.et_tag, "p6 bad tag");
        tap(settings, R.id.bt_tag);
        waitForToast(settings.getString(R.string.push_error_tag_gs_empty));
        tap(settings, R.id.setStyle2);
        // Style 2 is stored under PushUtils.KEY_STYLE in the default preferences; the 0 is only
        // the fallback when the key is missing.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getInt(PushUtils.KEY_STYLE, 0));
    }
}
