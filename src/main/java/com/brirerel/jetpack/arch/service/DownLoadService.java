/*
 * An unbound service that does no work of its own; it exists to hold a foreground notification. On
 * Android O and later, onCreate creates a low-importance notification channel and calls
 * startForeground with an ongoing notification. On earlier versions it runs as a plain started
 * service with no notification.
 */
package com.brirerel.jetpack.arch.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.brirerel.tbs.R;

public class DownLoadService extends Service {
    public DownLoadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Services launched through startForegroundService must call startForeground soon after
        // starting. NotificationChannel only exists from API 26, which is why the call is guarded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setForegroundService();
        }
    }

    /**
     * Uses NotificationChannel, so callers must be on API 26 or later.
     */
    public void setForegroundService() {
        String channelId = "down_hj_id";
        String channelName = "down_ch_hj";
        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setDescription("");
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.login_icon)
                .setContentText("下载服务正在运行")
                .setAutoCancel(true)
                .setOngoing(true);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Creating a channel whose id already exists reuses that channel, so this is harmless on
        // repeated creates.
        manager.createNotificationChannel(notificationChannel);
        // Id 202 identifies this notification, so a later startForeground with the same id
        // replaces it.
        startForeground(202, builder.build());
    }
}
