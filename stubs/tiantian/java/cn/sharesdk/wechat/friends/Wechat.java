package cn.sharesdk.wechat.friends;

// Stand-in for ShareSDK's Wechat platform: only its NAME, the key of ShareSDK.getPlatform.

public class Wechat {
    public static final String NAME = "Wechat";
}
