/*
 * Colours the status bar on Lollipop and newer, where the window must draw system bar backgrounds
 * for the colour to show; older versions are left unchanged.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Colours the status bar. */
public class StatusBarUtils {

    public static void setColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
