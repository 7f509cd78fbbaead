package cn.com.brirerel.openlibrary.picker.ucrop.util;

// Stand-in for the maker's picker library density helper: only the members the app calls.

import android.content.Context;

public class DensityUtil {

    /** dp to whole pixels, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
