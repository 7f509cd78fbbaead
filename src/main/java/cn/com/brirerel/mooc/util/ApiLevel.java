package cn.com.brirerel.mooc.util;

import android.os.Build;

/** The Android API level the app runs on. */
public class ApiLevel {

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }
}
