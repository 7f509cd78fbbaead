package com.tencent.liteav.demo.play.callback;

// Stand-in for the SuperPlayer module's play state callback (see SuperPlayerView).

public interface OnVodPlayStateCallback {
    /** 1 playing, 2 paused, 4 ended. */
    void onVodPlayStateCallback(int playState);
}
