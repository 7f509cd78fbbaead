/*
 * Runs the phone-and-password login screen. onCreate wires the inputs, prefills the last cached
 * phone and its stored password, and swaps logos when the soft keyboard takes screen height. Text
 * watchers, icon clicks and onResume post messages to LoginHandler, which then enables the login
 * button, applies password visibility or dismisses the progress dialog. The login button runs
 * validateInputs, which fills the phone and password fields that loginWithPassword sends through
 * UserApi; on success the account is cached and bootMainUI opens the main screen. Pattern login
 * goes through PatternManager, and the register, SMS and forgot-password links go to
 * RegisterActivity, each passing source along.
 */
package cn.com.brirerel.mooc.start;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.audio.util.ActivityStyler;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.UpdateState;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.text.SpanTextBuilder;
import cn.com.brirerel.mooc.pattern.util.PatternManager;
import cn.com.brirerel.mooc.passwordmanager.PasswordBean;
import cn.com.brirerel.mooc.passwordmanager.PasswordStore;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;

/**
 * Registered in ActivityRegistry while it lives, and is the click listener for every tappable icon
 * and link, which onClick tells apart by view id.
 */
public class PasswordLoginActivity extends AppCompatActivity implements View.OnClickListener {

    private Button loginButton;
    private EditText phoneInput;
    private EditText passwordInput;
    private TextView registerText;
    private ImageView phoneClearIcon;
    private ImageView passwordClearIcon;
    private ImageView passwordHideIcon;
    private ImageView passwordShowIcon;
    private TextView titleText;

    private TextView smsLoginText;
    private TextView forgetPasswordText;
    private TextView patternLoginText;

    private TextView subtitleText;

    /**
     * Key for the source extra; newInstance writes it and onCreate reads it back into source.
     */
    private static final String EXTRA_FROM = "";

    /**
     * Never null after onCreate, because a missing extra is replaced there. It is passed to every
     * login call, to RegisterActivity and to PatternManager, and loginWithPassword compares it
     * with the base system id to pick isSwap.
     */
    private String source;
    private ProgressDialog progressDialog = null;
    /**
     * Last values read from the inputs by hasRequiredInput or validateInputs, or set by the
     * prefill in onCreate. The login methods send these fields rather than reading the views, so
     * they are only as fresh as the last such read.
     */
    private String phone;
    private String password;
    private Context context;

    /**
     * Target state for togglePasswordVisibility: true masks the password. The hide and show icons
     * and onResume set it before posting MSG_UPDATE.
     */
    private boolean passwordHidden = true;

    private LinearLayout rootLayout;

    private RelativeLayout logoTextLayout;
    private RelativeLayout logoMixLayout;
    /**
     * Built during field initialization, before onCreate, so it uses the looper of the thread
     * creating the activity; it holds the activity only weakly.
     */
    private LoginHandler handler = new LoginHandler(PasswordLoginActivity.this);

    /**
     * Message codes read by LoginHandler: MSG_FINISH dismisses the progress dialog, MSG_UPDATE
     * applies password visibility, and MSG_UPDATE_LOGIN_BTN refreshes the login button.
     */
    public static final int MSG_FINISH = 101;
    public static final int MSG_UPDATE = 102;
    public static final int MSG_UPDATE_LOGIN_BTN = 103;

    /**
     * Called through MSG_UPDATE_LOGIN_BTN after every text change. Login is enabled only while
     * both inputs are non-empty, and hasRequiredInput also refreshes the phone and password fields
     * as a side effect.
     */
    private void updateLoginButton() {
        if (hasRequiredInput()) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    /**
     * Applies passwordHidden rather than flipping it. When true, the text is masked and only the
     * show icon is visible; otherwise the text is plain and only the hide icon is visible. The
     * choice is also written to the cache under HIDE.
     */
    private void togglePasswordVisibility() {
        int selectionStart = passwordInput.getSelectionStart();
        if (passwordHidden) {
            passwordHideIcon.setVisibility(View.GONE);
            passwordShowIcon.setVisibility(View.VISIBLE);
            passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            CacheManager.getInstance(HJApplication.getAppContext()).put("HIDE", "true");
        } else {
            passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHideIcon.setVisibility(View.VISIBLE);
            passwordShowIcon.setVisibility(View.GONE);
            CacheManager.getInstance(HJApplication.getAppContext()).put("HIDE", "false");
        }
        // Puts the cursor back at the position read before the transformation method was swapped,
        // so changing visibility leaves the caret where the user had it.
        passwordInput.setSelection(selectionStart);

        // The register link is hidden whenever the screen was opened with a non-empty source, and
        // shown otherwise.
        if (!TextUtils.isEmpty(source) && !source.equalsIgnoreCase("")) {
            registerText.setVisibility(View.INVISIBLE);
        } else {
            registerText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyler.apply(this);
        setContentView(R.layout.activity_reg_login_main);
        // Resize mode shrinks the visible window frame when the keyboard opens, which the global
        // layout listener below measures to detect the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        rootLayout = (LinearLayout) findViewById(R.id.rl_root);
        logoTextLayout = (RelativeLayout) findViewById(R.id.rl_logo_text);
        logoMixLayout = (RelativeLayout) findViewById(R.id.rl_logo_mix);
        context = this;

        // Finishes every registered activity, then registers this one, so the registry starts with
        // this screen as its only entry; onBackPressed depends on that count.
        ActivityRegistry.getInstance().finishAll();
        ActivityRegistry.getInstance().add(this);

        titleText = (TextView) findViewById(R.id.tv_login_title);
        subtitleText = (TextView) findViewById(R.id.tv_login_title2);

        // The temporary platform choice takes precedence over the saved one. When neither has a
        // platform name, the title is built with an empty name.
        CloudPlatformBean cloudPlatformBean = (CloudPlatformBean) CacheManager.getInstance(HJApplication.getAppContext()).getObject("Course_Choose");
        CloudPlatformBean courseBean = (CloudPlatformBean) CacheManager.getInstance(HJApplication.getAppContext()).getObject("Course_Choose_Temp");

        SpannableStringBuilder sp = new SpannableStringBuilder("");
        CharSequence cs;
        if (courseBean != null && !TextUtils.isEmpty(courseBean.cloudPlatformName)) {
            cs = SpanTextBuilder.from(sp)
                    .put("system", courseBean.cloudPlatformName)
                    .build();
        } else if (cloudPlatformBean != null && !TextUtils.isEmpty(cloudPlatformBean.cloudPlatformName)) {
            cs = SpanTextBuilder.from(sp)
                    .put("system", cloudPlatformBean.cloudPlatformName)
                    .build();
        } else {
            cs = SpanTextBuilder.from(sp)
                    .put("system", "")
                    .build();
        }

        // Both titles are set only when the built text is non-empty; otherwise the layout's own
        // text stays.
        if (!TextUtils.isEmpty(cs)) {
            titleText.setText(cs);
            subtitleText.setText(cs);
        }

        phoneInput = (EditText) findViewById(R.id.et_phone_input);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        passwordInput = (EditText) findViewById(R.id.et_password_input);
        // The clear icon appears only while the field has focus and holds non-blank text; losing
        // focus always hides it.
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(phoneInput.getText().toString().trim())) {
                        phoneClearIcon.setVisibility(View.GONE);
                    } else {
                        phoneClearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    phoneClearIcon.setVisibility(View.GONE);
                }
            }
        });
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // The clear icon follows whether the field is empty. INVISIBLE keeps its space, unlike
            // the GONE used by the password field. The button refresh is posted to the handler
            // rather than done inside the watcher.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    phoneClearIcon.setVisibility(View.VISIBLE);
                } else {
                    phoneClearIcon.setVisibility(View.INVISIBLE);
                }
                handler.obtainMessage(MSG_UPDATE_LOGIN_BTN).sendToTarget();
            }
        });
        passwordInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(passwordInput.getText().toString().trim())) {
                        passwordClearIcon.setVisibility(View.GONE);
                    } else {
                        passwordClearIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    passwordClearIcon.setVisibility(View.GONE);
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    passwordClearIcon.setVisibility(View.VISIBLE);
                } else {
                    passwordClearIcon.setVisibility(View.GONE);
                }
                handler.obtainMessage(MSG_UPDATE_LOGIN_BTN).sendToTarget();
            }
        });
        // All four icons start GONE. The eye pair is corrected by the MSG_UPDATE posted from
        // onResume, and the clear icons by focus and text changes.
        passwordHideIcon = (ImageView) findViewById(R.id.iv_reg_password_hide);
        passwordHideIcon.setVisibility(View.GONE);
        passwordShowIcon = (ImageView) findViewById(R.id.iv_reg_password_show);
        passwordShowIcon.setVisibility(View.GONE);
        passwordHideIcon.setOnClickListener(this);
        passwordShowIcon.setOnClickListener(this);
        phoneClearIcon = (ImageView) findViewById(R.id.iv_reg_phone_clear);
        phoneClearIcon.setVisibility(View.GONE);
        phoneClearIcon.setOnClickListener(this);
        passwordClearIcon = (ImageView) findViewById(R.id.iv_reg_password_clear);
        passwordClearIcon.setVisibility(View.GONE);
        passwordClearIcon.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);
        registerText = (TextView) findViewById(R.id.tv_reg_register);
        registerText.setOnClickListener(this);
        smsLoginText = (TextView) findViewById(R.id.tv_sms_login);
        smsLoginText.setOnClickListener(this);
        forgetPasswordText = (TextView) findViewById(R.id.tv_passowrd_forget);
        forgetPasswordText.setOnClickListener(this);
        patternLoginText = (TextView) findViewById(R.id.tv_pattern_login);
        patternLoginText.setOnClickListener(this);

        // A missing or empty extra sets source to an empty string and runs the base system setup.
        source = getIntent().getStringExtra(EXTRA_FROM);
        if (TextUtils.isEmpty(source)) {
            source="";
            ActivityHelper.initBaseSystem(this.context);
        }
        // This must come after the icon lookups above. setText fires the text watchers, which
        // touch the clear icons and post a button update, so a fully prefilled form starts with
        // login enabled.
        try {
            // Prefill the last used phone number and its saved password
            String phone = CacheManager.getInstance(HJApplication.getAppContext()).getString("telephone");
            if (!TextUtils.isEmpty(phone)) {
                // Saved passwords are looked up by source and phone and stored encoded, so they
                // are decoded before display. If nothing is stored, the password stays empty but
                // the phone is still filled. Any exception here only skips the prefill.
                PasswordBean bean = PasswordStore.find(HJApplication.getAppContext(), source, phone);
                if (bean != null && !TextUtils.isEmpty(bean.password)) {
                    password = ActivityHelper.decodePassword(bean.password);
                    passwordInput.setText(password);
                }
                this.phone = phone;
                phoneInput.setText(phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Full display height in pixels, captured once and compared on every layout pass with the
        // bottom of the visible window frame.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int screenHeight = dm.heightPixels;
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                final int KEYBORD_HEIGHT_THRESHOLD = 150;
                Rect rect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rect);
                // Example: on a 1920-pixel display whose visible frame ends at 1100, the gap is
                // 820, which is above the 150 threshold, so the keyboard counts as open. A small
                // gap stays under the threshold.
                final int keyboardHeight = screenHeight - rect.bottom;

                // Keyboard shown: switch to the compact text logo
                if (keyboardHeight > KEYBORD_HEIGHT_THRESHOLD) {
                    logoTextLayout.setVisibility(View.VISIBLE);
                    logoMixLayout.setVisibility(View.GONE);
                } else {
                    // With no keyboard the combined logo is shown again, so the swap reverses each
                    // time the keyboard closes.
                    logoTextLayout.setVisibility(View.GONE);
                    logoMixLayout.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sms_login: {
                // The SMS, register and forgot-password links each open RegisterActivity with
                // their own mode string plus source. When ActivityHelper reports the intent can't
                // be started, a toast is shown instead.
                Intent intent2 = RegisterActivity.newInstance(this, "login", source);
                if (ActivityHelper.canStartActivity(this, intent2, false)) {
                    ActivityHelper.startActivity(this.context, intent2);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), this.context.getString(R.string.str_cant_start_activity));
                }
            }
            break;
            case R.id.tv_reg_register: {
                Intent intent2 = RegisterActivity.newInstance(this, "reg", source);
                if (ActivityHelper.canStartActivity(this, intent2, false)) {
                    ActivityHelper.startActivity(this.context, intent2);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), this.context.getString(R.string.str_cant_start_activity));
                }
            }
            break;
            case R.id.tv_passowrd_forget: {
                Intent intent2 = RegisterActivity.newInstance(this, "forget", source);
                if (ActivityHelper.canStartActivity(this, intent2, false)) {
                    ActivityHelper.startActivity(this.context, intent2);
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), this.context.getString(R.string.str_cant_start_activity));
                }
            }
            break;
            case R.id.iv_reg_phone_clear: {
                // Clearing the text also fires the watcher, which hides the icon and disables the
                // login button; focus returns to the field.
                phoneInput.setText("");
                phoneInput.requestFocus();
            }
            break;
            case R.id.iv_reg_password_clear: {
                passwordInput.setText("");
                passwordInput.requestFocus();
            }
            break;
            case R.id.iv_reg_password_hide: {
                // The eye icons only set the target state. The visible change happens when
                // LoginHandler handles the posted MSG_UPDATE.
                passwordHidden = true;
                passwordInput.requestFocus();
                handler.obtainMessage(MSG_UPDATE).sendToTarget();
            }
            break;
            case R.id.iv_reg_password_show: {
                passwordHidden = false;
                passwordInput.requestFocus();
                handler.obtainMessage(MSG_UPDATE).sendToTarget();
            }
            break;
            case R.id.tv_pattern_login: {
                String phone = "" + phoneInput.getText().toString().trim();
                // The phone must be 11 digits: 1, then a digit from 3 to 8, then nine more digits.
                // For example, 13812345678 passes, while 12012345678 fails on its second digit.
                if (!phone.matches("^((1[3-8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_phone_input_error));
                    return;
                }
                loginByPattern();
            }
            break;
            case R.id.btn_login: {
                // validateInputs must run first, because it stores the phone and password fields
                // that loginWithPassword sends.
                if (!validateInputs()) {
                    return;
                }
                loginWithPassword();
            }
            break;

        }

    }

    /**
     * Checks the phone format, then calls UserApi.login with the pattern-login arguments. The
     * outcome arrives only through onFailure's advice code, since onSuccess does nothing.
     */
    private void loginByPattern() {
        final String phone = "" + phoneInput.getText().toString().trim();
        if (!phone.matches("^((1[3-8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_phone_input_error));
            return;
        }
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
                try {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onProgress(Object o) {

            }

            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFailure(int advice) {
                // Advice 5 with a non-empty phone opens the pattern screen through PatternManager.
                // 4 shows str_phone_not_exist_reg. 7 and any other code show str_no_pattern.
                if (advice == 5) {
                    if (!TextUtils.isEmpty(phone)) {
                         PatternManager.startPatternLogin(PasswordLoginActivity.this, phone,source);
                    }
                } else if (advice == 7) {
                    try {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_pattern));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (advice == 4) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_phone_not_exist_reg));
                } else {
                    try {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_no_pattern));
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Exception ex) {
                try {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // The callback above captures this method's final local phone, not the field.
        UserApi.login(context, phone, "0", "2", source,"0", "1",callback);
    }

    /**
     * Sends the phone and password fields as they are, so a caller must refresh them first; the
     * login button path does this through validateInputs.
     */
    private void loginWithPassword() {

        final String isSwap;
        String baseSysId = ActivityHelper.getBaseSysId(this.context);

        LogUtils.log("loginlog", "PasswordLoginActivity.java  newDoLogin baseSysId = " + baseSysId);

        // isSwap is "0" when source equals the base system id ignoring case, otherwise "1". For
        // example, source "abc" against base id "ABC" gives "0".
        if (baseSysId.equalsIgnoreCase(source))
            isSwap = "0";
        else {
            isSwap = "1";
            LogUtils.log("loginlog", "PasswordLoginActivity.java  newDoLogin isSwap = " + isSwap);
        }

        RequestCallback callback = new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object finalIsSwap) {
                // Marks the login state as changed, saves the account with the encoded password,
                // and caches the password and phone that onCreate uses to prefill next time.
                UpdateState.loginStateChanged = true;
                ActivityHelper.saveAccount(PasswordLoginActivity.this.context, phone, ActivityHelper.encodePassword(password));
                if (!TextUtils.isEmpty(password)) {
                    CacheManager.getInstance(HJApplication.getAppContext()).put("passowrd", ActivityHelper.encodePassword(password));
                }
                if (!TextUtils.isEmpty(phone)) {
                    CacheManager.getInstance(HJApplication.getAppContext()).put("telephone", phone);
                }
                // The progress dialog is dismissed through the handler on success, failure and
                // error alike, since each posts MSG_FINISH.
                handler.obtainMessage(MSG_FINISH).sendToTarget();
                LogUtils.log("loginlog", "PasswordLoginActivity.java  newDoLogin finalIsSwap = " + (String) finalIsSwap);

                CloudPlatformBean cloudPlatformBean = (CloudPlatformBean) CacheManager.getInstance(HJApplication.getAppContext()).getObject("Course_Choose");
                // The main screen opens only when a cached platform choice with a base URL exists;
                // otherwise a toast is shown and this screen stays.
                if (cloudPlatformBean == null || TextUtils.isEmpty(cloudPlatformBean.cloudPlatformBaseUrl)) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), "");
                } else {
                    PasswordLoginActivity.bootMainUI(PasswordLoginActivity.this);
                }
            }

            @Override
            public void onFailure(int advice) {
                handler.obtainMessage(MSG_FINISH).sendToTarget();
                // Only advice codes 2 to 5 map to messages; any other code just dismisses the
                // dialog.
                if (2 == advice) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_loginuser_error_2));
                }
                if (3 == advice) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_loginuser_error_3));
                }
                if (4 == advice) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_loginuser_error_4));
                }
                if (5 == advice) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_loginuser_error_5));
                }
            }

            @Override
            public void onError(Exception ex) {
                handler.obtainMessage(MSG_FINISH).sendToTarget();
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_account_error));
            }

            @Override
            public void onProgress(Object o) {
            }
        };

        UserApi.login(context, phone, password, "1", source, isSwap, "1",callback);

    }


    /**
     * Logs in through CourseApi with the current phone and password fields. On success it caches
     * both and calls bootMainUI without checking the cached platform choice.
     */
    public void doLogin() {
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onNetworkUnavailable() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object o) {
                if (!TextUtils.isEmpty(password)) {
                    CacheManager.getInstance(HJApplication.getAppContext()).put("passowrd", ActivityHelper.encodePassword(password));
                }
                if (!TextUtils.isEmpty(phone)) {
                    CacheManager.getInstance(HJApplication.getAppContext()).put("telephone", phone);
                }
                handler.obtainMessage(MSG_FINISH).sendToTarget();
                PasswordLoginActivity.bootMainUI(PasswordLoginActivity.this);

            }

            @Override
            public void onFailure(int advice) {
                handler.obtainMessage(MSG_FINISH).sendToTarget();
                ToastUtil.getInstance().show(PasswordLoginActivity.this, getString(R.string.str_account_error));
            }

            @Override
            public void onError(Exception ex) {
                ex.printStackTrace();
                handler.obtainMessage(MSG_FINISH).sendToTarget();
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onProgress(Object o) {
            }
        };

        CourseApi.login(HJApplication.getAppContext(), phone, password, "1", callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When PatternManager handles the result, only a log line is written. Any other result
        // tries bootMainUI, which still requires a user id.
        if (PatternManager.handleResult(this, requestCode, resultCode)) {
            LogUtils.log("", "");
        } else {
            bootMainUI(this);
        }
    }

    /**
     * Opens the main screen and finishes the given activity only when a user id is present; with
     * no user id nothing happens. If the intent can't be started, a toast is shown and the caller
     * stays open.
     */
    public static void bootMainUI(Activity context) {
        if (!TextUtils.isEmpty(ActivityHelper.getUserId())) {
            Intent intent = HjMainActivity.newInstance(context);
            if (ActivityHelper.canStartActivity(context, intent, false)) {
                ActivityHelper.startActivity(context, intent);
                context.finish();
            } else {
                ToastUtil.getInstance().show(context, context.getString(R.string.str_cant_start_activity));
            }
        }
    }

    private boolean hasRequiredInput() {
        // Reads both inputs into the phone and password fields. The phone is trimmed but the
        // password is taken as typed, so a password made of spaces counts as present.
        phone = "" + phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            return false;
        }
        return true;
    }

    /**
     * Stricter than hasRequiredInput: the phone must match the 11-digit pattern, and the password
     * must have at least one character. Each failure shows its own toast and stops before the next
     * check.
     */
    private boolean validateInputs() {
        phone = "" + phoneInput.getText().toString().trim();
        if (!phone.matches("^((1[3-8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_phone_input_error));
            return false;
        }
        password = passwordInput.getText().toString();
        if (!password.matches(".+")) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_set_password_prompt));
            return false;
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaves the registry so its size counts only live screens. When a RefWatcher is
        // available, the activity is handed to LeakCanary to check that it gets collected.
        ActivityRegistry.getInstance().remove(this);

        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    public void onBackPressed() {
        // When this is the only registered activity, back ends the process instead of finishing
        // the screen; otherwise normal back handling applies.
        if (ActivityRegistry.getInstance().size() == 1) {
            System.exit(0);
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resolves passwordHidden from hide: "false" shows the password and every other value
        // hides it. MSG_UPDATE is then posted so the masking and icons are reapplied on each
        // resume.
        String hide = "";
        if (TextUtils.isEmpty(hide)) {
            passwordHidden = true;
        } else if ("true".equalsIgnoreCase(hide)) {
            passwordHidden = true;
        } else if ("false".equalsIgnoreCase(hide)) {
            passwordHidden = false;
        } else {
            passwordHidden = true;
        }
        handler.obtainMessage(MSG_UPDATE).sendToTarget();
    }

    public static Intent newInstance(Context context, String source) {
        Intent intent = new Intent(context, PasswordLoginActivity.class);

        // The extra is added only for a non-empty source, so an empty one reaches onCreate as a
        // missing extra and triggers the base system setup.
        if (!TextUtils.isEmpty(source)) {
            intent.putExtra(EXTRA_FROM, source);
        }

        return intent;
    }

    private void dismissProgressDialog() {
        // Does nothing when no dialog exists or it isn't showing.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Reaches the activity through a WeakReference, so queued messages don't keep a destroyed
     * activity reachable. Messages that arrive after it is collected are dropped.
     */
    private static class LoginHandler extends Handler {

        private final WeakReference<PasswordLoginActivity> activityRef;

        private LoginHandler(PasswordLoginActivity activity) {
            activityRef = new WeakReference<PasswordLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            PasswordLoginActivity activity = activityRef.get();
            if (null == activity) {
                return;
            }
            switch (msg.what) {
                case MSG_FINISH:
                    activity.dismissProgressDialog();
                    break;
                case MSG_UPDATE:
                    activity.togglePasswordVisibility();
                    break;
                case MSG_UPDATE_LOGIN_BTN:
                    activity.updateLoginButton();
                    break;
                default:
                    break;
            }

        }
    }
}
