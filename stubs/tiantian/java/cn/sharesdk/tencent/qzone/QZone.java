package cn.sharesdk.tencent.qzone;

// Stand-in for ShareSDK's QZone platform: only its NAME, the key of ShareSDK.getPlatform.

public class QZone {
    public static final String NAME = "QZone";
}
