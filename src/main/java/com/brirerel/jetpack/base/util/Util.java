/*
 * Builds an intent that opens this app's system details settings page.
 */
package com.brirerel.jetpack.base.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 测试页用到的工具
 */
public class Util {

    /**
     * 自启动设置页（本应用的系统设置页）
     */
    public static Intent getAutostartSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // NEW_TASK lets the intent be started from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
