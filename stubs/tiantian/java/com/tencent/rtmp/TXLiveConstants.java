package com.tencent.rtmp;

// Stand-in for the LiteAV player SDK's TXLiveConstants: the event codes, bundle keys and render
// mode this app and the stand-in SuperPlayerView use.

public class TXLiveConstants {

    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    /** Errors are negative: the media cannot be opened. */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    /** Bundle keys of PLAY_EVT_PLAY_PROGRESS, both in whole seconds. */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
}
