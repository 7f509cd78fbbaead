/*
 * Debug and info logging, written only while LogUtils.DEBUG is true. The one-argument debug uses
 * the tag "mooc".
 */
package cn.com.brirerel.mooc.util;

import android.util.Log;

/** Logging of the start and audio screens. */
public class LogUtil {

    private static final String TAG = "mooc";

    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        if (LogUtils.DEBUG) {
            // String.valueOf turns a null message into the text "null" instead of passing null to
            // Log.
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String tag, String message) {
        if (LogUtils.DEBUG) {
            Log.i(tag, String.valueOf(message));
        }
    }
}
