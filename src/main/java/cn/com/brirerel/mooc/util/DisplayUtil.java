/*
 * Reads an activity's display height and hides its soft keyboard; the three hide methods all take
 * one path through ActivityHelper.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;

/** Screen size and the soft keyboard of a screen. */
public class DisplayUtil {

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // The height is in pixels, taken from the metrics of this activity's default display.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view is passed instead, so ActivityHelper always
        // receives a View.
        ActivityHelper.hideSoftInput(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideSoftKeyboard(Activity activity) {
        hideSoftInput(activity);
    }
}
