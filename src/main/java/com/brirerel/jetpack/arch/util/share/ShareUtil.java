/*
 * Builds ShareBean payloads for the share screen and starts OtherShareActivity for a result. Blank
 * inputs are replaced with default title, description, URL and image values. The whole-app share
 * also attaches a QR-code image, written to the image cache directory, as a local picture path.
 * Callers pass a ShareBean from one of the builders to shareToOther, then match REQUEST_CODE_SHARE
 * when the result comes back.
 */
package com.brirerel.jetpack.arch.util.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.brirerel.jetpack.arch.user.share.OtherShareActivity;
import com.brirerel.jetpack.base.bean.user.ShareBean;
import com.brirerel.jetpack.base.util.Utils;
import com.brirerel.tbs.R;

public class ShareUtil {

    public static final String SHARE_PLATFORM_WEIXIN = "weixin";//微信
    public static final String SHARE_PLATFORM_CIRCLE = "circle";//朋友圈
    public static final String SHARE_PLATFORM_ZONE = "zone";//QQ空间
    public static final String SHARE_PLATFORM_QQ = "qq";//QQ
    public static final String SHARE_PLATFORM_SINA = "sina";//新浪微博
    public static final String SHARE_PLATFORM_MESSAGE = "message";//信息	  
    public static final String SHARE_TYPE = "sharetype";//分享类型
    public static final String SHARE_TITLE = "sharetitle";//分享标题	        
    public static final String SHARE_CONTENT = "sharecontent";//分享内容	    
    public static final String SHARE_URL = "shareurl";//分享URL
    public static final String SHARE_IMAGE_URL = "iamgeUrl";//分享图片URL	 
    public static final String SHARE_LOCAL_IMAGE = "localImage";//用于本地图片分享
    public static final String BUSINESS_TYPE = "BUSINESS_TYPE";//用于整个app 分享

    private static final String SHARE_TITLE_DEFAULT_VALUE = "欢迎使用天天云教育平台!";
    private static final String SHARE_CONTENT_DESC = "      “天天云教育”是为用户推出的 “互联网+”教育整体解决方案，方案以移动互联网、云计算、大数据等技术为基础，提供云教育平台，实现多媒体教学、培训考试、移动学习以及资源共建共享等功能。";

    private static final String SHARE_URL_DEFAULT_VALUE = "http://www.vendor.example";
    private static final String SHARE_IMAGE_URL_DEFAULT_VALUE = "http://www.vendor.example/images/logo.png";

    /**
     * Request code that the calling activity matches in onActivityResult after the share screen
     * closes.
     */
    public static final int REQUEST_CODE_SHARE = 666;

    public static ShareBean getShareBean(String title, String desc, String url, String pic) {
        ShareBean bean = new ShareBean();
        bean.setModeTitle(TextUtils.isEmpty(title) ? SHARE_TITLE_DEFAULT_VALUE : title);
        // Any description containing "null" as a substring, such as "null" or "Course null", is
        // replaced by the default text as well.
        bean.setModeDesc(TextUtils.isEmpty(desc) || desc.contains("null") ? "天天云教育" : desc);
        bean.setModeUrl(TextUtils.isEmpty(url) ? SHARE_URL_DEFAULT_VALUE : url);
        bean.setModePic(TextUtils.isEmpty(pic) ? SHARE_IMAGE_URL_DEFAULT_VALUE : pic);
        return bean;
    }

    public static void shareToOther(Activity activity, String type, ShareBean bean) {

        Intent intent = OtherShareActivity.newInstance(activity, bean, type);
        // The result returns to the passed activity's onActivityResult, tagged with
        // REQUEST_CODE_SHARE.
        activity.startActivityForResult(intent, ShareUtil.REQUEST_CODE_SHARE);
    }

    public static ShareBean getAppShareBean() {
        ShareBean bean = new ShareBean();
        bean.setModeTitle("应用分享");
        bean.setModeDesc(SHARE_CONTENT_DESC);
        bean.setModeUrl("https://app.share.example/download/index.jsp");
        // Gets an empty string when the QR image could not be saved.
        bean.setModeLocalPic(saveQRCode2Local());

        return bean;

    }

    /**
     * 项目下载二维码
     */
    public static String saveQRCode2Local() {
        try {
            // Decodes the QR drawable scaled to 256 by 256 pixels.
            Bitmap bitmap = ImageUtils.getBitmap(R.drawable.hj_qr_code, 256, 256);
            // The file name is fixed, so each call overwrites the same cached file.
            String filePath = Utils.IMAGE_CACHE_DIR + "" + "hj_qr_code.png";
            // Removes any previous file before the new image is written.
            FileUtils.createFileByDeleteOldFile(filePath);
            // The path is returned only when the PNG write succeeds; a failed write or an
            // exception falls through to the empty string.
            if (ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.PNG)) {
                return filePath;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Unlike getShareBean, only a blank title gets a default; the picture URL is stored as given,
     * even when null or empty.
     */
    public static ShareBean getShareBeanWithPic(String title, String url) {
        ShareBean bean = new ShareBean();
        if (!TextUtils.isEmpty(title)) {
            bean.setModeTitle(title);
        } else {
            bean.setModeTitle("分享证书");
        }
        bean.setBusiness_type(1); //证书分享=1
        bean.setModePic(url);
        return bean;
    }

}
