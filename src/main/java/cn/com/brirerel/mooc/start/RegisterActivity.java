/*
 * Runs one phone-and-SMS-code screen in three modes chosen by the "action" extra, "reg", "login"
 * or "forget", which set the title, the button text, the SMS type and whether the protocol row
 * shows. Text watchers, focus listeners and clicks update the clear icons and post messages to a
 * RegisterHandler. That handler runs countdown ticks, rechecks the next button and switches
 * password masking on the main thread. Pressing the get-code text validates the phone and asks
 * UserApi to send a code; on success it starts a 120-second countdown and sets codeSent. Pressing
 * the next button validates phone, code and both passwords, and only when codeSent is true does it
 * submit them through UserApi and open the main screen on success. The countdown mode and the
 * masking choices are kept in CacheManager across pause and resume.
 */
package cn.com.brirerel.mooc.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.audio.util.ActivityStyler;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.main_update.WebLocalActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.LogUtil;
import cn.com.brirerel.mooc.util.PasswordValidator;
import cn.com.brirerel.mooc.util.PhoneEncoder;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

/**
 * 注册页面
 */

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener {
    private RelativeLayout rootLayout;
    private ImageView backIcon;
    private TextView titleText;
    private EditText phoneInput;
    private EditText checkCodeInput;
    private ImageView clearPhoneIcon;
    private ImageView clearCheckIcon;
    private TextView getCheckCodeText;
    private Button nextButton;
    private EditText password1Input;
    private EditText password2Input;
    private ImageView clearPassword1Icon;
    private ImageView clearPassword2Icon;
    private ImageView showPassword1Icon;
    private ImageView hidePassword1Icon;
    private ImageView showPassword2Icon;
    private ImageView hidePassword2Icon;
    /**
     * Set to this activity in onCreate and used for the API calls, one cache write and launching
     * other screens.
     */
    private Context context;
    private LinearLayout protocolLayout;
    private CheckBox protocolCheckBox;
    private TextView protocolText;

    /**
     * Timer and task that post one countdown tick per second. startCountdown replaces both, and
     * they are cancelled and nulled when the count reaches zero or the activity is destroyed.
     */
    private Timer countdownTimer;
    private TimerTask countdownTask;

    /**
     * 注册方式,reg表示注册,login表示登录,forget表示忘记密码
     */
    private String action;
    /**
     * Trimmed password texts captured by checkPasswords; submitRegister re-reads the first field
     * just before sending.
     */
    private String password1;
    private String password2;

    /**
     * Message codes handled by RegisterHandler: one countdown tick, and one recheck of the next
     * button's enabled state.
     */
    private static final int WHAT_COUNTDOWN_TICK = 1;
    private static final int WHAT_CHECK_INPUT = 2;

    /**
     * The first two codes ask RegisterHandler to apply the current passwordHidden1 or
     * passwordHidden2 flag to its field through togglePassword1 or togglePassword2.
     */
    private static final int WHAT_PASSWORD_1_HIDE = 101;
    private static final int WHAT_PASSWORD_2_HIDE = 102;
    private static final int WHAT_PASSWORD_INPUT = 103;//密码输入变化, handler不处理

    /**
     * Set true when a code request succeeds, or on resume when the cached action matches the
     * current one. While it is false, the next button only asks the user to get a code.
     */
    private boolean codeSent = false;
    /**
     * Assigned at the end of onCreate, after every listener that posts to it has been registered.
     */
    private Handler handler;
    private String checkCode;
    /**
     * Refreshed by each checkPhone call and sent by both API requests, so it always holds the text
     * of the last validation.
     */
    private String phone;

    /**
     * Only requestVerificationCode changes it, so submitRegister and showErrorCode use the type of
     * the last code request, or "1" if none was made.
     */
    String smsType = "1";//1注册;2登录;3找回密码
    /**
     * Binds the views, wires listeners and labels for the chosen mode, then creates the handler
     * and posts one recheck so the next button starts in the right state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStyler.apply(this);
        setContentView(R.layout.activity_reg_register);
        context=this;
        // Null when newInstance got an empty sysId; it is passed unchanged to both API calls.
        sysId = getIntent().getStringExtra("SYS_ID");
        // Makes the window resize, not pan, when the soft keyboard opens, so the lower inputs and
        // the button stay reachable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Registered here and removed again in onDestroy.
        ActivityRegistry.getInstance().add(this);
        action=getIntent().getStringExtra("action");
        rootLayout= (RelativeLayout) findViewById(R.id.rl_reg_register);
        backIcon= (ImageView) findViewById(R.id.iv_reg_register_back);
        backIcon.setOnClickListener(this);
        titleText= (TextView) findViewById(R.id.tv_reg_title);
        clearPhoneIcon= (ImageView) findViewById(R.id.iv_reg_phone_clear);
        clearPhoneIcon.setOnClickListener(RegisterActivity.this);
        clearPhoneIcon.setVisibility(View.GONE);
        phoneInput= (EditText) findViewById(R.id.et_phone_input);
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);//手机号输入框只能输入数字
        phoneInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The clear icon shows only while the field has focus and holds non-blank text;
                // losing focus always hides it.
                if(hasFocus){
                    if(TextUtils.isEmpty(phoneInput.getText().toString().trim())){
                        clearPhoneIcon.setVisibility(View.GONE);
                    }else{
                        clearPhoneIcon.setVisibility(View.VISIBLE);
                    }
                }else{
                    clearPhoneIcon.setVisibility(View.GONE);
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

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon follows the raw length, but get-code follows the trimmed text, so
                // input of only spaces shows the icon while keeping get-code disabled.
                if(s.length()>0){
                    clearPhoneIcon.setVisibility(View.VISIBLE);
                }else{
                    clearPhoneIcon.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(s.toString().trim())){
                    getCheckCodeText.setEnabled(true);
                }else{
                    getCheckCodeText.setEnabled(false);
                }
                // A running countdown overrides the check above and keeps get-code disabled until
                // tickCountdown re-enables it.
                if (countdownSeconds != 0) {
                    getCheckCodeText.setEnabled(false);
                }
                // Every phone edit asks the handler to recheck the next button.
                handler.obtainMessage(WHAT_CHECK_INPUT).sendToTarget();
            }
        });
        clearCheckIcon= (ImageView) findViewById(R.id.iv_reg_check_clear);
        clearCheckIcon.setVisibility(View.GONE);
        clearCheckIcon.setOnClickListener(RegisterActivity.this);
        checkCodeInput= (EditText) findViewById(R.id.et_check_input);
        checkCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        checkCodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(TextUtils.isEmpty(checkCodeInput.getText().toString().trim())){
                        clearCheckIcon.setVisibility(View.GONE);
                    }else{
                        clearCheckIcon.setVisibility(View.VISIBLE);
                    }
                }else{
                    clearCheckIcon.setVisibility(View.GONE);
                }
            }
        });
        checkCodeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same icon rule as the phone field, and again every edit triggers a recheck of
                // the next button.
                if(s.length()>0){
                    clearCheckIcon.setVisibility(View.VISIBLE);
                }else{
                    clearCheckIcon.setVisibility(View.GONE);
                }
                handler.obtainMessage(WHAT_CHECK_INPUT).sendToTarget();
            }
        });
        getCheckCodeText= (TextView) findViewById(R.id.tv_reg_get_check);
        getCheckCodeText.setEnabled(false);
        nextButton= (Button) findViewById(R.id.btn_next_step);
        getCheckCodeText.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        try {
            // Read once here and used only by the login and forget branches below.
            final String savedPhone = CacheManager.get(HJApplication.getAppContext()).getString("telephone");//获取上次保存的手机号
            if(action.equalsIgnoreCase("reg")){
                titleText.setText(getResources().getString(R.string.str_register_new_account));
                nextButton.setText("立即注册");
            }else if(action.equalsIgnoreCase("login")){
                titleText.setText(getResources().getString(R.string.str_login_verti));
                nextButton.setText(getResources().getString(R.string.str_login));
                // The saved phone is set from a posted runnable. It runs after onCreate returns
                // and the handler exists, so the afterTextChanged it triggers can post to it. The
                // cursor is then moved to the end of the number.
                phoneInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(savedPhone)){
                            phoneInput.setText(savedPhone);//设置上次保存的手机号
                            phoneInput.setSelection(savedPhone.length());
                        }
                    }
                },50);
            }else if(action.equalsIgnoreCase("forget")){
                titleText.setText(getResources().getString(R.string.str_password_find));
                nextButton.setText("修改密码");
                phoneInput.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(!TextUtils.isEmpty(savedPhone)){
                            phoneInput.setText(savedPhone);//设置上次保存的手机号
                            phoneInput.setSelection(savedPhone.length());
                        }
                    }
                },50);
            }
        } catch (Exception e) {
            // Any exception from the mode setup, including a failed cache read, is only printed;
            // the title and button keep the text from the layout.
            e.printStackTrace();
        }
        protocolLayout= (LinearLayout) findViewById(R.id.ll_protol);
        // Outside registration the row is made INVISIBLE rather than GONE, so it still keeps its
        // space in the layout.
        if(action.equalsIgnoreCase("reg")){
            protocolLayout.setVisibility(View.VISIBLE);
        }else{
            protocolLayout.setVisibility(View.INVISIBLE);
        }
        protocolCheckBox= (CheckBox) findViewById(R.id.cb_protol);
        // Checked by default. In reg mode, unchecking it disables the next button through the
        // recheck message.
        protocolCheckBox.setChecked(true);
        protocolCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                handler.obtainMessage(WHAT_CHECK_INPUT).sendToTarget();
            }
        });
        protocolText= (TextView) findViewById(R.id.tv_protol);
        protocolText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);//下划线
        protocolText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The agreement page opens only if ActivityHelper reports that the intent can be
                // started.
                Intent intent = WebLocalActivity.newInstance(context,"WWW_RIGISTER");
                if (ActivityHelper.canStartActivity(context, intent, false)) {
                    ActivityHelper.startActivity(context, intent);
                }
            }
        });
        initPasswordViews();//初始化密码控件
        // Holds the activity weakly, so messages still queued after the activity is collected do
        // nothing.
        handler = new RegisterHandler(this);
        handler.obtainMessage(WHAT_CHECK_INPUT).sendToTarget();//对于"下一步"按钮, 进行一次赋值
    }

    /**
     * 初始化密码框
     */
    private void initPasswordViews() {
        // Both password rows start with their show and hide icons GONE; the toggle messages sent
        // from onResume then make one icon of each pair visible.
        showPassword1Icon= (ImageView) findViewById(R.id.iv_reg_password_1_show);
        showPassword1Icon.setOnClickListener(this);
        showPassword1Icon.setVisibility(View.GONE);
        hidePassword1Icon= (ImageView) findViewById(R.id.iv_reg_password_1_hide);
        hidePassword1Icon.setOnClickListener(this);
        hidePassword1Icon.setVisibility(View.GONE);
        clearPassword1Icon= (ImageView) findViewById(R.id.iv_reg_password_1_clear);
        clearPassword1Icon.setOnClickListener(this);
        clearPassword1Icon.setVisibility(View.GONE);
        password1Input= (EditText) findViewById(R.id.et_password_1_input);
        password1Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(TextUtils.isEmpty(password1Input.getText().toString().trim())){
                        clearPassword1Icon.setVisibility(View.GONE);
                    }else{
                        clearPassword1Icon.setVisibility(View.VISIBLE);
                    }
                }else{
                    clearPassword1Icon.setVisibility(View.GONE);
                }
            }
        });
        password1Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    clearPassword1Icon.setVisibility(View.VISIBLE);
                }else{
                    clearPassword1Icon.setVisibility(View.GONE);
                }
                // The posted code has no case in RegisterHandler, so password edits never change
                // the next button; passwords are checked only on press by checkPasswords.
                handler.obtainMessage(WHAT_PASSWORD_INPUT).sendToTarget();
            }
        });
        showPassword2Icon= (ImageView) findViewById(R.id.iv_reg_password_2_show);
        showPassword2Icon.setOnClickListener(this);
        showPassword2Icon.setVisibility(View.GONE);
        hidePassword2Icon= (ImageView) findViewById(R.id.iv_reg_password_2_hide);
        hidePassword2Icon.setOnClickListener(this);
        hidePassword2Icon.setVisibility(View.GONE);
        clearPassword2Icon= (ImageView) findViewById(R.id.iv_reg_password_2_clear);
        clearPassword2Icon.setOnClickListener(this);
        password2Input= (EditText) findViewById(R.id.et_password_2_input);
        password2Input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(TextUtils.isEmpty(password2Input.getText().toString().trim())){
                        clearPassword2Icon.setVisibility(View.GONE);
                    }else{
                        clearPassword2Icon.setVisibility(View.VISIBLE);
                    }
                }else {
                    clearPassword2Icon.setVisibility(View.GONE);
                }
            }
        });
        password2Input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if(s.length()>0){
                    clearPassword2Icon.setVisibility(View.VISIBLE);
                }else{
                    clearPassword2Icon.setVisibility(View.GONE);
                }
                handler.obtainMessage(WHAT_PASSWORD_INPUT).sendToTarget();
            }
        });
    }

    /**
     * onNewIntent这个方法是用来接收Intent传递过来的数据
     * @param intent
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the title and button text follow the new action here. The protocol row and the
        // saved phone keep their onCreate state, and smsType changes on the next code request.
        action=intent.getStringExtra("action");
        try {
            if(action.equalsIgnoreCase("reg")){
                titleText.setText(getResources().getString(R.string.str_register_new_account));
                nextButton.setText("立即注册");
            }else if(action.equalsIgnoreCase("login")){
                titleText.setText(getResources().getString(R.string.str_login_verti));
                nextButton.setText(getResources().getString(R.string.str_login));
            }else if(action.equalsIgnoreCase("forget")){
                titleText.setText(getResources().getString(R.string.str_password_find));
                nextButton.setText("修改密码");
            }
            phoneInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    phoneInput.requestFocus();
                }
            },200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_reg_get_check:
                // checkPhone also stores the phone field that requestVerificationCode encodes and
                // sends, so it must run first.
                if(!checkPhone()){
                    return;//手机号错误, 直接返回
                }
                // Presses are ignored while a countdown is running.
                if(countdownSeconds==0){
                    try {
                        requestVerificationCode();//点击获取验证码
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.tv_protol:
                Intent intent = WebLocalActivity.newInstance(context,"WWW_RIGISTER");
                if (ActivityHelper.canStartActivity(context, intent, false)) {
                    ActivityHelper.startActivity(context, intent);
                }
                break;
            case R.id.iv_reg_phone_clear:
                phoneInput.setText("");
                phoneInput.requestFocus();
                break;
            case R.id.iv_reg_check_clear:
                checkCodeInput.setText("");
                checkCodeInput.requestFocus();
                break;
            // The show and hide icons only set the flag; the handler message then applies it
            // through togglePassword, which also saves it to the cache.
            case R.id.iv_reg_password_1_hide:
                passwordHidden1=true;
                password1Input.requestFocus();
                handler.obtainMessage(WHAT_PASSWORD_1_HIDE).sendToTarget();
                break;
            case R.id.iv_reg_password_1_show:
                passwordHidden1=false;
                password1Input.requestFocus();
                handler.obtainMessage(WHAT_PASSWORD_1_HIDE).sendToTarget();
                break;
            case R.id.iv_reg_password_1_clear:
                password1Input.setText("");
                password1Input.requestFocus();
                break;
            case R.id.iv_reg_password_2_hide:
                passwordHidden2=true;
                password2Input.requestFocus();
                handler.obtainMessage(WHAT_PASSWORD_2_HIDE).sendToTarget();
                break;
            case R.id.iv_reg_password_2_show:
                passwordHidden2=false;
                password2Input.requestFocus();
                handler.obtainMessage(WHAT_PASSWORD_2_HIDE).sendToTarget();
                break;
            case R.id.iv_reg_password_2_clear:
                password2Input.setText("");
                password2Input.requestFocus();
                break;
            case R.id.iv_reg_register_back:
                RegisterActivity.this.finish();
                break;
            case R.id.btn_next_step:
                // Checks run in the order phone, code length and passwords, and each stops at its
                // first failure with its own toast. All three modes require two matching
                // passwords.
                if (!checkPhone()) {
                    return;
                }
                if (!checkCheckCode()) {
                    return;
                }
                if (!checkPasswords()) {
                    return;
                }
                checkCode = checkCodeInput.getText().toString().trim();//验证码
                if (TextUtils.isEmpty(checkCode) && (checkCode.length() < 4)) {//长度不正确
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), R.string.str_check_code_error);
                    return;
                }
                LogUtil.debug("isRegisteredPhone--------" + codeSent );
                // The submit happens only after a successful code request, or after a resume
                // during a countdown in the same mode.
                if (codeSent) {
                    LogUtil.debug("sendHttpCode");
                    submitRegister(checkCode);//注册
                }else{
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_get_check_code));
                }
                break;
        }
    }

    /**
     * 检查两个密码
     * @return
     */
    private boolean checkPasswords() {
        // Both trimmed values must pass PasswordValidator and be equal. For example, "abc123" and
        // "abc123 " count as equal because of the trimming, provided the validator accepts them.
        password1=password1Input.getText().toString().trim();
        password2=password2Input.getText().toString().trim();
        if (!PasswordValidator.isValid(password1) || !PasswordValidator.isValid(password2)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_set_password_prompt));
            return false;
        }
        if (TextUtils.isEmpty(password1) || TextUtils.isEmpty(password2)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_password_not_same));
            return false;
        }
        if (!password1.equals(password2)) {//两次密码输入不一致
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_password_not_same));
            return false;
        }
        return true;
    }

    private int countdownSeconds = 0;
    private void startCountdown() {
        // Starts at 120 and sends one tick at once, so the text shows 119秒 immediately. The timer
        // then adds a tick every 1000 ms after a 1000 ms delay, and the resend label appears about
        // 119 seconds later.
        countdownSeconds=120;
        handler.obtainMessage(WHAT_COUNTDOWN_TICK).sendToTarget();
        // Cancels any earlier timer so that two timers never decrement the same counter.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        countdownTimer=new Timer();
        countdownTask=new TimerTask() {
            @Override
            public void run() {
                // This runs on the Timer thread, so it only posts a message; the text change
                // happens in tickCountdown on the handler's thread.
                handler.obtainMessage(WHAT_COUNTDOWN_TICK).sendToTarget();
            }
        };
        countdownTimer.schedule(countdownTask,1000,1000);
    }

    private String sysId;
    private void requestVerificationCode() throws JSONException {
        // Maps the mode to smsType: forget gives 3, login gives 2 and reg gives 1. Any other
        // action keeps the previous value.
        if(action.equalsIgnoreCase("forget")){
            smsType="3";
        }else if(action.equalsIgnoreCase("login")){
            smsType = "2";
        }else if(action.equalsIgnoreCase("reg")) {
            smsType = "1";
        }
        // Only this request runs the phone through PhoneEncoder; submitRegister sends the phone as
        // typed.
        String phoneENnum = PhoneEncoder.encode(phone);
        UserApi.sendVerificationCode(context, phoneENnum, sysId, smsType, "1", new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                LogUtil.info("样例平台_新用户系统__","发送成功");
                // The countdown and codeSent are set only on success. Every other path shows a
                // toast on the UI thread and leaves codeSent as it was.
                startCountdown();
                codeSent=true;//获取验证码成功
            }

            @Override
            public void onFailure(Object o) {
                showToastOnUi(R.string.str_user_center_exception);
            }

            @Override
            public void onNetError() {
                showToastOnUi(R.string.str_net_exception);
            }

            @Override
            public void onException(Exception e) {
                showToastOnUi(R.string.str_user_center_exception);
            }

            @Override
            public void onErrorCode(final int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showErrorCode(errorCode);
                    }
                });
            }
        });
    }

    /**
     * Codes 0, 2 to 6 and 9 map to fixed messages, with 4 and 5 sharing one. Code 8 shows a
     * message only when smsType is 1, and code 7 only when it is 2 or 3. Any other code shows
     * nothing, for example 7 during registration.
     */
    private void showErrorCode(int code) {//根据错误码提示
        if (code == 0) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_user_center_exception));
        } else if (2 == code) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_login_telephone_not_exist));
        } else if (3 == code) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_login_telephone_invalid));
        } else if (4 == code) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_login_max_number_error));
        } else if (5 == code) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_login_max_number_error));
        } else if (6 == code) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_login_repeat_error));
        } else if (9 == code) {//不支持此业务返回码
            ToastUtil.getInstance().show(HJApplication.getAppContext(), "不支持此业务");
        }
        if (smsType.equalsIgnoreCase("1")) {//1注册
            if (8 == code) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string
                        .str_verifyphoneno_error_4));
            }
        } else if (smsType.equalsIgnoreCase("3")) {//3忘记密码
            if (7 == code) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string
                        .str_phone_not_exist_reg));
            }
        } else if (smsType.equalsIgnoreCase("2")) {//2登录
            if (7 == code) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string
                        .str_phone_not_exist_reg));
            }
        }
    }


    /**
     * Lets callbacks that may run off the main thread show a toast; getString runs inside the
     * posted runnable.
     */
    private void showToastOnUi(final int resId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(resId));
            }
        });
    }

    /**
     * 检查验证码
     */
    public boolean checkCheckCode() {
        // The code must have exactly four characters after trimming: " 1234 " passes and "12345"
        // fails. The input type limits typing to digits.
        if (checkCodeInput.getText().toString().trim().length() != 4) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), R.string.str_checkcode_error);
            return false;
        }
        return true;
    }

    /**
     * 检查手机号格式
     * @return
     */
    private boolean checkPhone() {
        // Stores the trimmed text in phone even when it fails. The pattern accepts exactly 11
        // digits: a leading 1, a second digit from 3 to 8, then nine more digits. The second and
        // third alternatives only match strings the first already matches. For example,
        // 13812345678 passes and 12012345678 fails on its second digit.
        phone=""+phoneInput.getText().toString().trim();
        if(!phone.matches("^((1[3-8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$")){
            ToastUtil.getInstance().show(HJApplication.getAppContext(), R.string.str_phone_input_error);
            return false;
        }else{
            return true;
        }
    }

    /**
     * 提交注册
     * @param checkCode
     */
    private void submitRegister(String checkCode) {
        // Sends the first password, which checkPasswords has just confirmed equals the second,
        // together with the phone from checkPhone, the code and the smsType of the last code
        // request.
        password1=password1Input.getText().toString().trim();
        UserApi.submitWithCheckCode(context, phone, password1, checkCode, smsType, sysId, "1", new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // bootMainUI moves on only when a user id is present afterwards; otherwise the
                // screen stays open with no message.
                RegisterActivity.bootMainUI(RegisterActivity.this);
            }

            @Override
            public void onFailure(Object o) {
                showToastOnUi(R.string.str_user_center_exception);
            }

            @Override
            public void onNetError() {
                try {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(),context.getResources().getString(R.string.str_net_exception));
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Exception e) {
                showToastOnUi(R.string.str_user_center_exception);
            }

            @Override
            public void onErrorCode(final int errorCode) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the check-code and phone codes produce a message; any other code is
                        // silent.
                        if (errorCode == AppConstants.ERROR_CHECK_CODE) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_checkcode_error));
                        } else if (errorCode == AppConstants.ERROR_PHONE) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_phone_input_error));
                        } else if (errorCode == AppConstants.ERROR_WITHOUT_PROMPT) {
                            //此错误码暂无提示
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so the Timer thread ends and posts no more ticks to the handler.
        try {
            if (countdownTask != null) {
                countdownTask.cancel();
            }
            if(countdownTimer!=null){
                countdownTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        countdownTask =null;
        countdownTimer = null;
        ActivityRegistry.getInstance().remove(this);
        // When a watcher exists, it asks LeakCanary to report whether this destroyed activity is
        // still reachable later.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if(refWatcher!=null){
            refWatcher.watch(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 保存当前剩余时间和action
         */
        if (countdownSeconds != 0) {
            // A running countdown stores the current action along with the remaining seconds.
            // Otherwise the entry is removed, which makes the next onResume clear codeSent.
            CacheManager.get(HJApplication.getAppContext()).put("action", action, countdownSeconds);
        } else {
            CacheManager.get(HJApplication.getAppContext()).remove("action");
        }
    }

    @Override
    protected void onResume() {//注册页恢复
        super.onResume();
        // codeSent is restored only when the cached action equals the current one. Pausing during
        // a reg countdown and resuming in reg gives true; resuming after the countdown had ended
        // gives false. The entry is then removed, so it is used only once.
        String act = CacheManager.get(HJApplication.getAppContext()).getString("action");
        if (!TextUtils.isEmpty(act) && act.equalsIgnoreCase(action)) {
            codeSent=true;
        } else {
            codeSent=false;
        }
        CacheManager.get(HJApplication.getAppContext()).remove("action");
        // Only the text "true", in any case, turns a flag on; a missing or other value gives
        // false. The messages that follow apply both flags, so each resume re-applies and re-saves
        // the masking.
        String value1 = CacheManager.get(HJApplication.getAppContext()).getString("HIDE_1");
        if (TextUtils.isEmpty(value1)) {
            passwordHidden1 = false;
        } else {
            if ("true".equalsIgnoreCase(value1)) {
                passwordHidden1 = true;
            } else if ("false".equalsIgnoreCase(value1)) {
                passwordHidden1 = false;
            } else {
                passwordHidden1 = false;
            }
        }
        handler.obtainMessage(WHAT_PASSWORD_1_HIDE).sendToTarget();
        String value2 = CacheManager.get(HJApplication.getAppContext()).getString("HIDE_2");
        if (TextUtils.isEmpty(value2)) {
            passwordHidden2 = false;
        } else {
            if ("true".equalsIgnoreCase(value2)) {
                passwordHidden2 = true;
            } else if ("false".equalsIgnoreCase(value2)) {
                passwordHidden2 = false;
            } else {
                passwordHidden2 = false;
            }
        }
        handler.obtainMessage(WHAT_PASSWORD_2_HIDE).sendToTarget();
    }

    /**
     * 登录成功 进入首页
     *
     * @param context
     */
    public static void bootMainUI(Activity context) {
        // Does nothing when ActivityHelper has no user id. Otherwise it starts the main screen and
        // finishes the given activity, or shows a toast when the intent cannot be started.
        if (!TextUtils.isEmpty(ActivityHelper.getUserId())) {
            //进入主页面
            Intent intent = HjMainActivity.newInstance(context);
            if (ActivityHelper.canStartActivity(context, intent, false)) {
                ActivityHelper.startActivity(context, intent);
                context.finish();
            } else {
                ToastUtil.getInstance().show(context, context.getString(R.string.str_cant_start_activity));
            }
        }
    }

    /**
     * Builds the intent that onCreate reads: action is always put, SYS_ID only when it is
     * non-empty.
     */
    public static Intent newInstance(Context context, String action, String sysId) {
        Intent intent = new Intent(context,RegisterActivity.class);
        intent.putExtra("action",action);
        if (!TextUtils.isEmpty(sysId)) {
            intent.putExtra("SYS_ID", sysId);
        }
        return intent;
    }

    /**
     * 初始密码框隐藏显示状态
     */
    private boolean passwordHidden1 = false;
    /**
     * When a flag is true, the matching togglePassword shows plain text; when it is false, the
     * field is masked. The show and hide icons set these flags, and onResume restores them from
     * the cache.
     */
    private boolean passwordHidden2 = false;

    /**
     * Enabled only when the phone and code fields are both non-blank and, in reg mode, the
     * protocol box is checked; in the other modes the box is ignored. Format and passwords are
     * left to the press handler.
     */
    private void updateNextButton() {
        boolean checkCodeEmpty = TextUtils.isEmpty(checkCodeInput.getText().toString().trim());
        boolean phoneEmpty = TextUtils.isEmpty(phoneInput.getText().toString().trim());

        boolean wrongPhone = checkCodeEmpty || phoneEmpty;
        boolean noProtocol = action.equalsIgnoreCase("reg") && (!protocolCheckBox.isChecked());
        if (wrongPhone || noProtocol) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(true);
        }
    }

    /**
     * A true flag selects plain text and shows the show icon; a false flag masks the text and
     * shows the hide icon. The choice is written to the cache under HIDE_1 for onResume, and the
     * cursor is put back at the position read first.
     */
    private void togglePassword1() {
        int selStart = password1Input.getSelectionStart();
        if (passwordHidden1) {
            hidePassword1Icon.setVisibility(View.GONE);
            showPassword1Icon.setVisibility(View.VISIBLE);
            password1Input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//不隐藏密码
            CacheManager.get(HJApplication.getAppContext()).put("HIDE_1", "true");
        } else {
            password1Input.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
            hidePassword1Icon.setVisibility(View.VISIBLE);
            showPassword1Icon.setVisibility(View.GONE);
            CacheManager.get(HJApplication.getAppContext()).put("HIDE_1", "false");
        }
        password1Input.setSelection(selStart);
    }

    /**
     * Same as togglePassword1 for the second field, cached under HIDE_2.
     */
    private void togglePassword2() {
        int selStart = password2Input.getSelectionStart();
        if (passwordHidden2) {
            hidePassword2Icon.setVisibility(View.GONE);
            showPassword2Icon.setVisibility(View.VISIBLE);
            password2Input.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//不隐藏密码
            CacheManager.get(context).put("HIDE_2", "true");
        } else {
            password2Input.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
            hidePassword2Icon.setVisibility(View.VISIBLE);
            showPassword2Icon.setVisibility(View.GONE);
            CacheManager.get(HJApplication.getAppContext()).put("HIDE_2", "false");
        }
        password2Input.setSelection(selStart);
    }

    /**
     * Static and holding a WeakReference, so queued messages do not keep the activity alive.
     * Messages that arrive after the activity is collected are dropped, and codes without a case
     * are ignored.
     */
    static class RegisterHandler extends Handler {
        WeakReference<RegisterActivity> activityRef;

        public RegisterHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case WHAT_COUNTDOWN_TICK:
                        activity.tickCountdown();
                        break;
                    case WHAT_CHECK_INPUT:
                        activity.updateNextButton();
                        break;
                    case WHAT_PASSWORD_1_HIDE:
                        activity.togglePassword1();
                        break;
                    case WHAT_PASSWORD_2_HIDE:
                        activity.togglePassword2();
                        break;
                }
            }
        }
    }

    /**
     * Each tick lowers the count by one and shows it. At zero or below it shows the resend label,
     * clamps the count to 0 and re-enables get-code only if the phone field is non-blank. It then
     * cancels and clears the timer so startCountdown can begin again.
     */
    private void tickCountdown() {
        try {
            countdownSeconds--;
            getCheckCodeText.setText(String.valueOf(countdownSeconds) + "秒");
            if (countdownSeconds <= 0) {//倒计时结束
                getCheckCodeText.setText(getString(R.string.str_resend_verification_code));
                countdownSeconds=0;
                getCheckCodeText.setEnabled(!TextUtils.isEmpty(phoneInput.getText().toString().trim()));
                countdownTask.cancel();
                countdownTimer.cancel();
                countdownTask=null;
                countdownTimer=null;
            }
        } catch (Exception e) {
            // Any exception during a tick is only printed, and the fields keep whatever was set
            // before it.
            e.printStackTrace();
        }
    }

}
