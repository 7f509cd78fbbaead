/*
 * Reads and writes strings, ints and booleans in one private preferences file named
 * "reader_prefs", opened through the application context on each call. Writes use apply(), so the
 * new value is visible in memory at once and reaches disk in the background.
 */
package cn.com.brirerel.mooc.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.com.brirerel.mooc.HJApplication;

/** Reader settings in the app's shared preferences. */
public class PrefUtil {

    private static final String NAME = "reader_prefs";

    private static SharedPreferences prefs() {
        // Needs HJApplication's context to be available; using the application context lets any
        // screen call this.
        return HJApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String get(String key, String def) {
        return prefs().getString(key, def);
    }

    public static int get(String key, int def) {
        // Reading a key that was stored with another type throws ClassCastException.
        return prefs().getInt(key, def);
    }

    public static boolean get(String key, boolean def) {
        return prefs().getBoolean(key, def);
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
