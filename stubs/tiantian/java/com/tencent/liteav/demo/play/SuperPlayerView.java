package com.tencent.liteav.demo.play;

// Stand-in for the SuperPlayer module's SuperPlayerView: no decoder or picture. It shows the title
// and position of what plays, and reports the events and states a player would: begin, a progress
// tick each second while playing, and the end at the duration the media's metadata gives (none
// while that is unknown). A tap pauses and resumes.

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.liteav.demo.play.callback.OnVodPlayEventCallback;
import com.tencent.liteav.demo.play.callback.OnVodPlayStateCallback;
import com.tencent.rtmp.TXLiveConstants;

import java.util.HashMap;
import java.util.Locale;

public class SuperPlayerView extends FrameLayout {

    public interface OnSuperPlayerViewCallback {
        void onStartFullScreenPlay();

        void onStopFullScreenPlay();

        void onClickFloatCloseBtn();

        void onClickSmallReturnBtn();

        void onStartFloatWindowPlay();
    }

    private static final int STATE_PLAYING = 1;
    private static final int STATE_PAUSE = 2;
    private static final int STATE_END = 4;
    private static final int MODE_WINDOW = 1;
    private static final int MODE_FULLSCREEN = 2;
    private static final int MODE_FLOAT = 3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView titleView;
    private OnSuperPlayerViewCallback playerViewCallback;
    private OnVodPlayEventCallback vodPlayEventCallback;
    private OnVodPlayStateCallback vodPlayStateCallback;
    private SuperPlayerModel model;
    private int playState = STATE_PAUSE;
    private int playMode = MODE_WINDOW;
    /** Seconds played, and the length in seconds (0 while unknown). */
    private int progress;
    private int duration;
    /** Counts the plays, so a duration looked up for an earlier one is dropped. */
    private int playId;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress++;
            if (duration > 0 && progress >= duration) {
                progress = duration;
                reportProgress();
                setPlayState(STATE_END);
                onEvent(TXLiveConstants.PLAY_EVT_PLAY_END, new Bundle());
                return;
            }
            reportProgress();
            handler.postDelayed(this, 1000);
        }
    };

    public SuperPlayerView(Context context) {
        this(context, null);
    }

    public SuperPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playState == STATE_PLAYING) {
                    handler.removeCallbacks(tick);
                    setPlayState(STATE_PAUSE);
                } else if (playState == STATE_PAUSE && model != null) {
                    begin();
                }
            }
        });
    }

    public void setPlayerViewCallback(OnSuperPlayerViewCallback callback) {
        playerViewCallback = callback;
    }

    public void setVodPlayEventCallback(OnVodPlayEventCallback callback) {
        vodPlayEventCallback = callback;
    }

    public void setVodPlayStateCallback(OnVodPlayStateCallback callback) {
        vodPlayStateCallback = callback;
    }

    /** Starts the model from 0; the begin is reported on the next main-loop turn. */
    public void playWithModel(SuperPlayerModel model) {
        resetPlayer();
        this.model = model;
        showPosition();
        final int id = ++playId;
        handler.post(new Runnable() {
            @Override
            public void run() {
                begin();
            }
        });
        final String url = model.url == null ? "" : model.url;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final int seconds = readDuration(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != playId) {
                            return;
                        }
                        if (seconds < 0) {
                            handler.removeCallbacksAndMessages(null);
                            onEvent(TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
                            // Nothing to resume: a tap does not restart it.
                            SuperPlayerView.this.model = null;
                            setPlayState(STATE_PAUSE);
                        } else {
                            duration = seconds;
                            showPosition();
                        }
                    }
                });
            }
        }, "SuperPlayerView-duration").start();
    }

    /** The length in whole seconds, 0 when the metadata has none, -1 when it cannot be opened. */
    private static int readDuration(String url) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return millis == null ? 0 : (int) (Long.parseLong(millis) / 1000);
        } catch (Exception e) {
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private void begin() {
        setPlayState(STATE_PLAYING);
        onEvent(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, new Bundle());
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public int getPlayState() {
        return playState;
    }

    public int getPlayMode() {
        return playMode;
    }

    /** Moves to the given second. */
    public void seekTo(int position) {
        progress = Math.max(0, duration > 0 ? Math.min(position, duration) : position);
        showPosition();
    }

    /** Resumes the ticks held by onPause, if it was playing. */
    public void onResume() {
        if (playState == STATE_PLAYING) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    /** Holds the ticks while the screen is away; the state stays as it was. */
    public void onPause() {
        handler.removeCallbacks(tick);
    }

    /** Stops the ticks and drops a begin or duration still to come. */
    public void release() {
        handler.removeCallbacksAndMessages(null);
        playId++;
    }

    /** Back to nothing loaded, without a state report. */
    public void resetPlayer() {
        release();
        model = null;
        progress = 0;
        duration = 0;
        playState = STATE_PAUSE;
        titleView.setText("");
    }

    /**
     * Only the mode and the callbacks change here. The view's size, layout and controls stay as
     * they are, while SuperPlayerView also switches its own controls for full screen and float
     * play.
     */
    public void requestPlayMode(int mode) {
        if (mode == playMode) {
            return;
        }
        int old = playMode;
        playMode = mode;
        if (playerViewCallback == null) {
            return;
        }
        if (old == MODE_FULLSCREEN) {
            playerViewCallback.onStopFullScreenPlay();
        }
        if (mode == MODE_FULLSCREEN) {
            playerViewCallback.onStartFullScreenPlay();
        } else if (mode == MODE_FLOAT) {
            playerViewCallback.onStartFloatWindowPlay();
        }
    }

    private void setPlayState(int state) {
        playState = state;
        if (vodPlayStateCallback != null) {
            vodPlayStateCallback.onVodPlayStateCallback(state);
        }
    }

    private void reportProgress() {
        showPosition();
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, progress);
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION, duration);
        onEvent(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
    }

    private void onEvent(int event, Bundle bundle) {
        if (vodPlayEventCallback != null) {
            vodPlayEventCallback.onVodPlayEventCallback(null, event, bundle);
        }
    }

    private void showPosition() {
        if (model == null) {
            return;
        }
        String title = model.title == null ? "" : model.title;
        titleView.setText(title + "\n" + time(progress) + " / " + time(duration));
    }

    private static String time(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
