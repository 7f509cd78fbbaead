/*
 * A foreground Android service that plays a list of audio items one after another with a single
 * MediaPlayer, started by an intent that carries the list and optionally a starting index. Page
 * broadcasts choose the item to play or change the playback speed. A Timer broadcasts every two
 * seconds to the service's own receiver, which saves the playing position through
 * MaterialProgressDao so that playSong can resume from it later. Completion, or a second error on
 * the same track, moves on through playNext. SyncManager is prepared and started when a track
 * starts and stopped and committed when it ends, and EventBus posts play and stop events.
 */
package cn.com.brirerel.mooc.audio.framework;

import android.app.Notification;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.AudioBGBean;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.VideoBean;
import cn.com.brirerel.mooc.db.MaterialProgressDao;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.util.LogUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MusicBGService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

    private Intent startIntent;
    private List<AudioBGBean> musicList = new ArrayList<>();
    /**
     * Size of the list taken in the last onStartCommand; playNext uses it as the upper bound
     * instead of asking musicList.
     */
    private int musicCount = 0;
    private PlaybackHelper playbackHelper = null;
    private AudioBGBean currentBean = null;
    private MediaPlayer mediaPlayer = null;
    /**
     * Milliseconds loaded from saved progress by playSong and applied by startPlayback; reset to 0
     * when a track ends or fails, so the next start begins at zero.
     */
    private int seekPosition = 0;
    private MainToServiceReceiver serviceReceiver = null;
    private PlayProgressReceiver progressReceiver;
    private Intent activityIntent = null;
    /**
     * Last position in milliseconds read by the progress receiver.
     */
    private long currentPosition;
    /**
     * 用于记录当前是第几条
     */
    private int currentIndex = -1;
    /**
     * 当前音频出错后是否已重试过一次
     */
    private boolean retried;

    Timer progressTimer;
    TimerTask progressTask;

    @Override
    public void onCreate() {
        activityIntent = new Intent();
        // 发送给MusicActivity的广播action
        activityIntent.setAction("MusicBGService.service.to.musicactivity");

        final Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.application_logo);
        builder.setContentTitle("后台播放音频");

        // 设为前台服务并显示Notification
        startForeground(100, builder.build());

        // Created once and reused for every track; playSong and onError reset it before each new
        // data source.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

        // onReceive hands only the mainActivity action to handleMainCommand; every other
        // registered action only reaches the speed step.
        serviceReceiver = new MainToServiceReceiver();//接收页面的广播的播放命令
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("MusicBGService.mainActivity.To.MusicBGService");
        intentFilter.addAction("MusicBGService.activity.to.musicservice");
        intentFilter.addAction("MusicBGService.musicnotificaion.To.PLAY");
        intentFilter.addAction("MusicBGService.musicnotificaion.To.NEXT");

        //关闭通知栏播放
        intentFilter.addAction("MusicBGService.musicnotificaion.To.CLOSE");
        registerReceiver(serviceReceiver, intentFilter);


        // The receiver is registered before the timer starts, so the first broadcast, sent with
        // zero delay, already has a listener.
        registerProgressReceiver();
        startProgressTimer();


        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        startIntent = intent;
        try {

            // The list is cleared first; if the extra is missing, addAll(null) or a null intent
            // throws, the exception is swallowed and the list stays empty.
            musicList.clear();
            musicList.addAll(intent.<AudioBGBean>getParcelableArrayListExtra("MusicBGService.musics"));
        } catch (Exception exception) {
            // 没有传入音频列表时保持空列表
        }

        if (musicList != null) {
            musicCount = musicList.size();
        }
        // 启动时指定的音频位置：页面的广播可能先于接收者注册发出
        if (intent != null && intent.hasExtra("MusicBGService.mIntent")) {
            // Forcing -1 makes handleMainCommand see a different index and start the chosen item,
            // even if the same index was chosen before.
            currentIndex = -1;
            serviceReceiver.handleMainCommand(intent);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {

        try {
            // Drops the cached id of the current item, which playNext writes, so nothing reads a
            // stale id after the service ends.
            CacheManager.getInstance(HJApplication.getAppContext()).remove("music_bg_service_current_pos");
            /**
             * EventBus通知其他Activity,音频终止状态
             */
            if (currentBean != null) {
                EventBus.getDefault().post(new MusicStopEvent(currentBean.materialId));
            }

            // Stop before commit, the same order used when a track completes or fails.
            SyncManager.stop();
            SyncManager.commit();
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                // The list is nulled together with the player; handleMainCommand checks for a null
                // list before indexing it.
                musicList = null;
            }
            stopProgressTimer();
            unregisterProgressReceiver();
            stopForeground(true);
            if (serviceReceiver != null) {
                unregisterReceiver(serviceReceiver);
                serviceReceiver = null;
            }

            if (startIntent != null) {
                stopService(startIntent);
                startIntent = null;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音频
     *
     * @param path 音频地址
     * @param position 音频在列表中的位置
     */
    private void playSong(String path, int position) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (position < 0) {
            return;
        }
        // The position must be a valid index into musicList; both callers check it against the
        // list size or musicCount first.
        AudioBGBean audioBGBean = musicList.get(position);


        /**
         * 获得音频进度
         */
        long dbPostion = MaterialProgressDao.queryPosition(HJApplication.getAppContext(), null, audioBGBean.materialId);

        //long转int，可能会出现精度损失
        seekPosition = (int) dbPostion;

        LogUtil.debug("dev_trace", "MusicBGService.java （这里的进度可能为0）: " + dbPostion);

        // Each new track gets exactly one retry in onError.
        retried = false;
        // reset returns the player to idle from any state, which setDataSource requires.
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(HJApplication.getAppContext(), Uri.parse(path));
            // Asynchronous preparation ends in onPrepared, which calls startPlayback.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            LogUtil.debug("演示平台_音频__", "MusicBGService :: play :: 网络错误,播放失败");
        }
    }

    /**
     * Seeks only after start; SyncManager is prepared with currentBean, which callers set to the
     * same item they pass to playSong.
     */
    private void startPlayback() {
        mediaPlayer.start();
        if (seekPosition > 0) {
            mediaPlayer.seekTo(seekPosition);
        }

        SyncManager.prepare(currentBean.materialId);
        SyncManager.start();
    }

    /**
     * 播放下一首，跳过非音频条目，列表播放完后停止
     */
    private void playNext() {


        seekPosition = 0;
        // Starting from -1 the index becomes 0 and is then incremented, so the first item played
        // this way is index 1.
        if (currentIndex < 0) {
            currentIndex = 0;
        }
        if (musicCount > 0) {

            // Example: with musicCount 3 and currentIndex 2 the index becomes 3, which fails the
            // check, so playback simply stops on the completed track.
            currentIndex++;
            /**
             * 如果音频集合都播放结束了，就停止播放（防止集合角标溢出）
             */
            if (currentIndex < musicCount) {
                currentBean = musicList.get(currentIndex);
                // Only items with isMedia equal to 2 are played; any other item is skipped by
                // recursing, one stack frame per consecutive skipped item.
                if (currentBean.isMedia == 2) {
                    playSong(currentBean.video_audio_url, currentIndex);
                    LogUtil.debug("dev_trace", "MusicBGService.java  nextSong mVideoBean = " + currentBean.toString());
                    /**
                     * EventBus通知其他Activity,音频开始播放状态
                     */
                    EventBus.getDefault().post(new VideoPlayEvent(toVideoBean(currentBean)));
                    /**
                     * 记录当前播放音频的 id 到缓存中
                     */
                    CacheManager.getInstance(HJApplication.getAppContext()).put("music_bg_service_current_pos", currentBean.materialId);
                } else {
                    playNext();
                }
            }
        }
    }

    /**
     * Copies the shared fields field by field into a VideoBean, so the VideoPlayEvent carries the
     * item in the type its listeners expect.
     */
    private VideoBean toVideoBean(AudioBGBean audioBGBean) {
        VideoBean videoBean = new VideoBean();
        videoBean.url = audioBGBean.url;
        videoBean.download_url = audioBGBean.download_url;
        videoBean.position = audioBGBean.position;
        videoBean.duration = audioBGBean.duration;
        videoBean.name = audioBGBean.name;
        videoBean.courseName = audioBGBean.courseName;
        videoBean.screenshot = audioBGBean.screenshot;
        videoBean.author = audioBGBean.author;
        videoBean.courseId = audioBGBean.courseId;
        videoBean.materialId = audioBGBean.materialId;
        videoBean.material_size = audioBGBean.material_size;
        videoBean.courseUrl = audioBGBean.courseUrl;
        videoBean.isMedia = audioBGBean.isMedia;
        videoBean.downloadState = audioBGBean.downloadState;
        return videoBean;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The failed attempt's sync session is closed before any retry.
        SyncManager.stop();
        SyncManager.commit();
        seekPosition = 0;
        // Returning false makes MediaPlayer call onCompletion, which advances with playNext.
        if (retried) {
            // 重试后仍出错：返回false交给onCompletion播放下一首
            return false;
        }
        retried = true;
        mp.reset();
        try {
            // Retries the current item's URL from the beginning, since seekPosition was just set
            // to 0.
            mp.setDataSource(HJApplication.getAppContext(), Uri.parse(currentBean.video_audio_url));
            mp.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // True marks the error as handled, so onCompletion is not called while the retry prepares.
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        SyncManager.stop();
        SyncManager.commit();
        seekPosition = 0;
        this.playNext();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Fires both for a new track from playSong and for a retry from onError.
        this.startPlayback();
    }

    public class PlayProgressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            // Matches the action sent by sendProgressBroadcast every two seconds.
            if ("cn.com.brirerel.mooc.MusicBGService.playprogress".equalsIgnoreCase(action)) {
                /**
                 * 只在正在播放时记录进度
                 */
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {


                    currentPosition = mediaPlayer.getCurrentPosition();
                    currentBean.setPosition(currentPosition);


                    /**
                     * 这里只记录媒体的（pdf、word之类的没有记录）
                     * 当前播放进度
                     */
                    if (currentBean != null) {
                        if (currentBean.isMedia == 2) {
                            LogUtil.debug("dev_trace", "MusicBGService.java  PlayProgressReceiver onReceive currentPlayPosition = " + currentPosition);
                            String type = BaseBean.conventMaterialType2String(BaseBean.MaterialType.MEDIA);
                            // Stores the position under the media type with the item's materialId
                            // and url; playSong reads it back through queryPosition when the item
                            // is played again.
                            MaterialProgressDao.savePosition(HJApplication.getAppContext(), type, currentBean.materialId, currentBean.position, currentBean.url);
                        }
                    }
                }
            }
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound; it is driven only by start intents and
        // broadcasts.
        return null;
    }

    /**
     * 接收页面发来的播放命令
     **/
    private class MainToServiceReceiver extends BroadcastReceiver {

        private int lastFlags = 0;
        private int mIntent = -1;
        private int spareIndex = 0;
        private int spareCount = 0;

        @Override
        public void onReceive(Context context, Intent intent) {

            // Flags are recorded for every action.
            lastFlags = intent.getFlags();
            String value = intent.getAction();

            // Only this action selects a track; notification and other page actions fall through
            // to the speed step.
            if ("MusicBGService.mainActivity.To.MusicBGService".equalsIgnoreCase(value)) {

                handleMainCommand(intent);
            }


            /**
             * PlaybackParams需要API 23
             */
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {


                    // When no speed extra is sent, the current speed is applied again, which
                    // leaves playback unchanged.
                    float defaultSpeedValue = mediaPlayer.getPlaybackParams().getSpeed();
                    float speedValue = intent.getFloatExtra("MusicBGService.speedvalue", defaultSpeedValue);


                    mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speedValue));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        private void handleMainCommand(Intent intent) {

            // A missing extra gives -1, which the else branch only logs.
            mIntent = intent.getIntExtra("MusicBGService.mIntent", -1);
            LogUtil.debug("演示平台_音频__", "MusicBGService :: mainToService ::position " + mIntent);
            /**
             * 指定播放的音频位置。
             */
            if (mIntent > -1) {
                if (musicList != null) {
                    // An index past the end is ignored and playback stays as it is.
                    if (mIntent >= musicList.size()) {
                        return;
                    }
                    // currentBean is updated even when the index equals currentIndex, so
                    // startPlayback and the progress receiver always refer to the chosen item.
                    currentBean = musicList.get(mIntent);
                } else {
                    LogUtil.debug("演示平台_音频__", "MusicBGService :: mainToService :: MUSICS IS NULL");
                }

                if (currentBean != null) {

                    // Example: with currentIndex 2 and a command for 2, the track is not
                    // restarted; a command for 3 plays item 3.
                    if (currentIndex != mIntent) {
                        if (TextUtils.isEmpty(currentBean.video_audio_url)) {
                            // An empty URL leaves the player idle after reset, with nothing
                            // prepared.
                            mediaPlayer.reset();
                        } else {
                            playSong(currentBean.video_audio_url, mIntent);
                        }
                    }
                    currentIndex = mIntent;
                } else {
                    LogUtil.debug("演示平台_音频__", "MusicBGService :: mainToService :: musics 数据去哪里了！");
                }
            } else {
                LogUtil.debug("演示平台_音频__", "MusicBGService :: mainToService :: 这怎么可能发生呢？！");
            }
        }
    }

    /**
     * 进度数据的广播接收者
     */
    public void registerProgressReceiver() {
        // The null check prevents a second registration when the method is called again.
        if (null == progressReceiver) {
            progressReceiver = new PlayProgressReceiver();
            IntentFilter progressFilter = new IntentFilter();
            progressFilter.addAction("cn.com.brirerel.mooc.MusicBGService.playprogress");
            registerReceiver(progressReceiver, progressFilter);
        }
    }

    /**
     * Nulling the field lets registerProgressReceiver register a fresh receiver afterwards.
     */
    public void unregisterProgressReceiver() {
        if (null != progressReceiver) {
            unregisterReceiver(progressReceiver);
            progressReceiver = null;
        }
    }

    /**
     * TimerTask runs on the Timer's own thread, starting at once and repeating every 2000 ms until
     * stopProgressTimer.
     */
    public void startProgressTimer() {
        progressTimer = new Timer();
        progressTask = new TimerTask() {
            @Override
            public void run() {
                sendProgressBroadcast();
            }
        };
        progressTimer.schedule(progressTask, 0L, 2000L);
    }

    public void stopProgressTimer() {
        if (progressTimer != null) {
            // cancel discards all scheduled runs; a new Timer is needed to start again.
            progressTimer.cancel();
        }

        progressTimer = null;
        progressTask = null;
    }

    /**
     * Goes out as a system broadcast that the service's own PlayProgressReceiver picks up, which
     * completes the loop between the timer and progress saving.
     */
    public void sendProgressBroadcast() {
        Intent mIntent = new Intent();
        mIntent.setAction("cn.com.brirerel.mooc.MusicBGService.playprogress");
        sendBroadcast(mIntent);
    }
}
