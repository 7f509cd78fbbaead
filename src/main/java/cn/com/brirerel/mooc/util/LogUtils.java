/*
 * An app-wide logging gate: every method except logError writes only while DEBUG is true. The
 * other names are aliases of log (debug level) or i (info level). Messages go through
 * String.valueOf, so a null message prints as "null".
 */
package cn.com.brirerel.mooc.util;

import android.util.Log;

/** Logging of the app; quiet unless DEBUG is on. */
public class LogUtils {

    /**
     * Public and mutable: setting it to false at runtime silences all later calls except logError.
     */
    public static boolean DEBUG = true;

    private static final String TAG = "mooc";

    public static void log(String tag, String message) {
        if (DEBUG) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void i(String tag, String message) {
        if (DEBUG) {
            Log.i(tag, String.valueOf(message));
        }
    }

    public static void v(String tag, String message) {
        if (DEBUG) {
            Log.v(tag, String.valueOf(message));
        }
    }

    /**
     * Uses the shared tag "mooc".
     */
    public static void d(String message) {
        log(TAG, message);
    }

    public static void d(String tag, String message) {
        log(tag, message);
    }

    public static void debug(String tag, String message) {
        log(tag, message);
    }

    public static void print(String message) {
        log(TAG, message);
    }

    public static void info(String tag, String message) {
        i(tag, message);
    }

    public static void logInfo(String tag, String message) {
        i(tag, message);
    }

    /**
     * Writes at error level no matter what DEBUG holds.
     */
    public static void logError(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
