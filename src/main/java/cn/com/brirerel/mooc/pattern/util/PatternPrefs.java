/*
 * Thin reads and writes of boolean settings in the app's default shared preferences. Writes use
 * apply, so they are stored asynchronously but seen at once by later reads.
 */
package cn.com.brirerel.mooc.pattern.util;

import android.content.Context;
import android.preference.PreferenceManager;

/** The gesture-pattern settings, kept in the default shared preferences. */
public class PatternPrefs {

    public static boolean getBoolean(String key, boolean defaultValue, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).apply();
    }
}
