/*
 * Starts and stops DownLoadService through the application context. Each start method first asks
 * ServiceUtils whether DownLoadService is already running and does nothing if it is. On O and
 * later it uses startForegroundService, which DownLoadService answers by calling startForeground
 * in onCreate. Stopping is passed straight to stopService.
 */
package com.brirerel.jetpack.arch.service;

import android.content.Intent;
import android.os.Build;

import com.blankj.utilcode.util.ServiceUtils;
import com.brirerel.jetpack.base.application.BaseApplication;

public class DownLoadServiceUtils {
    public static void startDownLoadService() {
        // The running check means a second call does not deliver a new start command to the
        // service.
        if (!ServiceUtils.isServiceRunning(DownLoadService.class)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BaseApplication.getsApplication().startForegroundService(new Intent(BaseApplication.getsApplication(), DownLoadService.class));
            } else {
                BaseApplication.getsApplication().startService(new Intent(BaseApplication.getsApplication(), DownLoadService.class));
            }
        }
    }

    public static void startDownLoadServiceWithIntent(Intent intent) {
        // The running check always looks at DownLoadService, whatever component the given intent
        // targets.
        if (!ServiceUtils.isServiceRunning(DownLoadService.class)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BaseApplication.getsApplication().startForegroundService(intent);
            } else {
                BaseApplication.getsApplication().startService(intent);
            }
        }
    }

    public static void stopDownLoadService(Intent intent) {
        // No running check here; stopping a service that is not running has no effect.
        BaseApplication.getsApplication().stopService(intent);
    }
}
