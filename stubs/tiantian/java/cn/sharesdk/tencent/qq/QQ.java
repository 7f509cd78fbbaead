package cn.sharesdk.tencent.qq;

// Stand-in for ShareSDK's QQ platform: only its NAME, the key of ShareSDK.getPlatform.

public class QQ {
    public static final String NAME = "QQ";
}
