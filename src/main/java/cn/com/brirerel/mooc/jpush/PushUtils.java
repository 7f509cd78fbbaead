/*
 * Static helpers for the push screens. init starts the push SDK. The device facts read from
 * PackageManager, Settings, TelephonyManager and ConnectivityManager all fall back to null,
 * "Unknown" or a default instead of throwing. The setStyle methods store the chosen style under
 * KEY_STYLE in the default SharedPreferences and confirm it with a toast posted to the main
 * thread.
 */
package cn.com.brirerel.mooc.jpush;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.regex.Pattern;

import cn.jpush.android.api.JPushInterface;

/** Helpers of the push (JPush) screens: start push, device facts, tag checks, notification style. */
public class PushUtils {

    /** Key of the notification style chosen by setStyle0/1/2, read by NotificationDemoLauncher. */
    public static final String KEY_STYLE = "push_notification_style";

    /**
     * Anchored at both ends with +, so the whole string must match and an empty string fails.
     */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    public static void init(Context context) {
        // Debug mode is set before init, so the SDK starts without its debug logging.
        JPushInterface.setDebugMode(false);
        JPushInterface.init(context);
    }

    /** Tags and aliases may hold letters, digits, Chinese characters and _!@#$&*+=.| only. */
    public static boolean isValidTagAndAlias(String s) {
        // A null string is rejected before the matcher is built.
        return s != null && TAG_ALIAS.matcher(s).matches();
    }

    /** The push AppKey from the manifest's JPUSH_APPKEY meta-data, or null. */
    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            // meta.get returns the raw value, which may not be a String, so it is turned into text
            // with toString.
            Object key = meta == null ? null : meta.get("JPUSH_APPKEY");
            return key == null ? null : key.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Can be null when the manifest sets no versionName.
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "Unknown";
        }
    }

    public static String getDeviceId(Context context) {
        // Settings.Secure.ANDROID_ID; no permission is needed for it.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The IMEI when the app may read it, else defaultValue. */
    public static String getImei(Context context, String defaultValue) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without the phone-state permission, getDeviceId throws SecurityException, which the
            // catch turns into defaultValue.
            String imei = manager == null ? null : manager.getDeviceId();
            return imei == null ? defaultValue : imei;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo returns null and the method reports false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows a toast from any thread. */
    public static void showToast(final String message, final Context context) {
        // Posting to the main looper lets a worker thread call this without creating the Toast off
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** Style 0: sound, vibration and lights. */
    public static void setStyle0(Context context) {
        setStyle(context, 0);
    }

    /** Style 1: silent. */
    public static void setStyle1(Context context) {
        setStyle(context, 1);
    }

    /** Style 2: vibration only. */
    public static void setStyle2(Context context) {
        setStyle(context, 2);
    }

    private static void setStyle(Context context, int style) {
        // apply writes the preference asynchronously; the toast then reads, for example, "Custom
        // Builder - 2".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY_STYLE, style).apply();
        showToast("Custom Builder - " + style, context);
    }
}
