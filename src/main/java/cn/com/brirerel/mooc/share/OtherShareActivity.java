/*
 * Sends one share to WeChat, WeChat Moments, QQ, QZone, Sina Weibo or SMS, chosen by the sharetype
 * extra, and closes once the share is over. newInstance builds the launching intent from a
 * ShareBean. onCreate shows a loading dialog, reads the extras, registers this activity as
 * listener on five ShareSDK platforms and calls share. ShareSDK results reach onComplete, onError
 * or onCancel, which show a toast for success or failure, dismiss the dialog and finish. When the
 * share hands control to another app, onResume finishes the activity on return once the
 * delayElapsed flag has been set.
 */
package cn.com.brirerel.mooc.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.ShareBean;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class OtherShareActivity extends Activity implements PlatformActionListener {

	private Activity activity;
	private Platform wechatPlatform, wechatMomentsPlatform, weiboPlatform, qzonePlatform, qqPlatform;
	private String shareType;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	private String imageUrl;
	private LoadingDialog progressDialog;
	private String localImage;
	private LinearLayout bgLayout;
	/**
	 * Set 100 ms after onCreate, so it is still false for the onResume that follows creation; only
	 * a later resume, such as returning from another app, finishes the activity.
	 */
	private boolean delayElapsed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		activity = this;
		progressDialog = new LoadingDialog(activity);
		progressDialog = progressDialog.showLoading(activity, "正在提交分享...", true, null);
		progressDialog.setCanceledOnTouchOutside(true);
		// 接收intent过来的值
		shareType = getIntent().getStringExtra("sharetype");
		// A missing or empty type becomes a value that matches no branch in share, so nothing is
		// sent.
		if (shareType == null || shareType.equals(""))
			shareType = "defalut";
		shareTitle = getIntent().getStringExtra("sharetitle");
		shareContent = getIntent().getStringExtra("sharecontent");
		shareUrl = getIntent().getStringExtra("shareurl");
		imageUrl = getIntent().getStringExtra("iamgeUrl");
		localImage = getIntent().getStringExtra("localImage");

		// A missing or empty URL is replaced by the fixed default link.
		if (shareUrl == null || shareUrl.equals(""))
			shareUrl = "http://www.sharehost.example";

		bgLayout = (LinearLayout) findViewById(R.id.ll_activity_bg);
		// initPlatforms must run before share, which calls share on these platform fields.
		initPlatforms();
		share();

		// The flag is set only after a short delay; see the check in onResume.
		bgLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				delayElapsed = true;
			}
		}, 100);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (delayElapsed)
			finish();
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
		// The dialog is dismissed only when the pause does not come from finishing, as when the
		// share hands over to another app.
		if (progressDialog != null && !this.isFinishing()) {
			progressDialog.dismiss();
		}
	}

	private void share() {
		if (shareType.equals("weixin")) {// 微信好友
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareTitle);
			sp.setText(shareContent);
			sp.setShareType(1);
			sp.setShareType(4);
			sp.setUrl(shareUrl);
			// The local path and the image URL are both set when both extras are present.
			if (localImage != null) {
				sp.setImagePath(localImage);
			}
			if (imageUrl != null)
				sp.setImageUrl(imageUrl);
			wechatPlatform.share(sp);
		} else if (shareType.equals("circle")) {// 微信朋友圈
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareTitle);
			sp.setText(shareContent);
			sp.setShareType(1);
			sp.setShareType(4);
			sp.setUrl(shareUrl);
			if (localImage != null) {
				sp.setImagePath(localImage);
			}
			if (imageUrl != null)
				sp.setImageUrl(imageUrl);
			wechatMomentsPlatform.share(sp);
		} else if (shareType.equals("qq")) {// QQ好友
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareTitle);
			sp.setText(shareContent);
			if (localImage != null)
				sp.setImagePath(localImage);
			if (imageUrl != null)
				sp.setImageUrl(imageUrl);
			sp.setTitleUrl(shareUrl);
			qqPlatform.share(sp);
		} else if (shareType.equals("zone")) {// QQ空间
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setTitle(shareTitle);
			sp.setText(shareContent);
			if (localImage != null)
				sp.setImagePath(localImage);
			if (imageUrl != null)
				sp.setImageUrl(imageUrl);
			sp.setTitleUrl(shareUrl);
			qzonePlatform.share(sp);
		} else if (shareType.equals("message")) {// 短信
			// SMS goes through the system messaging app with content and URL joined directly, and
			// gets no ShareSDK callback, so onResume on return is what finishes the activity.
			Uri smsToUri = Uri.parse("smsto:");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
			sendIntent.putExtra("sms_body", shareContent + shareUrl);
			try {
				ActivityHelper.startActivity(activity, sendIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (shareType.equals("sina")) {// 新浪微博
			// Sina Weibo gets only the text and one image, preferring the remote URL over the
			// local path.
			Platform.ShareParams sp = new Platform.ShareParams();
			sp.setText(shareContent);
			if (imageUrl != null)
				sp.setImageUrl(imageUrl);
			else if (localImage != null)
				sp.setImagePath(localImage);
			weiboPlatform.share(sp);
		}
	}

	private void initPlatforms() {
		// wechat
		wechatPlatform = ShareSDK.getPlatform("Wechat");
		wechatPlatform.setPlatformActionListener(this);
		// wechat moments
		wechatMomentsPlatform = ShareSDK.getPlatform("WechatMoments");
		wechatMomentsPlatform.setPlatformActionListener(this);
		// sinaweibo
		weiboPlatform = ShareSDK.getPlatform("SinaWeibo");
		weiboPlatform.setPlatformActionListener(this);
		// qzone
		qzonePlatform = ShareSDK.getPlatform("QZone");
		qzonePlatform.setPlatformActionListener(this);
		// qq
		qqPlatform = ShareSDK.getPlatform("QQ");
		qqPlatform.setPlatformActionListener(this);
	}

	/**
	 * Cancelling closes the activity without a toast.
	 */
	@Override
	public void onCancel(Platform arg0, int arg1) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
	}

	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_share_success));
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				finish();
			}
		});
	}

	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_share_failed));
				try {
					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				finish();
			}
		});
	}

	/**
	 * These extra keys must match those read in onCreate, including the iamgeUrl spelling; the
	 * bean's title, description, URL, picture and local picture fill them.
	 */
	public static Intent newInstance(Context context, ShareBean bean, String ShareType) {
		Intent intent = new Intent(context, OtherShareActivity.class);
		intent.putExtra("sharetype", ShareType);
		intent.putExtra("sharetitle", bean.getModeTitle());
		intent.putExtra("sharecontent", bean.getModeDesc());
		intent.putExtra("shareurl", bean.getModeUrl());
		intent.putExtra("iamgeUrl", bean.getModePic());
		intent.putExtra("localImage", bean.getModeLocalPic());
		return intent;
	}
}
