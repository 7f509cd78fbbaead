/*
 * Lets a signed-in user change the password: three text fields (current, new and confirmation), a
 * toggle that switches all three between plain and masked text, a submit button and a back icon
 * all route through one click handler. Submitting checks the input locally, then calls
 * UserApi.changePassword with the stored token. On success the returned token and the encoded new
 * password are saved and the screen closes, while server error codes map to toasts or to the
 * shared auth-error handling.
 */
package cn.com.brirerel.mooc.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.PasswordValidator;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;
import cn.com.brirerel.openlibrary.cache.CacheManager;

/**
 * 修改密码界面（设置）
 */
public class PasswordModiActivity extends Activity implements View.OnClickListener{


    /**
     * Set to this activity in onCreate and used for string lookups and as the request context, so
     * it is null until onCreate runs.
     */
    private Context context;

    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private ToggleButton showPasswordToggle;
    private Button changeButton;

    /**
     * Inflates the layout, paints the top bar with the shared blue, wires the back icon and then
     * calls initViews, which must come after setContentView because it looks up views in this
     * layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);

        context = this;

        RelativeLayout topView = (RelativeLayout)findViewById(R.id.rl_set_password_top);
        BaseActivity.setViewBgColor(topView, BaseActivity.colorBlue);

        ImageView backIv = (ImageView)findViewById(R.id.iv_toolbar_back);
        backIv.setOnClickListener(this);


        initViews();
    }


    private void initViews() {

        oldPasswordEdit = (EditText)findViewById(R.id.et_old_password);
        newPasswordEdit = (EditText)findViewById(R.id.et_new_password);
        confirmPasswordEdit = (EditText)findViewById(R.id.et_confirm_password);


        showPasswordToggle = (ToggleButton)findViewById(R.id.tb_tof_show);
        showPasswordToggle.setOnClickListener(this);
        // The toggle starts checked, so once updatePasswordVisibility runs below, all three fields
        // open with their text unmasked.
        showPasswordToggle.setChecked(true);

        changeButton = (Button)findViewById(R.id.btn_change_psw);
        changeButton.setOnClickListener(this);

        // Applies the toggle's starting state at once; without this call the fields would keep the
        // layout's own transformation until the first tap.
        updatePasswordVisibility();

    }

    /**
     * Builds the explicit Intent for this screen; it carries no extras.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, PasswordModiActivity.class);
    }


    /**
     * One dispatcher for the toggle, the submit button and the back icon; any other view id is
     * ignored.
     */
    @Override
    public void onClick(View view) {

        int viewId = view.getId();

        switch (viewId) {
            case R.id.tb_tof_show:

                // The ToggleButton flips its checked state before the click listener runs, so this
                // reads the new state.
                updatePasswordVisibility();

                break;

            case R.id.btn_change_psw:

                changePassword();

                break;

            case R.id.iv_toolbar_back:

                finish();

                break;

            default:

                break;

        }


    }


    /**
     * 更新密码可见性
     */
    private void updatePasswordVisibility() {

        // Checked means plain text (HideReturnsTransformationMethod) and unchecked means dots
        // (PasswordTransformationMethod); the three fields always change together.
        if (showPasswordToggle.isChecked()) {

            oldPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            newPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            confirmPasswordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

            Log.d("PasswordModiActivity", context.getString(R.string.str_password_hide));

        }
        else {
            oldPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            newPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            confirmPasswordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());

            Log.d("PasswordModiActivity", context.getString(R.string.str_password_show));
        }

    }


    /**
     * 更换密码
     */
    private void changePassword() {

        // Checks run in a fixed order and stop at the first failure with a toast: empty current
        // password, empty new or confirmation field, mismatch, then PasswordValidator. Each value
        // is trimmed, so " abc1 " and "abc1" count as equal.
        String origPassword = oldPasswordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(origPassword)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_password_orig_error));
            return;
        }


        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        if (TextUtils.isEmpty(newPassword) || TextUtils.isEmpty(confirmPassword)) {
            // A blank new or confirmation field shows the mismatch message; there is no separate
            // message for it.
            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_password_not_same));
            return;
        }

        if (! newPassword.equals(confirmPassword)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_password_not_same));
            return;
        }

        if (! PasswordValidator.isValid(newPassword)) {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_set_password_prompt));
            return;
        }

        // Sends the token, both trimmed passwords and a constant "1"; the outcome arrives through
        // the callback methods below.
        String token = ActivityHelper.getToken();
        UserApi.changePassword(context, token, origPassword, newPassword, "1", new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onException(Exception e) {
                Log.e("PasswordModiActivity", "changePassword", e);
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));

            }

            @Override
            public void onFailure(int retCode) {
                // Only codes 2, 3 and 4 get a response: 2 and 4 show different error toasts, and 3
                // hands this activity to ActivityHelper.handleAuthError. Any other code is silent
                // and leaves the screen open.
                if (2 == retCode) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_password_or_orig_token_error));
                }
                else if (3 == retCode) {
                    ActivityHelper.handleAuthError(PasswordModiActivity.this);
                }
                else if (4 == retCode) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_password_orig_error));
                }

            }

            @Override
            public void onResponse(Object result) {

            }


            @Override
            public void onSuccess(Object dataObject) {

                // The success payload is used as the replacement token string. A non-empty token
                // saves the account (the cached telephone number plus the new password run through
                // ActivityHelper.toBase64), stores the token, shows a toast and closes the screen.
                // An empty one stores an empty token and keeps the screen open.
                String sToken = (String)dataObject;
                if (! TextUtils.isEmpty(sToken)) {

                    // 保存登陆账户信息
                    String telNumber = CacheManager.getInstance(HJApplication.getAppContext()).getString("telephone");
                    // newPassword is captured from the enclosing method, so this is the value that
                    // passed validation, not whatever the field holds now.
                    String base64 = ActivityHelper.toBase64(newPassword);
                    ActivityHelper.saveAccount(context, telNumber, base64);

                    ActivityHelper.saveToken(HJApplication.getAppContext(), sToken);


                    ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_change_password_success));
                    finish();

                }
                else {
                    ActivityHelper.saveToken(HJApplication.getAppContext(), "");
                }

            }
        });

    }


}
