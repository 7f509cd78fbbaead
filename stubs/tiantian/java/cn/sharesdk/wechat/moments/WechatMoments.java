package cn.sharesdk.wechat.moments;

// Stand-in for ShareSDK's WechatMoments platform: only its NAME, the key of ShareSDK.getPlatform.

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
