package com.tencent.liteav.demo.play.callback;

// Stand-in for the SuperPlayer module's play event callback (see SuperPlayerView).

import android.os.Bundle;

import com.tencent.rtmp.TXVodPlayer;

public interface OnVodPlayEventCallback {
    /** event is a TXLiveConstants code; player is null in the stand-in. */
    void onVodPlayEventCallback(TXVodPlayer player, int event, Bundle param);
}
