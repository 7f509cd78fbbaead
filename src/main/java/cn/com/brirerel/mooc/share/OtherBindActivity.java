/*
 * Shows the bind screen for one third-party account and starts the login flow for it. onCreate
 * reads the title, count, bound flag and user id from the launching intent. initViews wires the
 * views, and updateViews picks the image, caption and counter text by matching the title against
 * the fixed WeChat, QQ and Sina Weibo titles. Tapping the bind button starts OtherLoginActivity
 * for result with request code 1. onActivityResult turns the returned nickname, openId and
 * openType into a parameter map signed with an MD5 token.
 */
package cn.com.brirerel.mooc.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.util.Md5Utils;

import java.util.HashMap;
import java.util.Map;

public class OtherBindActivity extends Activity implements View.OnClickListener {

	private Activity activity;

	private String title = "";
	private int count;
	private boolean isBound;
	private String userId = "";

	private TextView titleView;
	private ImageView backView;
	private ImageView bindImageView;
	private TextView bindTypeView;
	private TextView bindCountView;
	private Button bindButton;

	private LoadingDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_bind);
		activity = this;

		progressDialog = new LoadingDialog(activity);

		title = getIntent().getStringExtra("title");
		count = getIntent().getIntExtra("count", 0);
		isBound = getIntent().getBooleanExtra("isbind", false);
		userId = getIntent().getStringExtra("UserID");

		titleView = (TextView) findViewById(R.id.top_view).findViewById(R.id.tv_toolbar_title);
		titleView.setText(title);

		initViews();
		// initViews must run first, because updateViews writes to the view fields that initViews
		// assigns.
		updateViews();
	}

	private void updateViews() {
		// A title that matches none of the three leaves the image, caption and counter as the
		// layout defines them; only the button label below is still set.
		if (title.equals("绑定微信")) {
			bindImageView.setImageResource(R.drawable.weixin_bind_view);
			bindTypeView.setText("帮你快速添加微信好友");
			// The count sits in a red font tag between grey text, so with count 12 the line reads
			// the grey prefix, a red 12, then the grey suffix; the other two branches differ only
			// in the platform name.
			bindCountView
					.setText(Html
							.fromHtml("<font color=#333333>已有&nbsp;&nbsp;</font><font color=#cc0000>" + String.valueOf(count) + "</font><font color=\"#333333\">&nbsp;&nbsp;人绑定微信</font>"));

		} else if (title.equals("绑定QQ")) {
			bindImageView.setImageResource(R.drawable.qq_bind_view);
			bindTypeView.setText("帮你快速添加QQ好友");
			bindCountView
					.setText(Html
							.fromHtml("<font color=#333333>已有&nbsp;&nbsp;</font><font color=#cc0000>" + String.valueOf(count) + "</font><font color=\"#333333\">&nbsp;&nbsp;人绑定QQ</font>"));

		} else if (title.equals("绑定新浪微博")) {
			bindImageView.setImageResource(R.drawable.sina_bind_view);
			bindTypeView.setText("帮你快速添加新浪微博好友");
			bindCountView
					.setText(Html
							.fromHtml("<font color=#333333>已有&nbsp;&nbsp;</font><font color=#cc0000>" + String.valueOf(count) + "</font><font color=\"#333333\">&nbsp;&nbsp;人绑定新浪微博</font>"));

		}
		if (isBound)
			bindButton.setText("重新绑定");
		else
			bindButton.setText("立即绑定");
	}

	private void initViews() {
		bindImageView = (ImageView) findViewById(R.id.iv_bind_view);
		bindTypeView = (TextView) findViewById(R.id.tv_bind_type);
		bindCountView = (TextView) findViewById(R.id.tv_bind_count);
		bindButton = (Button) findViewById(R.id.btn_bind);
		bindButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the one passed to startActivityForResult in onClick; other codes
		// and non-OK results go straight to the superclass.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				if (progressDialog != null) {
					if (!progressDialog.isShowing()) {
						// showLoading returns the dialog that is shown, so the field is replaced
						// with it and onDestroy dismisses that same instance.
						progressDialog = progressDialog.showLoading(activity, "正在绑定请稍后...", true, null);
						progressDialog.setCanceledOnTouchOutside(true);
					}
				}
				String nickname = data.getStringExtra("nickname");
				String openId = data.getStringExtra("openId");
				String openType = data.getStringExtra("openType");
				Map<String, String> params = new HashMap<String, String>();
				params.put("openId", openId);
				params.put("openType", openType);
				params.put("nickName", nickname);
				params.put("platformID", userId);
				// The token is the MD5 digest of the user id, openId, openType and nickname joined
				// by underscores between a fixed prefix and suffix; changing the field order
				// changes the digest.
				String token = "ThirdOpenedChange_" + userId + "_" + openId + "_" + openType + "_" + nickname + "_TOKEN_SALT";
				token = Md5Utils.encode(token);
				params.put("token", token);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		if (v == backView) {
			finish();
		} else if (v == bindButton) {
			Intent intent = new Intent();
			intent.setClassName(HJApplication.getAppContext(), "cn.com.brirerel.mooc.share.OtherLoginActivity");
			String logintype = "";
			// A title matching none of the three sends an empty logintype, which
			// OtherLoginActivity replaces with its default value, and then no login request
			// starts.
			if (title.equals("绑定微信"))
				logintype = "weixin";
			else if (title.equals("绑定QQ"))
				logintype = "qq";
			else if (title.equals("绑定新浪微博"))
				logintype = "sina";
			intent.putExtra("logintype", logintype);
			startActivityForResult(intent, 1);
		}
	}

}
