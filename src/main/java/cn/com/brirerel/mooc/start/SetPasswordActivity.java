/*
 * Collects a password typed twice, submits it as the account's password and then moves on to the
 * main screen. onCreate wires two input rows, each with show, hide and clear icons. Focus and text
 * listeners keep each clear icon in step with its field, and every edit posts a message to a
 * weakly referencing handler, which enables the confirm button only when both fields are
 * non-empty. Show and hide taps set a per-field flag and post a message; handling it swaps the
 * text transformation and saves the flag in CacheManager, and onResume reads the flags back.
 * Confirming checks the input locally, calls UserApi.setPassword and, on success, saves the
 * account and calls bootMainUI.
 */
package cn.com.brirerel.mooc.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.audio.util.ActivityStyler;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.pattern.util.PatternManager;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.PasswordValidator;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;

public class SetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = "SetPasswordActivity";

	/**
	 * Order matters here: the styler is applied before setContentView, the activity registers with
	 * ActivityRegistry (undone in onDestroy), and views are looked up only once the layout is set.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

        ActivityStyler.apply(this);

		setContentView(R.layout.activity_reg_password_set);

        ActivityRegistry.getInstance().add(this);

		backButton = (ImageView)findViewById(R.id.iv_reg_password_set_back);
		backButton.setOnClickListener(this);

        // 获取上下文
		context = this;

        // 设置虚拟键盘模式
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Both extras use the keys written by newInstance; a missing extra gives null.
        phoneNumber = getIntent().getStringExtra("CONST_PHONE_NUMBER");
        regType = getIntent().getStringExtra("CONST_REG_TYPE");


        sureButton = (Button)findViewById(R.id.btn_password_set_sure);
        // Stays disabled until both fields hold non-blank text, as decided by
        // updateSureButtonState.
        sureButton.setEnabled(false);
        sureButton.setOnClickListener(this);

        showPassword1Icon = (ImageView)findViewById(R.id.iv_reg_password_1_show);
        showPassword1Icon.setOnClickListener(this);
        // The show and hide icons start hidden; onResume posts a message that picks which of the
        // two to reveal.
        showPassword1Icon.setVisibility(View.GONE);
        hidePassword1Icon = (ImageView)findViewById(R.id.iv_reg_password_1_hide);
        hidePassword1Icon.setOnClickListener(this);
        hidePassword1Icon.setVisibility(View.GONE);
        clearPassword1Icon = (ImageView)findViewById(R.id.iv_reg_password_1_clear);
        clearPassword1Icon.setOnClickListener(this);
        clearPassword1Icon.setVisibility(View.GONE);
        password1Input = (EditText)findViewById(R.id.et_password_1_input);
        // 输入框获取焦点时，显示或隐藏，‘一键清除’按钮
        password1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String input = password1Input.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        clearPassword1Icon.setVisibility(View.GONE);
                    }
                    else {
                        clearPassword1Icon.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    clearPassword1Icon.setVisibility(View.GONE);
                }
            }
        });
        // 输入框值变化时，显示或隐藏，‘一键清除’按钮
        password1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This check uses the raw length, unlike the trimmed check in the focus listener,
                // so typing only spaces does show the clear icon.
                if (s.length() > 0) {
                    clearPassword1Icon.setVisibility(View.VISIBLE);
                }
                else {
                    clearPassword1Icon.setVisibility(View.GONE);
                }

                // The button update is posted to the handler rather than called directly, so it
                // runs on a later pass of the main loop.
                handler.obtainMessage(SetPasswordHandler.UPDATE_SURE_STATE).sendToTarget();
            }
        });

        // The second row repeats the first with its own icons, listeners and flag; its clear icon
        // is not set to GONE here, so it keeps the layout's visibility until the first focus or
        // text change.
        showPassword2Icon = (ImageView)findViewById(R.id.iv_reg_password_2_show);
        showPassword2Icon.setOnClickListener(this);
        showPassword2Icon.setVisibility(View.GONE);
        hidePassword2Icon = (ImageView)findViewById(R.id.iv_reg_password_2_hide);
        hidePassword2Icon.setOnClickListener(this);
        hidePassword2Icon.setVisibility(View.GONE);
        clearPassword2Icon = (ImageView)findViewById(R.id.iv_reg_password_2_clear);
        clearPassword2Icon.setOnClickListener(this);
        password2Input = (EditText)findViewById(R.id.et_password_2_input);
        // 输入框获取焦点时，显示或隐藏，‘一键清除’按钮
        password2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    String input = password2Input.getText().toString().trim();
                    if (TextUtils.isEmpty(input)) {
                        clearPassword2Icon.setVisibility(View.GONE);
                    }
                    else {
                        clearPassword2Icon.setVisibility(View.VISIBLE);
                    }
                }
                else {
                    clearPassword2Icon.setVisibility(View.GONE);
                }
            }
        });
        // 输入框值变化时，显示或隐藏，‘一键清除’按钮
        password2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    clearPassword2Icon.setVisibility(View.VISIBLE);
                }
                else {
                    clearPassword2Icon.setVisibility(View.GONE);
                }

                handler.obtainMessage(SetPasswordHandler.UPDATE_SURE_STATE).sendToTarget();
            }
        });

        titleView = (TextView)findViewById(R.id.iv_reg_password_set_title);

        // A missing or empty type falls back to "1". "1" titles the screen as setting a password
        // and "3" as setting a new one; any other value keeps the layout's title text.
        if (TextUtils.isEmpty(regType)) {
            regType = "1";
        }
        if (regType.equalsIgnoreCase("1")) {
            titleView.setText(getResources().getString(R.string.str_set_password));
        }
        else if (regType.equalsIgnoreCase("3")) {
            titleView.setText(getResources().getString(R.string.str_set_new_password));
        }
	}



    /**
     * 获取上下文
     */
    private Context context;

    /**
     * 返回按钮
     */
    private ImageView backButton;

    /**
     * Its enabled state is worked out again on every text change in either field.
     */
    private Button sureButton;


    /**
     * 设置密码
     */
    private ImageView showPassword1Icon;

    /**
     * Visible while field 1 is masked; tapping it sets password1Hidden to true, which switches the
     * field to plain text and swaps in the show icon.
     */
    private ImageView hidePassword1Icon;

    /**
     * Empties field 1; its visibility follows the focus and text listeners.
     */
    private ImageView clearPassword1Icon;

    /**
     * arePasswordsFilled and validatePasswords copy its trimmed text into password1Text.
     */
    private EditText password1Input;


    /**
     * 确认密码
     */
    private ImageView showPassword2Icon;

    private ImageView hidePassword2Icon;

    private ImageView clearPassword2Icon;

    private EditText password2Input;


    /**
     * Its text depends on regType, set at the end of onCreate.
     */
    private TextView titleView;

    /**
     * 第一次输入的密码
     */
    private String password1Text;

    /**
     * 第二次输入的密码
     */
    private String password2Text;

    /**
     * 第一次输入的密码，是否以明文显示
     */
    private boolean password1Hidden = false;

    /**
     * 第二次输入的密码，是否以明文显示
     */
    private boolean password2Hidden = false;

    /**
     * 传入的手机号
     */
    private String phoneNumber;

    /**
     * 注册类型 1：设置密码 3：设置新密码
     */
    private String regType;


    /**
     * 处理密码显示切换与‘确认按钮状态’更新消息
     */
    private static class SetPasswordHandler extends Handler {

        /**
         * Message codes: 101 and 102 apply field 1's or field 2's visibility from its flag, and
         * 103 works out the confirm button's state again.
         */
        private final static int UPDATE_PASSWORD_1 = 101;

        private final static int UPDATE_PASSWORD_2 = 102;

        private final static int UPDATE_SURE_STATE = 103;


        /**
         * Holds the activity weakly so queued messages do not keep a finished activity in memory;
         * messages that arrive after it has been collected are dropped.
         */
        private final WeakReference<SetPasswordActivity> activityRef;

        private SetPasswordHandler(SetPasswordActivity activity) {
            activityRef = new WeakReference<SetPasswordActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);

            SetPasswordActivity activity = activityRef.get();
            if (null != activity) {

                switch (msg.what) {

                    case SetPasswordHandler.UPDATE_PASSWORD_1:

                        activity.togglePassword1Visibility();

                        break;

                    case SetPasswordHandler.UPDATE_PASSWORD_2:

                        activity.togglePassword2Visibility();

                        break;

                    case SetPasswordHandler.UPDATE_SURE_STATE:

                        activity.updateSureButtonState();

                        break;

                    default:

                        break;

                }


            }

        }


    }

    /**
     * Created with this activity when the instance is built, before onCreate; the text watchers,
     * click handlers and onResume all post to it.
     */
    private SetPasswordHandler handler = new SetPasswordHandler(this);


    /**
     * 创建启动本界面的Intent
     * @param context 上下文
     * @param phoneNumber 手机号
     * @param regType 注册类型
     * @return 启动本界面的Intent
     */
    public static Intent newInstance(Context context, String phoneNumber, String regType) {
        // The extra keys must match the ones onCreate reads; a regType of "3" selects the
        // new-password title.
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("CONST_PHONE_NUMBER", phoneNumber);
        intent.putExtra("CONST_REG_TYPE", regType);
        return intent;
    }


    /**
     * 切换密码1是否可见的状态
     */
    private void togglePassword1Visibility() {

        // The caret position is saved first and set back at the end, so it stays where the user
        // left it after the transformation changes.
        int cusorPos = password1Input.getSelectionStart();

        // When password1Hidden is true the field shows plain text with the show icon; otherwise it
        // shows dots with the hide icon. The result is written to CacheManager under HIDE_1 as
        // "true" or "false", and onResume reads it back.
        if (password1Hidden) {

            hidePassword1Icon.setVisibility(View.GONE);
            showPassword1Icon.setVisibility(View.VISIBLE);

            password1Input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
            CacheManager.getInstance(HJApplication.getAppContext()).putString("HIDE_1", "true");
        }
        else {

            password1Input.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
            hidePassword1Icon.setVisibility(View.VISIBLE);
            showPassword1Icon.setVisibility(View.GONE);
            CacheManager.getInstance(HJApplication.getAppContext()).putString("HIDE_1", "false");
        }

        password1Input.setSelection(cusorPos);
    }


    /**
     * 切换密码2是否可见的状态
     */
    private void togglePassword2Visibility() {

        // Same steps as the first field, saved under HIDE_2.
        int cusorPos = password2Input.getSelectionStart();

        if (password2Hidden) {

            hidePassword2Icon.setVisibility(View.GONE);
            showPassword2Icon.setVisibility(View.VISIBLE);

            password2Input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
            CacheManager.getInstance(context).putString("HIDE_2", "true");
        }
        else {

            password2Input.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
            hidePassword2Icon.setVisibility(View.VISIBLE);
            showPassword2Icon.setVisibility(View.GONE);

            CacheManager.getInstance(HJApplication.getAppContext()).putString("HIDE_2", "false");
        }

        password2Input.setSelection(cusorPos);
    }
    
    /**
     * Show and hide taps set the field's flag, focus the field and post a message; the handler
     * then applies the flag through the matching toggle method.
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        
        switch (viewId) {

            case R.id.iv_reg_password_set_back:

            	finish();
            	
                break;

            case R.id.btn_password_set_sure:

                submitNewPassword();

                break;


            case R.id.iv_reg_password_1_show:

                password1Hidden = false;
                password1Input.requestFocus();// 获取输入焦点
                handler.obtainMessage(SetPasswordHandler.UPDATE_PASSWORD_1).sendToTarget();

                break;

            case R.id.iv_reg_password_1_hide:

                password1Hidden = true;
                password1Input.requestFocus();// 获取输入焦点
                handler.obtainMessage(SetPasswordHandler.UPDATE_PASSWORD_1).sendToTarget();

                break;

            case R.id.iv_reg_password_1_clear:

                // Emptying the text fires the text watcher, which hides the clear icon and posts a
                // confirm-button update.
                password1Input.setText("");
                password1Input.requestFocus();// 获取输入焦点

                break;


            case R.id.iv_reg_password_2_show:

                password2Hidden = false;
                password2Input.requestFocus();// 获取输入焦点
                handler.obtainMessage(SetPasswordHandler.UPDATE_PASSWORD_2).sendToTarget();

                break;

            case R.id.iv_reg_password_2_hide:

                password2Hidden = true;
                password2Input.requestFocus();// 获取输入焦点
                handler.obtainMessage(SetPasswordHandler.UPDATE_PASSWORD_2).sendToTarget();

                break;

            case R.id.iv_reg_password_2_clear:

                password2Input.setText("");
                password2Input.requestFocus();// 获取输入焦点

                break;


            default:

                break;

        }
    }


    /**
     * 更新‘确定’成功按钮的状态
     */
    private void updateSureButtonState() {

        // Only emptiness is checked here; matching and strength are checked when the user submits.
        if (arePasswordsFilled()) {
            sureButton.setEnabled(true);
        }
        else {
            sureButton.setEnabled(false);
        }

    }


    /**
     * 检查是否都有输入
     * @return true：两次输入都不为空  false：有一次或者两次输入都为空
     */
    private boolean arePasswordsFilled() {

        // These assignments also refresh the fields that the success callback in submitNewPassword
        // later reads.
        password1Text = password1Input.getText().toString().trim();
        password2Text = password2Input.getText().toString().trim();

        if (TextUtils.isEmpty(password1Text) || TextUtils.isEmpty(password2Text)) {
            return false;
        }

        return true;
    }


    /**
     * 检查两次输入是否一致且符合密码复杂度
     * @return true：输入密码合法  false：输入密码不合法
     */
    private boolean validatePasswords() {

        // Checks stop at the first failure with a toast: either field blank (shown with the
        // mismatch message), then differing entries, then PasswordValidator rejecting the first
        // entry. Because both are trimmed, "abc1 " and "abc1" pass the equality check.
        password1Text = password1Input.getText().toString().trim();
        password2Text = password2Input.getText().toString().trim();

        if (TextUtils.isEmpty(password1Text) || TextUtils.isEmpty(password2Text)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_password_not_same));
            return false;
        }

        if (! password1Text.equals(password2Text)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_password_not_same));
            return false;
        }

        if (! PasswordValidator.isValid(password1Text)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_set_password_prompt));
            return false;
        }


        return true;

    }


    /**
     * 提交新密码
     */
    private void submitNewPassword() {

        // 检查两次输入是否一致且符合密码复杂度
        if (! validatePasswords()) {
            return;
        }

        // 提交设置密码的请求
        String token = ActivityHelper.getToken();
        // Reads the first field again; validatePasswords has just stored the same trimmed value.
        password1Text = password1Input.getText().toString().trim();

        String deviceId = ActivityHelper.getDeviceId(HJApplication.getAppContext());
        // Sends the token, the trimmed password, the device id and two constant "1" arguments. A
        // network error or exception shows the network toast, and any failure code shows the
        // generic set-password error.
        UserApi.setPassword(context, token, password1Text, deviceId, "1", "1", new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onException(Exception e) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_net_exception));
            }

            @Override
            public void onFailure(int errcode) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_password_set_error));
            }

            @Override
            public void onResponse(Object result) {

            }

            @Override
            public void onSuccess(Object resultObject) {

                // 保存登陆账户信息
                if (! TextUtils.isEmpty(password1Text)) {
                    String telNumber = CacheManager.getInstance(HJApplication.getAppContext()).getString("telephone");
                    String base64 = ActivityHelper.toBase64(password1Text);
                    ActivityHelper.saveAccount(context, telNumber, base64);
                }

                bootMainUI(SetPasswordActivity.this);

            }
        });

    }



    /**
     * Opens the main screen and finishes the given activity only when a token is stored and
     * ActivityHelper.canStartActivity allows the intent; otherwise nothing happens and the caller
     * stays on screen. Also used by onActivityResult.
     */
    public static void bootMainUI(Activity activity) {

        String token = ActivityHelper.getToken();
        if (! TextUtils.isEmpty(token)) {

            Intent intent = HjMainActivity.newInstance(activity);
            if (ActivityHelper.canStartActivity(activity, intent, false)) {
                ActivityHelper.startActivity(activity, intent);
                activity.finish();
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A result that PatternManager reports as handled stops here; any other result goes to the
        // default handling and then tries bootMainUI.
        if (PatternManager.handleActivityResult(this, requestCode, resultCode)) {
            LogUtils.info(TAG, "xxxxxxxxxxxxxxxx");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
            LogUtils.info(TAG, "yyyyyyyyyyyyyyyyyyyyy");
            bootMainUI(SetPasswordActivity.this);
        }
    }


    /**
     * Reads the saved flags each time the screen comes forward. Only "true", in any case, sets a
     * flag; an empty value, "false" or anything else clears it. Each flag is then applied through
     * the handler, so the icons and masking match the last choice made on this screen.
     */
    @Override
    protected void onResume() {

        super.onResume();

        // 设置密码框是否显示为明文
        String isHide1 = CacheManager.getInstance(HJApplication.getAppContext()).getString("HIDE_1");
        if (TextUtils.isEmpty(isHide1)) {
            password1Hidden = false;
        }
        else {
            if ("true".equalsIgnoreCase(isHide1)) {
                password1Hidden = true;
            }
            else if ("false".equalsIgnoreCase(isHide1)) {
                password1Hidden = false;
            }
            else {
                password1Hidden = false;
            }
        }
        // Posted rather than applied directly, so the handler runs it on the main thread after
        // onResume returns.
        handler.obtainMessage(SetPasswordHandler.UPDATE_PASSWORD_1).sendToTarget();


        // 设置确认密码输入框中值是否显示为明文
        String isHide2 = CacheManager.getInstance(HJApplication.getAppContext()).getString("HIDE_2");
        if (TextUtils.isEmpty(isHide2)) {
            password2Hidden = false;
        }
        else {
            if ("true".equalsIgnoreCase(isHide2)) {
                password2Hidden = true;
            }
            else if ("false".equalsIgnoreCase(isHide2)) {
                password2Hidden = false;
            }
            else {
                password2Hidden = false;
            }
        }
        handler.obtainMessage(SetPasswordHandler.UPDATE_PASSWORD_2).sendToTarget();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        // Undoes the registration made in onCreate, then asks LeakCanary's RefWatcher, if the
        // application provides one, to watch this destroyed instance.
        ActivityRegistry.getInstance().remove(this);

        // leakcanary监测内存泄漏
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
        
    }
}
