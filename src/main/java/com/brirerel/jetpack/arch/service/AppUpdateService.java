/*
 * Checks for an app update 5000 ms after each start command, but only while the app is in the
 * foreground. onStartCommand sends a message to the handler, and the handler posts the shared
 * runnable with that delay. The runnable repeats the foreground test when it runs and then starts
 * the update check. onDestroy drops every pending message and runnable.
 */
package com.brirerel.jetpack.arch.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.brirerel.jetpack.arch.util.AppUpdateUtil;

public class AppUpdateService extends Service {
    private static final int MESSAGE_ID_TASK = 2;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Each start posts the same runnable again, so several starts within 5000 ms lead to
            // several checks.
            mHandler.postDelayed(runnable, 5000);
            return true;
        }
    });
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (AppUpdateUtil.isAppOnForeground(AppUpdateService.this)) {
                new AppUpdateUtil(AppUpdateService.this).checkVersionUpdate();
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message m = Message.obtain(mHandler, MESSAGE_ID_TASK);
        mHandler.sendMessage(m);
        // The restart behaviour comes from Service's default return value.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // A null token removes every message and callback, so no check runs after the service is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
