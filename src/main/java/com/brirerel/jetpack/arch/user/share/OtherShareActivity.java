/*
 * Shares one item to WeChat friends, WeChat Moments, QQ or QZone through ShareSDK, choosing the
 * target from a share-type extra, and then closes. onCreate shows a progress dialog and reads the
 * extras, filling in defaults for a missing type or URL. It then registers this activity as
 * listener on four platforms and starts the share at once. Each ShareSDK callback posts to the UI
 * thread to dismiss the dialog and finish, and only completion sets RESULT_OK. A flag armed 100 ms
 * after creation lets onResume close the activity when the user comes back from the external app
 * without any callback.
 */
package com.brirerel.jetpack.arch.user.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.brirerel.tiantian.R;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.blankj.utilcode.util.ToastUtils;
import com.brirerel.jetpack.base.bean.user.ShareBean;
import com.brirerel.jetpack.base.view.dialog.MyProgressDialog;
import com.brirerel.jetpack.base.view.dialog.ShareDialog;
import com.brirerel.tbs.utils.LogUtil;

import java.util.HashMap;

public class OtherShareActivity extends Activity implements PlatformActionListener {
    private ShareDialog alert;
    private String sharetype;
    private String sharetitle;
    private String sharecontent;
    private String shareurl;
    private Activity context;
    private String iamgeUrl;
    private String localImage;
    private MyProgressDialog pd;

    private LinearLayout ll_activity_bg;

    /**
     * Assigned in configPlatforms. setShareContent uses weixin, pengyouquan, qq and qzone.
     */
    private Platform qq, qzone, weixin, weibo, pengyouquan;
    private int business_type;

    /**
     * Stays false for the first 100 ms, so the onResume that follows onCreate does not finish the
     * activity before the share has started.
     */
    private boolean flag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_other);
        context = this;
        pd = new MyProgressDialog(context);
        // The instance returned by show is kept, because it is the one later dismissed.
        pd = pd.show(context, "正在提交分享...", true, null);
        pd.setCanceledOnTouchOutside(true);

        sharetype = getIntent().getStringExtra("sharetype");
        // A missing or empty type becomes "defalut". That value matches no branch in
        // setShareContent, so no platform share is started.
        if (sharetype == null || sharetype.equals("")) {
            sharetype = "defalut";
        }
        // A value of 1 selects an image-only share. Any other value, including the default 0,
        // shares a titled web page.
        business_type = getIntent().getIntExtra("BUSINESS_TYPE", 0);
        sharetitle = getIntent().getStringExtra("sharetitle");
        sharecontent = getIntent().getStringExtra("sharecontent");
        shareurl = getIntent().getStringExtra("shareurl");
        iamgeUrl = getIntent().getStringExtra("iamgeUrl");
        localImage = getIntent().getStringExtra("localImage");
        // A missing link falls back to a fixed portal URL, so the web page shares always have a
        // target.
        if (shareurl == null || shareurl.equals("")) {
            shareurl = "http://www.shareportal.example";
        }

        ll_activity_bg = (LinearLayout) findViewById(R.id.ll_activity_bg);
        configPlatforms();
        setShareContent();
        // The 100 ms delay runs on the layout view's handler and arms the flag that onResume
        // checks.
        ll_activity_bg.postDelayed(new Runnable() {

            @Override
            public void run() {
                flag = true;
            }
        }, (long) 100);

    }

    protected void onDestroy() {
        super.onDestroy();

    }

    protected void onResume() {
        super.onResume();
        // This covers the user returning from the platform app. If no callback has finished the
        // activity yet, this does.
        if (flag) {
            finish();
        }
        LogUtil.e("ShareLog", "OtherShareActivity.java  onResume");
    }

    protected void onPause() {
        super.onPause();
        if (pd != null) {
            // The dialog is dismissed when another app comes to the front, unless this activity is
            // already finishing.
            if (!isFinishing()) {
                pd.dismiss();
            }
        }
        LogUtil.e("ShareLog", "OtherShareActivity.java  onPause");
    }

    private void setShareContent() {
        LogUtil.e("ShareLog", "OtherShareActivity.java  开始分享");
        if (sharetype.equals("weixin")) {// 微信好友
            Platform.ShareParams sp = new Platform.ShareParams();
            // The image share uses only the title and the remote image URL. The description, link
            // and local image are ignored here.
            if (business_type == 1) {
                sp.setTitle(sharetitle);
                sp.setShareType(Platform.SHARE_IMAGE);

                sp.setImageUrl(iamgeUrl);

            } else {
                sp.setTitle(sharetitle);
                sp.setText(sharecontent);
                sp.setShareType(Platform.SHARE_TEXT);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(shareurl);
                // A local path and a remote URL are both passed when present, and the SDK receives
                // whichever ones are set.
                if (localImage != null) {
                    sp.setImagePath(localImage);
                }
                if (iamgeUrl != null) {
                    sp.setImageUrl(iamgeUrl);
                }
            }
            weixin.share(sp);
        } else if (sharetype.equals("circle")) {// 朋友圈
            Platform.ShareParams sp = new Platform.ShareParams();
            if (business_type == 1) {
                sp.setTitle(sharetitle);
                sp.setShareType(Platform.SHARE_IMAGE);
                sp.setImageUrl(iamgeUrl);

            } else {
                sp.setTitle(sharetitle);
                sp.setText(sharecontent);

                sp.setShareType(Platform.SHARE_TEXT);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                sp.setUrl(shareurl);
                if (localImage != null) {
                    sp.setImagePath(localImage);
                }
                if (iamgeUrl != null) {
                    sp.setImageUrl(iamgeUrl);
                }

            }
            pengyouquan.share(sp);

        } else if (sharetype.equals("qq")) {// QQ好友
            Platform.ShareParams sp = new Platform.ShareParams();
            // In QQ's image-only mode only the image URL is set, with no title.
            if (business_type == 1) {
                sp.setImageUrl(iamgeUrl);
            } else {
                sp.setTitle(sharetitle);
                sp.setText(sharecontent);
                if (localImage != null) {
                    sp.setImagePath(localImage);
                }
                if (iamgeUrl != null) {
                    sp.setImageUrl(iamgeUrl);
                }
                // QQ and QZone take the link through setTitleUrl, while the WeChat branches use
                // setUrl.
                sp.setTitleUrl(shareurl);

            }
            qq.share(sp);

        } else if (sharetype.equals("zone")) {// QQ空间qzone
            Platform.ShareParams sp = new Platform.ShareParams();
            if (business_type == 1) {
                sp.setImageUrl(iamgeUrl);
            } else {
                sp.setTitle(sharetitle);
                sp.setText(sharecontent);
                if (localImage != null) {
                    sp.setImagePath(localImage);
                }
                if (iamgeUrl != null) {
                    sp.setImageUrl(iamgeUrl);
                }
                sp.setTitleUrl(shareurl);
            }
            qzone.share(sp);

        }

    }

    /**
     * Must run before setShareContent, because the share calls go through these fields and would
     * fail on null platforms. All four platforms report back to this activity.
     */
    private void configPlatforms() {
        weixin = ShareSDK.getPlatform(Wechat.NAME);
        weixin.setPlatformActionListener(this);

        pengyouquan = ShareSDK.getPlatform(WechatMoments.NAME);
        pengyouquan.setPlatformActionListener(this);

        qzone = ShareSDK.getPlatform(QZone.NAME);
        qzone.setPlatformActionListener(this);

        qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(this);
    }

    @Override
    public void onCancel(Platform arg0, int arg1) {
        LogUtil.e("ShareLog", "OtherShareActivity.java  onCancel 分享取消");
        // Dismissing the dialog and finishing touch the UI, so the work is posted to the main
        // thread whatever thread the SDK calls back on.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (pd != null) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    @Override
    public void onComplete(Platform arg0, int arg1,
                           HashMap<String, Object> arg2) {
        LogUtil.e("ShareLog", "OtherShareActivity.java  onComplete 分享成功");
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("分享成功");

                if (pd != null) {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
                // Only a completed share returns RESULT_OK. Cancel and error finish without
                // setting a result, so the caller gets the default RESULT_CANCELED.
                setResult(Activity.RESULT_OK, new Intent());
                finish();
            }
        });
    }

    @Override
    public void onError(Platform arg0, int arg1, Throwable arg2) {
        LogUtil.e("ShareLog", "OtherShareActivity.java  onError 分享失败 arg2 = " + arg2.toString());
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort("分享失败");
                try {
                    if (pd != null) {
                        if (pd.isShowing()) {
                            pd.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The activity closes after a failure, and the toast is the only sign of the
                // error.
                finish();
            }
        });
    }

    /**
     * shareType should be one of "weixin", "circle", "qq" or "zone" to start a share. The extra
     * keys must match those read in onCreate.
     */
    public static Intent newInstance(Context context, ShareBean shareBean, String shareType) {
        Intent intent = new Intent(context, OtherShareActivity.class);
        intent.putExtra("sharetype", shareType);                // 分享到哪里？微信、朋友圈、QQ、QQ空间
        intent.putExtra("sharetitle", shareBean.getModeTitle());       //分享标题
        intent.putExtra("sharecontent", shareBean.getModeDesc());      //分享内容
        intent.putExtra("shareurl", shareBean.getModeUrl());           //分享url
        intent.putExtra("iamgeUrl", shareBean.getModePic());           //分享图片url
        intent.putExtra("localImage", shareBean.getModeLocalPic()); //分享本地图片
        intent.putExtra("BUSINESS_TYPE", shareBean.getBusiness_type());

        return intent;
    }
}
