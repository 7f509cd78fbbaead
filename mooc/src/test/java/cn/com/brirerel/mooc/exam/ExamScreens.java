package cn.com.brirerel.mooc.exam;

import static cn.com.brirerel.mooc.test.Screens.click;
import static cn.com.brirerel.mooc.test.Screens.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/** Finds and taps what the exam, practice and plan screens show, and answers questions. */
public class ExamScreens {

    /** The view that shows this text (null if none), in the view tree from root. */
    public static View find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the screen, laid out, shows the text (rows of lists appear once laid out). */
    public static void shows(final Activity screen, final String text) {
        waitFor(text, new Callable<Boolean>() {
            public Boolean call() {
                View root = screen.getWindow().getDecorView();
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                return find(root, text) != null;
            }
        });
    }

    /** Waits for the text on the screen, then taps it (or the nearest of its parents that takes taps). */
    public static void tap(Activity screen, String text) {
        shows(screen, text);
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Answers the questions of the exam screen in order (letters per question), then hands it in. */
    public static String answer(ExamActivity exam, String... letters) {
        for (String question : letters) {
            for (char letter : question.toCharArray()) {
                tap(exam, letter + ". ");
            }
            tap(exam, "下一题");
        }
        tap(exam, "交卷");
        waitFor("the score", new Callable<Boolean>() {
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
