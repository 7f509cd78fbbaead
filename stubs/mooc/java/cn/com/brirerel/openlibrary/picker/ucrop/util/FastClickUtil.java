package cn.com.brirerel.openlibrary.picker.ucrop.util;

// Stand-in for the maker's picker library click guard: only the members the app calls.

import android.os.SystemClock;

/** Guards against double taps. */
public class FastClickUtil {

    private static final long MIN_INTERVAL_MS = 800;
    private static long lastClickTime;

    /** True when called again within MIN_INTERVAL_MS of the last accepted click. */
    public static synchronized boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
