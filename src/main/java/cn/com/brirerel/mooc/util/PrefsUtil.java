/*
 * Writes string values into the private shared preferences file "app_prefs"; apply() saves in the
 * background without blocking the caller.
 */
package cn.com.brirerel.mooc.util;

import android.content.Context;

/** Values kept in the app's shared preferences. */
public class PrefsUtil {

    private static final String NAME = "app_prefs";

    public static void putString(Context context, String key, String value) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
