/*
 * Runs a third-party login or a Sina Weibo friend-list fetch through ShareSDK and reports back
 * through PlatformActionListener callbacks. onCreate shows a loading dialog, reads the logintype
 * extra and registers this activity as listener on the WeChat, Sina Weibo and QQ platforms. It
 * then calls login, which starts the request for the chosen type. The answer arrives in
 * onComplete, onError or onCancel, which switch to the UI thread, close the dialog and finish,
 * except where onComplete requests another page or another user lookup. The friend-list path keeps
 * its page cursor and collected text in fields across callbacks.
 */
package cn.com.brirerel.mooc.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OtherLoginActivity extends Activity implements PlatformActionListener {

	public static String TAG = "OtherLoginActivity";

    private LinearLayout bgLayout;
	private Activity activity;
	private Platform wechatPlatform;
	private Platform sinaPlatform;
	private Platform qqPlatform;

	private String loginType;

	private LoadingDialog progressDialog;

	/**
	 * Holds the friend entries from every fetched page, appended in order, and is saved only after
	 * the last page.
	 */
	private String friendList = "";

	/**
	 * Zero-based page index passed to listFriend, advanced by onComplete while more friends
	 * remain.
	 */
	private int cursor = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transport);
		activity = this;

		progressDialog = new LoadingDialog(activity);
		// showLoading returns the dialog that is shown; keeping it in the field lets every
		// callback dismiss that instance.
		progressDialog = progressDialog.showLoading(activity, "正在登录...", true, null);
		progressDialog.setCanceledOnTouchOutside(true);

		loginType = getIntent().getStringExtra("logintype");
		// A missing or empty extra becomes the value below, which matches no branch in login, so
		// no request starts and no callback will close the activity.
		if (loginType == null || loginType.equals(""))
			loginType = "defalut";

		LogUtils.info(TAG,"logintype valid :::::"+loginType);

        bgLayout = (LinearLayout) findViewById(R.id.ll_activity_bg);
        bgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

		// Listeners must be set before login, since the requests that login starts report through
		// them.
		initPlatforms();
		login();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void login() {

		if (loginType.equals("qq")) {
			LogUtils.info(TAG,"OtherLoginActivity ::; startLogin ::: qq");
			// An existing valid authorization is removed first, so showUser asks the user to
			// authorize again instead of reusing the stored account.
			if (qqPlatform.isAuthValid()) {
				qqPlatform.removeAccount(true);
			}
			qqPlatform.SSOSetting(false);
			// showUser(null) requests the authorized user's own profile, and the answer arrives in
			// onComplete.
			qqPlatform.showUser(null);

		} else if (loginType.equals("sina")) {
			LogUtils.info(TAG,"OtherLoginActivity ::; startLogin ::: sina");
			if (sinaPlatform.isAuthValid()) {
				sinaPlatform.removeAccount(true);
			}
			sinaPlatform.SSOSetting(false);
			sinaPlatform.showUser(null);

		} else if (loginType.equals("weixin")) {
			LogUtils.info(TAG,"OtherLoginActivity ::; startLogin ::: weixin");
			if (wechatPlatform.isAuthValid()) {
				wechatPlatform.removeAccount(true);
			}
			wechatPlatform.SSOSetting(false);
			wechatPlatform.showUser(null);
		}else if(loginType.equals("sinafriend")){
			// The login dialog shown in onCreate is replaced by one with the friend-list message.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			progressDialog = progressDialog.showLoading(activity, "正在获取好友列表...", true, null);
			progressDialog.setCanceledOnTouchOutside(true);
			// 获得新浪好友的信息
			sinaPlatform.listFriend(50, cursor, null);
		}
		
	}

	/**
	 *  初始化平台
	 */
	private void initPlatforms() {
		// 初始化微信登录授权
		wechatPlatform = ShareSDK.getPlatform("Wechat");
		wechatPlatform.setPlatformActionListener(this);

		// 初始化新浪登录授权
		sinaPlatform = ShareSDK.getPlatform("SinaWeibo");
		sinaPlatform.setPlatformActionListener(this);

		// 初始化QQ登录授权
		qqPlatform = ShareSDK.getPlatform("QQ");
		qqPlatform.setPlatformActionListener(this);
	}

	private String extractUserId(String url) {
		// Returns the path segment that follows the placeholder segment in the avatar URL; for
		// example, a URL ending in YOUR_QQ_APP_ID/ABC/40 yields ABC, and with no match it returns
		// an empty string.
		String param = "YOUR_QQ_APP_ID/(.*?)/";
		Pattern pattern = Pattern.compile(param);
		Matcher urlMatcher = pattern.matcher(url);
		if (urlMatcher.find()) {
			// group() includes the prefix and the trailing slash, so both are stripped from the
			// match.
			return urlMatcher.group().replace("YOUR_QQ_APP_ID/", "").replace("/", "");
		}
		return "";
	}

	@Override
	public void onCancel(Platform plat, int action) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				finish();
			}
		});
	}

	/**
	 * Logs the platform database fields and every returned key and value, then handles the result
	 * on the UI thread according to logintype.
	 */
	@Override
	public void onComplete(final Platform plat, int action, final HashMap<String, Object> data) {
		LogUtils.info(TAG,"登录成功");
		Log.e(TAG, "UserName ::: " + plat.getDb().getUserName());
		Log.e(TAG, "PlatformVersion ::: " + plat.getDb().getPlatformVersion());
		Log.e(TAG, "ExpiresTime ::: " + plat.getDb().getExpiresTime());
		Log.e(TAG, "UserId ::: " + plat.getDb().getUserId());
		Log.e(TAG, "UserIcon ::: " + plat.getDb().getUserIcon());
		Log.e(TAG, "UserGender ::: " + plat.getDb().getUserGender());
		// the access token itself is not written to the log
		Log.e(TAG, "Token ::: " + (plat.getDb().getToken() != null ? "<hidden>" : null));
		Log.e(TAG, "PlatformNname ::: " + plat.getDb().getPlatformNname());
		Log.e(TAG, "ExpiresIn ::: " + plat.getDb().getExpiresIn());

		Log.e(TAG, "成功获取信息：");
		for (Map.Entry<String, Object> entry : data.entrySet()) {
			Log.e(TAG, "Key =  " + entry.getKey() + ", Value = " + String.valueOf(entry.getValue()));
		}
		Log.e(TAG, "成功获取信息end.");

		// The dialog, toast and finish run on the UI thread, whatever thread delivered the
		// callback.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					if (loginType.equals("qq")) {
						String name = (String) data.get("nickname");
						String headUrl = (String) data.get("figureurl_qq_1");
						// 获取userId
						extractUserId(headUrl);
					}
					else if (loginType.equals("sina")) {

						String result = "";
						try {
							result = (String) data.get("result");
						} catch (Exception e) {
							e.printStackTrace();
						}
						// A result of true makes this branch clear the account and ask for the
						// user again, returning before the dialog closes so the activity stays
						// open for the second onComplete.
						if (result != null && result.equals("true")) {
							sinaPlatform.removeAccount(true);
							sinaPlatform.showUser(null);
							return;
						}
						// 获取用户名
						String name = plat.getDb().getUserName();
						String userId = plat.getDb().getUserId();
					}
					else if (loginType.equals("weixin")) {

						try {
							for (Map.Entry<String, Object> entry : data.entrySet()) {
								Log.i(entry.getKey(), String.valueOf(entry.getValue()));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						String userId = (String) data.get("unionid");
						String nickname = (String) data.get("nickname");
						String openId = (String) data.get("openid");
					}
					else if(loginType.equals("sinafriend")){
						// Each user adds its idstr, screen_name and profile_image_url joined by
						// fixed separator markers, and each entry ends with another marker.
						ArrayList<HashMap<String, Object>> users = (ArrayList<HashMap<String, Object>>) data.get("users");
						int total_number = (Integer) data.get("total_number");
						int previous_cursor = (Integer) data.get("previous_cursor");
						for (HashMap<String, Object> user : users) {
							String nickName = String.valueOf(user.get("screen_name"));
							String openId = user.get("idstr") + "mzy_197472," + nickName + "mzy_197472," + user.get("profile_image_url");
							friendList += openId + "mzy_890422;";
						}
						// While total_number exceeds the friends covered by the pages requested so far,
						// the next page is fetched.
						// Returning here keeps the dialog up until the last page is saved.
						if (total_number > (cursor + 1) * 50) {
							// For total_number 120, page 0 gives 120 > 50 and fetches page 1, page
							// 1 gives 120 > 100 and fetches page 2, and page 2 gives 120 > 150,
							// which fails, so the list is saved.
							cursor++;
							// 获得新浪好友的信息
							sinaPlatform.listFriend(50, cursor, null);
							return;
						}
						// The list is saved and RESULT_OK set only once all pages are in;
						// setResult comes before the finish below so the caller receives it.
						FriendStore.saveFriends(OtherLoginActivity.this, friendList);
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						System.out.println(friendList);
					}

					if (progressDialog != null && progressDialog.isShowing()) {
						progressDialog.dismiss();
					}
					ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_authorize_success));
					finish();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	@Override
	public void onError(final Platform plat, int action, final Throwable t) {
		LogUtils.info(TAG,"登录失败 :: "+t.getMessage());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Failure handling is the same for every logintype: a failure toast, then the
				// dialog is dismissed and the activity finishes.
				if (loginType.equals("weixin")) {

				} else if (loginType.equals("qq")) {

				}
				ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getResources().getString(R.string.str_authorize_failed));
				System.out.println("分享失败" + t.getMessage());
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				finish();
			}
		});
	}

}
