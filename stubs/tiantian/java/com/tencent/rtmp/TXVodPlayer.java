package com.tencent.rtmp;

// Stand-in for the LiteAV player SDK's TXVodPlayer: the app only names it as a callback parameter
// type; the stand-in SuperPlayerView has no player object and passes null.

public class TXVodPlayer {
}
