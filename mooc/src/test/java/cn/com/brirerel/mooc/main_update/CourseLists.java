package cn.com.brirerel.mooc.main_update;

import static cn.com.brirerel.mooc.test.Screens.waitFor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The course lists of the tests: which of the start data's courses a list shows, in its order. */
public class CourseLists {
    public static final String C1 = "危险货物道路运输安全", C2 = "安全生产法解读", C3 = "叉车操作规范";
    /** The course of the other platform (安全培训云), which no list of these users shows. */
    public static final String C4 = "有限空间作业安全";

    static List<String> courses(View view) {
        List<String> names = new ArrayList<>();
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString();
            if (Arrays.asList(C1, C2, C3, C4).contains(text)) names.add(text);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) names.addAll(courses(((ViewGroup) view).getChildAt(i)));
        }
        return names;
    }

    /** Waits until the list (laid out on a phone's width) shows just these courses, in this order. */
    public static void waitForCourses(final Activity screen, final int list, final String... names) {
        final List<String> shown = new ArrayList<>();
        try {
            waitFor("the courses " + Arrays.toString(names), new Callable<Boolean>() {
                public Boolean call() {
                    // What the screens post for later (CourseMoreActivity's first load, 200 ms) runs too.
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                    shown.clear();
                    shown.addAll(courses(laidOut(screen.findViewById(list))));
                    return shown.equals(Arrays.asList(names));
                }
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; shown: " + shown);
        }
    }

    /** The view, measured and laid out on a phone's screen. */
    public static View laidOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        return view;
    }
}
