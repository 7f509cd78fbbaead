/*
 * Plays two bundled songs and offers play/pause, next and stop buttons in a custom ongoing
 * notification whose buttons send commands back to this same service. Each start reads an integer
 * "command" extra. onStartCommand first redraws or removes the notification, then handleCommand
 * acts on the MediaPlayer and updates the playState and songIndex fields. Because the notification
 * is drawn before handleCommand runs, its text and icon are computed for the state that will hold
 * after the command.
 */
package cn.com.brirerel.mooc.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.com.brirerel.mooc.R;

public class MediaService extends Service {

    /**
     * Indexed with songIndex % 2, so switching songs alternates between these two entries.
     */
    int[]                   songIds      = {
            R.raw.song0, R.raw.song1
    };

    NotificationManager     notificationManager;

    // 当前播放状态 0：暂停 1：播放
    int                     playState    = 0;
    // 当前播放歌曲索引
    private int             songIndex    = 0;

    MediaPlayer mediaPlayer = null;

    @Override
    public void onCreate() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    public MediaService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) return super.onStartCommand(intent, flags, startId);

        // 获取控制命令
        int command = intent.getIntExtra("command", 0);

        // A plain start with no extra reads as 0. With no player yet it is treated as play, while
        // later plain starts pass through handleCommand without any effect.
        if (command == 0 && mediaPlayer == null) {
            // 第一次触发播放
            command = 1;
        }

        if (command == 3) {
            playState = 0;
            notificationManager.cancel(8);
        } else {
            // 显示播放器通知栏
            showNotification(command);
        }

        handleCommand(command, playState, songIndex);

        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification(int command) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setContentTitle("Notification");
        builder.setContentText("自定义通知栏示例");

        builder.setSmallIcon(R.mipmap.ic_launcher);

        builder.setAutoCancel(false);
        builder.setOngoing(true);
        builder.setShowWhen(false);

        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_template_customer);

        // 标题
        rv.setTextViewText(R.id.title, "Notification");
        // Command 2 increments songIndex only afterwards in handleCommand, so the label adds 1
        // ahead of time; from songIndex 0, a switch shows "song1".
        rv.setTextViewText(R.id.text, "song" + (command == 2 ? songIndex + 1 : songIndex));

        // After a switch btn1 shows the pause icon. For command 1, playState still holds the value
        // from before handleCommand toggles it, so paused (0) shows pause and playing shows play.
        // Command 0 leaves the layout's own icon.
        if (command == 2) {
            // 切歌时将显示的播放图标改为暂停图标
            rv.setImageViewResource(R.id.btn1, R.drawable.ic_pause_white);
        } else if (command == 1) {
            // 如果播放暂停状态不同则更改按钮图标
            if (playState == 0) {
                rv.setImageViewResource(R.id.btn1, R.drawable.ic_pause_white);
            } else {
                rv.setImageViewResource(R.id.btn1, R.drawable.ic_play_arrow_white_18dp);
            }
        }

        // 点击按钮时向本服务发送播放控制命令
        PendingIntent pendingIntent;
        Intent broadcastIntent;

        broadcastIntent = new Intent(this, MediaService.class);
        broadcastIntent.putExtra("command", 1);
        // Each button gets its own request code so the three PendingIntents stay distinct; intents
        // that differ only in extras would otherwise resolve to one PendingIntent carrying a
        // single command.
        pendingIntent = PendingIntent.getService(this, 5, broadcastIntent, 0);
        rv.setOnClickPendingIntent(R.id.btn1, pendingIntent);

        broadcastIntent = new Intent(this, MediaService.class);
        broadcastIntent.putExtra("command", 2);
        pendingIntent = PendingIntent.getService(this, 6, broadcastIntent, 0);
        rv.setOnClickPendingIntent(R.id.btn2, pendingIntent);

        broadcastIntent = new Intent(this, MediaService.class);
        broadcastIntent.putExtra("command", 3);
        pendingIntent = PendingIntent.getService(this, 7, broadcastIntent, 0);
        rv.setOnClickPendingIntent(R.id.btn3, pendingIntent);

        // 使用RemoteViews来构造通知栏view
        builder.setContent(rv);

        Notification notification = builder.build();

        // 显示通知
        notificationManager.notify(8, notification);
    }

    /**
     * The parameters are snapshots of the fields taken before the switch, and the branches write
     * the fields through this.
     */
    private void handleCommand(int command, int playState, int songIndex) {
        switch (command) {
            case 1: // 暂停/播放
                if (playState == 0) {
                    if (mediaPlayer == null) {
                        // The player is created lazily on first play and again after a stop, since
                        // stop releases it and sets it to null.
                        mediaPlayer = MediaPlayer.create(this, songIds[songIndex % 2]);
                    }
                    mediaPlayer.start();
                    this.playState = 1;
                } else {
                    mediaPlayer.pause();
                    this.playState = 0;
                }
                break;
            case 2: // 切歌
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) { // 如果正在播放, 则先停掉
                        mediaPlayer.stop();
                    }
                    // The old player is reset, released and then replaced by a newly created one
                    // for the next song.
                    mediaPlayer.reset(); // 重置音乐文件
                    mediaPlayer.release();

                }

                // Example: from songIndex 1 this becomes 2, and 2 % 2 selects song0 again.
                this.songIndex++;

                mediaPlayer = MediaPlayer.create(this, songIds[this.songIndex % 2]);

                this.playState = 1;
                mediaPlayer.start();

                break;
            case 3:
                this.playState = 0;
                // Releasing and clearing the player lets the next play command build a fresh one
                // through the null check in case 1.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }

                break;
        }
    }

    @Override
    public void onDestroy() {
        // 释放Media
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }

        super.onDestroy();
    }
}
