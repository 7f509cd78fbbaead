/*
 * Reads the system brightness settings and overrides brightness for a single activity window only,
 * leaving the system setting unchanged. Window values are the 0-255 levels divided by 255.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/** Screen brightness of the reader (0-255), set for its window. */
public class ScreenUtil {

    public static boolean isAutoBrightness(Activity activity) {
        try {
            return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE)
                    == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
        } catch (Settings.SettingNotFoundException e) {
            // A device without the mode setting counts as manual brightness.
            return false;
        }
    }

    /** Automatic brightness is overridden for the reader's window only. */
    public static void disableAutoBrightness(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // A negative value means the window follows the system, so only then is it pinned to the
        // current system level, e.g. 128 becomes about 0.50.
        if (lp.screenBrightness < 0) {
            lp.screenBrightness = getBrightness(activity) / 255f;
            activity.getWindow().setAttributes(lp);
        }
    }

    public static int getBrightness(Activity activity) {
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }

    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Clamps to 1..255 so 0 is never set; e.g. 300 gives 1.0 and 0 gives 1/255.
        lp.screenBrightness = Math.max(1, Math.min(255, brightness)) / 255f;
        activity.getWindow().setAttributes(lp);
    }
}
