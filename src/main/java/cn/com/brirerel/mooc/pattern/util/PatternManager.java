package cn.com.brirerel.mooc.pattern.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.List;

import cn.com.brirerel.mooc.pattern.app.ConfirmPatternActivity;
import cn.com.brirerel.mooc.pattern.app.PatternLockActivity;
import cn.com.brirerel.mooc.pattern.app.SetPatternActivity;
import patternlock.PatternUtils;
import patternlock.PatternView;

/**
 * The gesture pattern of this device: the settings screen, setting a pattern, logging in with
 * it, and the results those screens hand back. The pattern is kept as its SHA-1 string.
 */
public class PatternManager {

    public static final int REQUEST_SET_PATTERN = 0x1101;
    public static final int REQUEST_CONFIRM_PATTERN = 0x1102;

    private static final String KEY_PATTERN = "pref_key_pattern_sha1";

    /** Opens the pattern settings screen. */
    public static void open(Context context) {
        Intent intent = new Intent(context, PatternLockActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Sets a new pattern (the set screen also stores it on the server). */
    public static void lockPattern(Activity activity) {
        activity.startActivityForResult(new Intent(activity, SetPatternActivity.class), REQUEST_SET_PATTERN);
    }

    /** Logs the phone's user in by drawing the pattern. */
    public static void startPatternLogin(Activity activity, String phone, String source) {
        Intent intent = new Intent(activity, ConfirmPatternActivity.class);
        intent.putExtra("telephone", phone);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, REQUEST_CONFIRM_PATTERN);
    }

    public static void savePattern(List<PatternView.Cell> pattern, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(KEY_PATTERN, PatternUtils.patternToSha1String(pattern)).apply();
    }

    public static void clearPattern(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(KEY_PATTERN).apply();
    }

    /**
     * Consumes the results of the pattern screens: true when the caller has nothing more to do
     * (a pattern was set, or the pattern login was cancelled); false for other requests and for a
     * confirmed pattern login, after which the caller goes on as after any login.
     */
    public static boolean handleActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode == REQUEST_SET_PATTERN) {
            return true;
        }
        if (requestCode == REQUEST_CONFIRM_PATTERN) {
            return resultCode != Activity.RESULT_OK;
        }
        return false;
    }

    public static boolean handleResult(Activity activity, int requestCode, int resultCode) {
        return handleActivityResult(activity, requestCode, resultCode);
    }
}
