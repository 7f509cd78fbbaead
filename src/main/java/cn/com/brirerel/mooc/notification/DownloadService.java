/*
 * Shows a simulated download as an ongoing notification with a progress bar, driven by a timer on
 * the main looper rather than by any real transfer. onCreate builds a self-reposting Runnable that
 * advances the shared progress counter. onStartCommand starts or cancels that Runnable depending
 * on the "command" extra, and onDestroy stops it. Notification id 2 is used by every notify and
 * cancel call, so each tick replaces the previous notification.
 */
package cn.com.brirerel.mooc.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import cn.com.brirerel.mooc.R;

public class DownloadService extends Service {

    private Handler               handler;
    private Runnable              progressRunnable;
    private NotificationManager   notificationManager;
    /**
     * Doubles as the running flag: 0 means idle, and the counter is set back to 0 both when a run
     * finishes and when it is cancelled.
     */
    private int                   progress = 0;

    public DownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        handler = new Handler(getMainLooper());
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        progressRunnable = new Runnable() {
            @Override
            public void run() {
                // Ticks run every 500 ms with progress 0 through 99, so the bar shows 0% to 99%
                // over about 50 seconds. When the counter reaches 100, the run resets it and
                // removes the notification instead of reposting.
                if (progress > 99) {
                    progress = 0;
                    notificationManager.cancel(2);
                } else {
                    showProgressNotification();
                    progress++;
                    handler.postDelayed(progressRunnable, 500);
                }
            }
        };
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        int command = intent.getIntExtra("command", 0);

        // 如果是取消进度命令
        if (command == 1) {
            progress = 0;

            handler.removeCallbacks(progressRunnable);
            notificationManager.cancel(2);
        } else { // 否则显示进度
            // Only an idle counter starts the loop, so a second start while progress is above 0
            // does not post a parallel chain of ticks.
            if (progress < 1) {
                handler.post(progressRunnable);
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void showProgressNotification() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.mipmap.jpush_notification_icon);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.jpush_notification_icon));
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setShowWhen(false);
        builder.setContentTitle("下载中..." + progress + "%");
        builder.setProgress(100, progress, false);
        builder.setOngoing(true);
        builder.setShowWhen(false);

        Intent cancelProgressIntent = new Intent(this, DownloadService.class);
        cancelProgressIntent.putExtra("command", 1);

        Notification notification = builder.build();
        notificationManager.notify(2, notification);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(progressRunnable);
        notificationManager.cancel(2);
        super.onDestroy();
    }
}
