package cn.com.brirerel.mooc.curriculum;

import static cn.com.brirerel.mooc.test.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** The ways into the teacher's screens that the tests of curriculum, recording, knowledge map and teacher info share. */
public class AuthoringScreens {

    /** A screen no present code opens, started by intent as the host may do. */
    public static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    /** Waits until the screen shows a view with this text (a row of a list included). */
    public static void waitForText(Activity activity, String text) {
        waitForText(activity.getWindow().getDecorView(), text);
    }

    /** Waits until the view (or one inside it) shows this text. */
    public static void waitForText(final View view, final String text) {
        waitFor("the text " + text, new Callable<Boolean>() {
            public Boolean call() {
                return shows(view, text);
            }
        });
    }

    public static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
