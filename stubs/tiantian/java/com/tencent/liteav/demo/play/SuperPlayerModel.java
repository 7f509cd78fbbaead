package com.tencent.liteav.demo.play;

// Stand-in for the SuperPlayer module's SuperPlayerModel: what to play.

public class SuperPlayerModel {
    /** A network URL or a local file path. */
    public String url;
    public String title;
}
