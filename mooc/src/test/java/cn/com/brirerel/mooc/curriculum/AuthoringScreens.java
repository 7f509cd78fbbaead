package cn.com.brirerel.mooc.curriculum;

import static cn.com.brirerel.mooc.exam.ExamScreens.find;
import static cn.com.brirerel.mooc.test.Screens.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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
                return find(view, text) != null;
            }
        });
    }
}
