/*
 * Keeps the application context in a static field, and reads and writes session state through
 * CacheManager keys. "Course_Choose" is the current platform, "Course_Choose_Temp" a choice made
 * in the list, and "token" and "account" the login. On top of these come helpers for starting
 * screens, the keyboard, device and package facts, size formatting and course lists. Most lookups
 * call init first with the context they are given. The no-argument forms return "", null or a
 * default until some call has stored a context.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.nio.charset.Charset;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.AccountBean;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.passwordmanager.PasswordManager;
import cn.com.brirerel.mooc.start.PasswordLoginActivity;
import cn.com.brirerel.mooc.start.StartActivity;
import cn.com.brirerel.openlibrary.cache.CacheManager;

/**
 * App-wide helpers: the stored session (token, account, chosen cloud platform), starting
 * activities, the soft keyboard, and device facts.
 */
public class ActivityHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Set by init; every cache() call depends on it being non-null.
     */
    private static Context appContext;

    /** Keeps the application context; a null context is ignored. */
    public static void init(Context context) {
        if (context != null) {
            // Keeps the application context, not the caller, so an Activity is never held in this
            // static field.
            appContext = context.getApplicationContext();
        }
    }

    public static void setContext(Context context) {
        init(context);
    }

    /** Makes sure a cloud platform is chosen once the application starts. */
    public static void setup(Context context) {
        init(context);
        initBaseSystem(context);
    }

    private static CacheManager cache() {
        return CacheManager.getInstance(appContext);
    }

    // ---- cloud platform ----

    /**
     * Chooses the default platform (the server of AppConstants) when none is chosen yet; a chosen
     * platform without its name takes it from the server's platform list.
     */
    public static void initBaseSystem(Context context) {
        init(context);
        // First start: store a platform with the default id and server and an empty name.
        if (getPlatform() == null) {
            CloudPlatformBean platform = new CloudPlatformBean();
            platform.cloudPlatformID = AppConstants.BASE_SYSTEM_ID;
            platform.cloudPlatformName = "";
            platform.cloudPlatformBaseUrl = AppConstants.SERVER_URL;
            cache().put("Course_Choose", platform);
        }
        // An empty name marks a platform that still needs its details; the callback swaps in the
        // server's entry with the same id.
        if (TextUtils.isEmpty(getPlatform().cloudPlatformName)) {
            CourseApi.loadPlatforms(appContext, new RequestCallback() {
                @Override
                @SuppressWarnings("unchecked")
                public void onSuccess(Object data) {
                    CloudPlatformBean chosen = getPlatform();
                    for (CloudPlatformBean platform : (List<CloudPlatformBean>) data) {
                        // Checks the name again at delivery, so a choice made while the request
                        // ran is not overwritten.
                        if (chosen != null && TextUtils.isEmpty(chosen.cloudPlatformName)
                                && TextUtils.equals(platform.cloudPlatformID, chosen.cloudPlatformID)) {
                            cache().put("Course_Choose", platform);
                        }
                    }
                }
            });
        }
    }

    private static CloudPlatformBean getPlatform() {
        if (appContext == null) {
            return null;
        }
        Object platform = cache().getObject("Course_Choose");
        // Anything other than a CloudPlatformBean under the key counts as no platform.
        return platform instanceof CloudPlatformBean ? (CloudPlatformBean) platform : null;
    }

    /** The chosen platform's base URL, ending in "/", or the default server's. */
    public static String getBaseUrl(Context context) {
        init(context);
        CloudPlatformBean platform = getPlatform();
        String url = platform == null || TextUtils.isEmpty(platform.cloudPlatformBaseUrl)
                ? AppConstants.SERVER_URL : platform.cloudPlatformBaseUrl;
        // Always ends in one trailing slash, so callers can append paths directly; a URL that
        // already ends in "/" is kept as is.
        return url.endsWith("/") ? url : url + "/";
    }

    public static String getServerUrl(Context context) {
        return getBaseUrl(context);
    }

    public static String getBaseSysId(Context context) {
        init(context);
        CloudPlatformBean platform = getPlatform();
        // Falls back to the default id when no platform is chosen or its id is null.
        return platform == null || platform.cloudPlatformID == null ? AppConstants.BASE_SYSTEM_ID : platform.cloudPlatformID;
    }

    public static String getCloudPlatformId(Context context) {
        return getBaseSysId(context);
    }

    public static String getCurrentPlatformId(Context context) {
        return getCloudPlatformId(context);
    }

    public static String getSavedPlatformId(Context context) {
        return getCloudPlatformId(context);
    }

    /** The business (platform) id the knowledge pages are asked for. */
    public static String getBusinessId(Context context) {
        return getBaseSysId(context);
    }

    /** Makes the platform chosen in the list ("Course_Choose_Temp") the current one. */
    public static void resetPlatform(Context context) {
        init(context);
        Object chosen = cache().getObject("Course_Choose_Temp");
        if (chosen instanceof CloudPlatformBean) {
            cache().put("Course_Choose", (CloudPlatformBean) chosen);
        }
    }

    /** Opens the login entry of the platform with this id (no stored password for it). */
    public static void openActivity(Activity activity, String platformId) {
        init(activity);
        Object chosen = cache().getObject("Course_Choose_Temp");
        // The temporary choice becomes current only when its id matches the one being opened.
        if (chosen instanceof CloudPlatformBean && TextUtils.equals(platformId, ((CloudPlatformBean) chosen).cloudPlatformID)) {
            cache().put("Course_Choose", (CloudPlatformBean) chosen);
        }
        // Drops the old token and account before the login screen opens.
        forgetLogin(activity);
        startActivity(activity, PasswordLoginActivity.newInstance(activity, platformId));
    }

    // ---- session ----

    public static void saveToken(Context context, String token) {
        init(context);
        // Null is stored as "", so getToken never sees null.
        cache().put("token", token == null ? "" : token);
    }

    public static String getToken() {
        if (appContext == null) {
            return "";
        }
        String token = cache().getString("token");
        return token == null ? "" : token;
    }

    public static String getToken(Context context) {
        init(context);
        return getToken();
    }

    public static String getUserToken() {
        return getToken();
    }

    public static String getUserToken(Context context) {
        return getToken(context);
    }

    public static String getSession() {
        return getToken();
    }

    private static AccountBean getAccount() {
        if (appContext == null) {
            return null;
        }
        Object account = cache().getObject("account");
        return account instanceof AccountBean ? (AccountBean) account : null;
    }

    public static String getUserId() {
        AccountBean account = getAccount();
        return account == null || account.user_id == null ? "" : account.user_id;
    }

    public static String getUserId(Context context) {
        init(context);
        return getUserId();
    }

    public static String getUserKey() {
        return getUserId();
    }

    public static String getTeacherId() {
        return getUserId();
    }

    public static String getUid(Context context) {
        return getUserId(context);
    }

    public static String getCurrentUserId(Context context) {
        return getUserId(context);
    }

    /** The code the stored session is checked with on the next start (the account's phone). */
    public static String getUserCode() {
        AccountBean account = getAccount();
        // Without a token there is no session to check, so "" comes back even when an account is
        // cached.
        if (account == null || getToken().length() == 0) {
            return "";
        }
        return account.user_phone == null ? "" : account.user_phone;
    }

    public static String getUserName() {
        AccountBean account = getAccount();
        if (account == null) {
            return "";
        }
        // Prefers user_name, then user_username, then "".
        return TextUtils.isEmpty(account.user_name) ? (account.user_username == null ? "" : account.user_username) : account.user_name;
    }

    public static String getUserName(Context context) {
        init(context);
        return getUserName();
    }

    /** Remembers the phone and its (encoded) password for the current platform. */
    public static void saveAccount(Context context, String phone, String encodedPassword) {
        init(context);
        cache().put("telephone", phone == null ? "" : phone);
        // Kept both in the cache and in PasswordManager under the current platform id.
        cache().put("passowrd", encodedPassword == null ? "" : encodedPassword);
        PasswordManager.savePassword(context, getBaseSysId(context), phone, encodedPassword);
    }

    /** The account in the cache changed: nothing else is derived from it here. */
    public static void onAccountChanged() {
    }

    /** The cached account or platform changed: nothing else is derived from them here. */
    public static void refreshSession() {
    }

    /** Logs out: forgets the session and opens the start screen, which closes the main screen and asks for a login. */
    public static void clearLogin(Context context) {
        forgetLogin(context);
        startActivity(context, StartActivity.newInstance(context));
    }

    /**
     * Removes only the token and account; the platform choice and the saved phone and password
     * stay.
     */
    private static void forgetLogin(Context context) {
        init(context);
        cache().remove("token");
        cache().remove("account");
    }

    /** The platform chosen in the list is in use now: its temporary choice is dropped (the session stays). */
    public static void clearUserState(Context context) {
        init(context);
        cache().remove("Course_Choose_Temp");
    }

    /** The session is invalid: forget it and open the start screen. */
    public static void relogin(Activity activity) {
        // Finishes every registered screen first, then opens the start screen from this activity's
        // context.
        ActivityRegistry.getInstance().finishAll();
        clearLogin(activity);
    }

    public static void toLogin(Activity activity) {
        relogin(activity);
    }

    public static void goToLogin(Activity activity) {
        relogin(activity);
    }

    public static void startLoginActivity(Activity activity) {
        relogin(activity);
    }

    public static void handleAuthError(Activity activity) {
        relogin(activity);
    }

    public static void handleAuthFailure(Activity activity) {
        relogin(activity);
    }

    public static void handleInvalidUser(Activity activity) {
        relogin(activity);
    }

    public static void handleUserNotExist(Activity activity) {
        relogin(activity);
    }

    public static void handleError(Activity activity) {
        relogin(activity);
    }

    public static void backToStart(Activity activity) {
        startActivity(activity, StartActivity.newInstance(activity));
        // The calling screen closes after the start screen is launched, so back does not return to
        // it.
        activity.finish();
    }

    /** The stored session was confirmed: open the main screen. */
    public static void enterApp(Activity activity) {
        Intent intent = cn.com.brirerel.mooc.main_update.HjMainActivity.newInstance(activity);
        // The main screen is started and this one finished only when the intent can be started;
        // otherwise the caller stays where it is.
        if (canStartActivity(activity, intent, false)) {
            startActivity(activity, intent);
            activity.finish();
        }
    }

    public static String encodePassword(String password) {
        if (password == null) {
            return "";
        }
        // Base64 of the UTF-8 bytes with no line breaks; null gives "".
        return Base64.encodeToString(password.getBytes(UTF_8), Base64.NO_WRAP);
    }

    public static String toBase64(String password) {
        return encodePassword(password);
    }

    public static String decodePassword(String encoded) {
        if (TextUtils.isEmpty(encoded)) {
            return "";
        }
        try {
            return new String(Base64.decode(encoded, Base64.NO_WRAP), UTF_8);
        } catch (IllegalArgumentException e) {
            // Text that is not valid Base64 comes back unchanged.
            return encoded;
        }
    }

    /**
     * The password of a saved record (PasswordBean, kept Base64-encoded by saveAccount) in the form
     * the login sends it: the server checks the password as it was typed.
     */
    public static String encryptPassword(String saved) {
        return decodePassword(saved);
    }

    // ---- device and app ----

    public static String getDeviceId() {
        if (appContext == null) {
            return "";
        }
        String id = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            id = cache().getString("device_id");
            if (TextUtils.isEmpty(id)) {
                // When ANDROID_ID is empty, a random UUID is made once and kept in the cache, so
                // later calls return the same id.
                id = UUID.randomUUID().toString();
                cache().put("device_id", id);
            }
        }
        return id;
    }

    public static String getDeviceId(Context context) {
        init(context);
        return getDeviceId();
    }

    public static String getAppId() {
        return appContext == null ? "" : appContext.getPackageName();
    }

    /** The install channel; the guide is shown once per channel. */
    public static String getChannelId(Context context) {
        // Returns the version name, so the once-per-channel guide comes back whenever the version
        // name changes.
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getLocalVersionCode(Context context) {
        return getVersionCode(context);
    }

    public static String getLocalVersionName(Context context) {
        return getVersionName(context);
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            // Any lookup failure gives null, which the callers turn into 0 or "".
            return null;
        }
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isCameraAvailable() {
        return appContext != null && appContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }

    public static boolean canTakePhoto() {
        return isCameraAvailable();
    }

    public static boolean hasCamera() {
        return isCameraAvailable();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width first, then height, in pixels of the default display.
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /** Free bytes on the external storage. */
    public static long getAvailableSize() {
        File dir = Environment.getExternalStorageDirectory();
        if (dir == null || !dir.exists()) {
            return 0;
        }
        StatFs stat = new StatFs(dir.getPath());
        // Available blocks times block size, both as long, so large volumes do not overflow int.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableSpace() {
        return getAvailableSize();
    }

    /** A byte count with its unit prefix and the given unit: (1536, "B") is "1.50KB", (1536, "B/S") "1.50KB/S". */
    public static String formatSize(long size, String unit) {
        String u = unit == null ? "" : unit;
        DecimalFormat df = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + u;
        } else if (size < 1024 * 1024) {
            // Each step divides by 1024 and keeps two decimals: 1023 gives "1023B", 1048576 gives
            // "1.00MB".
            return df.format(size / 1024.0) + "K" + u;
        } else if (size < 1024L * 1024 * 1024) {
            return df.format(size / (1024.0 * 1024)) + "M" + u;
        }
        return df.format(size / (1024.0 * 1024 * 1024)) + "G" + u;
    }

    public static String formatBytes(long size, String unit) {
        return formatSize(size, unit);
    }

    public static String getDownloadPath(Context context) {
        return AppConstants.downloadDir;
    }

    /** The download strategy chosen in the settings (AppConstants.DOWNLOAD_STRATEGY_*). */
    public static int getDownloadStrategy() {
        return getIntOption("download_strategy", AppConstants.DOWNLOAD_STRATEGY_WIFI);
    }

    /** Whether the floating view is shown (AppConstants.OPTION_ON / OPTION_OFF). */
    public static int getTofShowState() {
        return getIntOption(AppConstants.KEY_TOF_SHOW, AppConstants.OPTION_OFF);
    }

    private static int getIntOption(String key, int def) {
        if (appContext == null) {
            return def;
        }
        try {
            String value = cache().getString(key);
            // A missing, empty or non-numeric value gives the default.
            return TextUtils.isEmpty(value) ? def : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file URI, or one with no scheme, already carries the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) || uri.getScheme() == null) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // First row's DATA column; when the query fails or returns no row, the URI's own
                // path is returned instead.
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                // Closed whether or not the query throws.
                cursor.close();
            }
        }
        return uri.getPath();
    }

    // ---- activities ----

    public static boolean canStartActivity(Context context, Intent intent, boolean defaultOnly) {
        if (context == null || intent == null) {
            return false;
        }
        // An intent with an explicit component counts as startable even when no activity matches
        // the query.
        return !context.getPackageManager()
                .queryIntentActivities(intent, defaultOnly ? PackageManager.MATCH_DEFAULT_ONLY : 0).isEmpty()
                || intent.getComponent() != null;
    }

    public static boolean canStart(Context context, Intent intent, boolean defaultOnly) {
        return canStartActivity(context, intent, defaultOnly);
    }

    public static boolean isIntentAvailable(Context context, Intent intent, boolean defaultOnly) {
        return canStartActivity(context, intent, defaultOnly);
    }

    public static boolean isIntentResolvable(Context context, Intent intent, boolean defaultOnly) {
        return canStartActivity(context, intent, defaultOnly);
    }

    public static boolean isActivityAvailable(Context context, Intent intent, boolean defaultOnly) {
        return canStartActivity(context, intent, defaultOnly);
    }

    public static boolean canResolveIntent(Context context, Intent intent, boolean defaultOnly) {
        return canStartActivity(context, intent, defaultOnly);
    }

    public static boolean hasActivityForIntent(Context context, Intent intent, boolean defaultOnly) {
        return canStartActivity(context, intent, defaultOnly);
    }

    public static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            // A non-Activity context has no task of its own to start into.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void start(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void launch(Context context, Intent intent) {
        startActivity(context, intent);
    }

    public static void openActivity(Context context, Intent intent) {
        startActivity(context, intent);
    }

    /** Common window setup of the screens: keep the keyboard from resizing the layout. */
    public static void initActivity(Activity activity) {
        Window window = activity.getWindow();
        // The keyboard starts hidden, and the window pans to the focused field instead of resizing
        // the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static void initWindow(Activity activity) {
        initActivity(activity);
    }

    public static void setupWindow(Activity activity) {
        initActivity(activity);
    }

    public static void setupActivity(Activity activity) {
        initActivity(activity);
    }

    /** The status bar shows the screen's own background. */
    public static void setStatusBarTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /** Finishes every registered screen but the newest, the one that calls this. */
    public static void clearStack() {
        ActivityRegistry.getInstance().finishAllButNewest();
    }

    /** Lets the tabs share the width equally. */
    public static void adjustTabLayout(Context context, TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /** A picked photo came back: hide the keyboard that may still be up. */
    public static void handleActivityResult(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no keyboard window token to hide.
        if (focus != null) {
            hideSoftInput(activity, focus);
        }
    }

    /** Before a request: keeps the context for the session lookups. */
    public static void prepareRequest(Context context) {
        init(context);
    }

    /** Before a request: keeps the context for the session lookups. */
    public static void showLoading(Context context) {
        init(context);
    }

    public static void hideSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void showSoftInput(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            // Focus first, since showSoftInput acts on the focused view.
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    // ---- course helpers ----

    /** A practice opens at once only in a bought course. */
    public static boolean canStartPractice(CourseBean course, PracticeBean practice, int actionType) {
        // Only course_ifBuy equal to "1" matters; actionType does not change the result.
        return course != null && practice != null && "1".equals(course.course_ifBuy);
    }

    public static List<String> getCourseIds(List<CourseBean> courses) {
        List<String> ids = new ArrayList<>();
        // A null list gives an empty list; the ids keep the courses' order.
        if (courses != null) {
            for (CourseBean course : courses) {
                ids.add(course.courseID);
            }
        }
        return ids;
    }

    public static List<String> getMaterialTaskIds(List<MaterialBean> materials) {
        List<String> ids = new ArrayList<>();
        if (materials != null) {
            for (MaterialBean material : materials) {
                ids.add(material.materialID);
            }
        }
        return ids;
    }

    /** The sum of the courses' class counts, as a string. */
    public static String getTotalClassNum(List<CourseBean> courses) {
        int total = 0;
        if (courses != null) {
            for (CourseBean course : courses) {
                try {
                    // A null or non-numeric count adds nothing: "3", "x" and "5" give "8".
                    total += Integer.parseInt(course.course_totalClassNum);
                } catch (NumberFormatException e) {
                    // a course without a class count adds nothing
                }
            }
        }
        return String.valueOf(total);
    }

    /** Digits of a number typed by the user, without leading zeros ("007" -> "7"). */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        // Removes everything but digits: " 0-07 " becomes "007".
        String digits = number.trim().replaceAll("[^0-9]", "");
        // The lookahead keeps the final digit, so "000" becomes "0", not "".
        digits = digits.replaceFirst("^0+(?=\\d)", "");
        return digits;
    }
}
