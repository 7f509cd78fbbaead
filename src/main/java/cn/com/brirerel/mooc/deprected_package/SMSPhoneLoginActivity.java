/*
 * Runs a phone-number and SMS-code screen: the user enters a mobile number, requests a code, then
 * enters it to move on to the set-password screen. Both click paths first validate the number
 * through applyStatusBarPadding. startCountdown then marks the code as sent, starts a 120-second
 * timer and calls requestCheckCode. The timer thread only posts messages, and MessageHandler runs
 * tickCountdown on the main thread to update the label. A successful code request sets
 * phoneRegistered and smsType, which the login button needs before createAssetManager verifies the
 * code and carries the same smsType forward.
 */
package cn.com.brirerel.mooc.deprected_package;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.start.SetPasswordActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;

@Deprecated
public class SMSPhoneLoginActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout topLayout;
    private EditText phoneField;
    private EditText passwordField;
    private TextView getCodeView;
    private Button loginButton;
    /**
     * Set once startCountdown runs and never cleared. After the first request the login button
     * verifies the code instead of requesting another one, even if that request failed.
     */
    private boolean codeSent = false;
    /**
     * Seconds left before another code may be requested; 0 means the get-code label may start a
     * new countdown.
     */
    private int countdownSeconds = 0;
    private Timer countDownTimer;
    private TimerTask countDownTask;
    /**
     * Created in onCreate on the main thread, so messages posted from the timer thread are handled
     * on the UI thread.
     */
    private Handler handler;
    private String phoneNumber;
    private String checkCode;
    /**
     * Becomes true only when the SMS code request succeeds; until then the login button refuses to
     * verify.
     */
    private boolean phoneRegistered = false;
    private Context context;
    /**
     * Launch mode from the "action" extra, compared case-insensitively against "login" and "reg".
     */
    private String action;
    /**
     * SMS type sent with verification and passed on to SetPasswordActivity; it starts as "1" and
     * is replaced by the string the code request returns.
     */
    String smsType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_sms_phone_login);
        // Registered here and removed in onDestroy, keeping the registry in step with the activity
        // lifetime.
        ActivityRegistry.getInstance().addActivity(this);
        Intent intent = getIntent();
        action = intent.getStringExtra("action");
        topLayout = (RelativeLayout) findViewById(R.id.rl_login_top_location);
        setViewBgColor(topLayout, colorBlue);
        phoneField = (EditText) findViewById(R.id.phone_number);
        passwordField = (EditText) findViewById(R.id.password);
        getCodeView = (TextView) findViewById(R.id.tv_get_code);
        handler = new MessageHandler(this);
        getCodeView.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.password_login_button);
        loginButton.setOnClickListener(this);
        // A missing action extra makes equalsIgnoreCase throw on null; the catch logs it and the
        // screen opens without any preset focus.
        try {
            if (action.equalsIgnoreCase("login")) {
                // In login mode a telephone cached earlier is prefilled, so focus goes straight to
                // the code field.
                String tel = CacheManager.get(HJApplication.getAppContext()).getAsString("telephone");
                if (!TextUtils.isEmpty(tel)) {
                    phoneField.setText(tel);
                    // Focus is moved after a 200 ms delay rather than at once.
                    passwordField.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            passwordField.requestFocus();
                        }
                    }, 200);
                } else {
                    phoneField.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            phoneField.requestFocus();
                        }
                    }, 200);
                }
            } else if (action.equalsIgnoreCase("reg")) {
                phoneField.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        phoneField.requestFocus();
                    }
                }, 200);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toolbar_back:
                finish();
                break;
            case R.id.password_login_button:
                // Both buttons stop here when the number fails validation; the check also stores
                // the trimmed number in phoneNumber, which the request and verify calls read.
                if (!applyStatusBarPadding()) return;
                // The first press on the login button acts like get-code: it sends a code and
                // starts the countdown instead of verifying.
                if (!codeSent) {
                    startCountdown();
                    return;
                }
                checkCode = passwordField.getText().toString();
                // Codes shorter than 4 characters are rejected locally; for example "123" shows
                // the check-code error without any network call.
                if (TextUtils.isEmpty(checkCode) || checkCode.length() < 4) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), R.string.str_check_code_error);
                    return;
                }
                LogUtils.print("isRegisteredPhone--------" + phoneRegistered);
                // Verification waits for a successful code request; until its callback arrives the
                // user is told to get a code.
                if (phoneRegistered) {
                    LogUtils.print("sendHttpCode");
                    createAssetManager(checkCode);
                } else {
                    ToastUtil.getInstance().show(this, getString(R.string.str_get_check_code));
                }
                break;
            case R.id.tv_get_code:
                if (!applyStatusBarPadding()) return;
                // Ignored while a countdown is running, so a new code can be requested only after
                // the 120 seconds run out.
                if (countdownSeconds == 0) {
                    startCountdown();
                }
                break;
            default:
                break;
        }

    }

    // Checks that the entered phone number is a valid mobile number
    private boolean applyStatusBarPadding() {
        // Trimmed so that spaces around the input do not fail the pattern.
        phoneNumber = phoneField.getText().toString().trim() + "";
        // Accepts exactly 11 digits starting with 1 and then 3 to 8; for example 13812345678
        // matches as 138 plus eight more digits, while 12812345678 does not.
        String regExp = "^((1[3-8][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        if (!phoneNumber.matches(regExp)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), R.string.str_phone_input_error);
            return false;
        }
        return true;
    }

    private void startCountdown() {
        // State is set before the request is made, so the countdown and codeSent hold even when
        // the request later fails.
        codeSent = true;
        countdownSeconds = 120;
        // An immediate message shows the first tick at once; tickCountdown decrements first, so
        // the label starts at 119 rather than 120.
        Message one = handler.obtainMessage();
        one.what = 1;
        handler.sendMessage(one);
        // A new Timer is made on every start. The task only posts messages because the label must
        // be changed on the UI thread.
        countDownTimer = new Timer();
        countDownTask = new TimerTask() {
            @Override
            public void run() {
                Message one = handler.obtainMessage();
                one.what = 1;
                handler.sendMessage(one);
            }
        };
        // First run after one second, then every second; each run lowers the count by one until
        // tickCountdown cancels at zero.
        countDownTimer.schedule(countDownTask, 1000,1000);
        try {
            requestCheckCode();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void requestCheckCode() throws JSONException {
        // Passes the number stored by applyStatusBarPadding; results arrive through the callback
        // below.
        CourseApi.requestSmsCode(HJApplication.getAppContext(), phoneNumber, null, new RequestCallback() {

            @Override
            public void onNetError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object result) {
                // Both values set here are read later by the login button and createAssetManager.
                // The result is cast to String, so the request must return the SMS type as a
                // string.
                phoneRegistered = true;
                smsType = (String) result;
            }

            @Override
            public void onErrorCode(int code) {
                final int resultCode = code;
                // Error handling is posted to the UI thread before any toast is shown.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Codes 2 to 5 map to messages, with 4 and 5 sharing the max-number text;
                        // any other code shows nothing.
                        if (2 == resultCode) {
                            ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getString(R.string.str_login_telephone_not_exist));
                        } else if (3 == resultCode) {
                            ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getString(R.string.str_login_telephone_invalid));
                        } else if (4 == resultCode) {
                            ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getString(R.string.str_login_max_number_error));
                        } else if (5 == resultCode) {
                            ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getString(R.string.str_login_max_number_error));
                        } else {
                            int unknownCode = resultCode;
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                LogUtils.print("-----------Exception--------------" + e.toString());
                ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getResources().getString(R.string.str_net_error));
            }

            @Override
            public void onEmpty(Object result) {
            }
        });
    }

    // Verifies the SMS code and opens the set-password screen
    private void createAssetManager(String v_code) {
        // Sends the number, the entered code and the smsType returned by the code request.
        CourseApi.verifySmsCode(HJApplication.getAppContext(), phoneNumber, v_code, smsType, new RequestCallback() {

            @Override
            public void onNetError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object result) {
                // The number and smsType are handed to the set-password screen. The start is
                // guarded by canStartActivity, and a toast is shown when that returns false.
                Intent intent = SetPasswordActivity.newInstance(SMSPhoneLoginActivity.this, phoneNumber, smsType);
                if (ActivityHelper.canStartActivity(SMSPhoneLoginActivity.this, intent, false)) {
                    ActivityHelper.startActivity(SMSPhoneLoginActivity.this.context, intent);
                } else {
                    ToastUtil.getInstance()
                            .show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
            }

            @Override
            public void onErrorCode(int code) {
                final int resultCode = code;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the three listed AppConstants codes produce a message; other codes
                        // are ignored.
                        if (resultCode == AppConstants.CHECKCODE_ERROR) {
                            ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getString(R.string.str_checkcode_error));
                        } else if (resultCode == AppConstants.PHONE_ERROR) {
                            ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getString(R.string.str_phone_input_error));
                        } else if (resultCode == AppConstants.PARAM_ERROR) {
                            ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getString(R.string.str_param_error));
                        }

                    }
                });
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtil.getInstance().show(SMSPhoneLoginActivity.this, getString(R.string.str_net_error));
                LogUtils.print(getString(R.string.str_net_error));
            }

            @Override
            public void onEmpty(Object result) {

            }
        });

    }


    /**
     * Runs on the main thread through MessageHandler once per message: it decrements the count and
     * shows it with a seconds suffix, so 120 becomes "119秒".
     */
    private void tickCountdown() {
        countdownSeconds--;
        getCodeView.setText(String.valueOf(countdownSeconds) + "秒");
        // At zero the label turns into a resend prompt and both timer objects are cancelled. The
        // zero count also lets the get-code label start a new countdown.
        if (countdownSeconds == 0) {
            getCodeView.setText(getString(R.string.str_resend_verification_code));
            getCodeView.setTextColor(getResources().getColor(R.color.colorCodeReGet));
            countDownTask.cancel();
            countDownTimer.cancel();
        }
    }

    /**
     * Holds the activity weakly so pending timer messages do not keep a destroyed screen alive;
     * messages that arrive after it is collected are dropped.
     */
    static class MessageHandler extends Handler {
        WeakReference<SMSPhoneLoginActivity> activityRef;

        public MessageHandler(SMSPhoneLoginActivity activity) {
            activityRef = new WeakReference<SMSPhoneLoginActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SMSPhoneLoginActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                // what 1 is the only message, sent by startCountdown and by the timer task.
                case 1:
                    activity.tickCountdown();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        ActivityRegistry.getInstance().removeActivity(this);
        super.onDestroy();
        // The null checks cover a screen where no countdown was ever started; cancelling stops
        // further ticks after the screen is gone.
        if (null != countDownTask) {
            countDownTask.cancel();
        }
        if (null != countDownTimer) {
            countDownTimer.cancel();
        }
    }

    /**
     * Builds the launch intent; action should be "login" or "reg" to get the focus behaviour in
     * onCreate.
     */
    public static Intent newInstance(Context packageContext, String action) {
        Intent intent = new Intent(packageContext, SMSPhoneLoginActivity.class);
        intent.putExtra("action", action);
        return intent;
    }
}
