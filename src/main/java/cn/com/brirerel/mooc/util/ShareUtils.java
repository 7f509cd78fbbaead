/*
 * Builds a default share payload from the app label and sends a payload either as an SMS draft or
 * through the ShareSDK platform chosen by a target string. Callers get a ShareBean from
 * buildShareBean or fill one themselves, then pass it to share. That method maps the target to a
 * platform name and copies title, text, link and at most one picture into the platform's
 * parameters.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.com.brirerel.mooc.bean.ShareBean;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/** Shares a page (title, text, link, picture) to a social platform or by SMS. */
public class ShareUtils {

    /** The default share: the app's name and text with the given link (or the default one). */
    public static ShareBean buildShareBean(Context context, String url) {
        ShareBean bean = new ShareBean();
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        bean.setModeTitle(String.valueOf(appName));
        bean.setModeDesc(String.valueOf(appName));
        // An empty or null url falls back to the fixed default link.
        bean.setModeUrl(TextUtils.isEmpty(url) ? "http://www.sharehost.example" : url);
        return bean;
    }

    /** target: "weixin", "circle", "zone", "qq", "sina" or "message". */
    public static void share(Activity activity, String target, ShareBean bean) {
        // SMS skips ShareSDK: the body is the title and link joined by a space, and nothing starts
        // when no activity can handle the intent.
        if ("message".equalsIgnoreCase(target)) {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", bean.getModeTitle() + " " + bean.getModeUrl());
            if (ActivityHelper.canStartActivity(activity, intent, false)) {
                activity.startActivity(intent);
            }
            return;
        }
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(bean.getModeTitle());
        params.setText(bean.getModeDesc());
        params.setUrl(bean.getModeUrl());
        // A local picture wins over a picture URL; with neither set, no image is sent.
        if (!TextUtils.isEmpty(bean.getModeLocalPic())) {
            params.setImagePath(bean.getModeLocalPic());
        } else if (!TextUtils.isEmpty(bean.getModePic())) {
            params.setImageUrl(bean.getModePic());
        }
        Platform platform = ShareSDK.getPlatform(platformName(target));
        platform.share(params);
    }

    private static String platformName(String target) {
        if ("weixin".equalsIgnoreCase(target)) {
            return "Wechat";
        } else if ("circle".equalsIgnoreCase(target)) {
            return "WechatMoments";
        } else if ("zone".equalsIgnoreCase(target)) {
            return "QZone";
        } else if ("qq".equalsIgnoreCase(target)) {
            return "QQ";
        }
        // Any other target falls through to SinaWeibo, including "sina", unknown values and null.
        return "SinaWeibo";
    }
}
