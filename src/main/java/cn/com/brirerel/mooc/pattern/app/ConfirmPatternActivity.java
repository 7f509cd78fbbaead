/*
 * Confirms a drawn unlock pattern by sending its SHA-1 string and the telephone number to a login
 * request, and only when the server accepts it does control pass on to the base pattern screen.
 * onPatternDetected shows a loading dialog and calls verifyPattern. Every outcome except progress
 * posts an empty message to a weakly referenced handler, which dismisses that dialog. The
 * telephone number comes from the launch intent or, if that is empty, from the cache, and it is
 * written back to the cache on success.
 */
package cn.com.brirerel.mooc.pattern.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.main_update.UpdateState;
import cn.com.brirerel.mooc.pattern.util.PatternDefaults;
import cn.com.brirerel.mooc.pattern.util.PatternPrefs;
import cn.com.brirerel.mooc.share.LoadingDialog;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import java.lang.ref.WeakReference;
import java.util.List;

import patternlock.PatternUtils;
import patternlock.PatternView;

public class ConfirmPatternActivity extends patternlock.ConfirmPatternActivity {

    private Activity activity;
    private LoadingDialog loadingDialog;
    /**
     * Built while the activity is constructed, so it runs on the main thread's looper; the request
     * callbacks post to it instead of touching the dialog themselves.
     */
    private ActivityHandler handler = new ActivityHandler(this);
    private String telephone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null or empty here; verifyPattern then falls back to the cached "telephone"
        // value.
        telephone = getIntent().getStringExtra("telephone");
        activity = this;
        // Created up front so that dismissLoading finds a non-null dialog and onPatternDetected
        // has an instance to call create on.
        loadingDialog = new LoadingDialog(activity);
    }

    @Override
    protected boolean isStealthModeEnabled() {
        // 返回一个boolean值用来确定手势密码是否隐藏
        return !PatternPrefs.getBoolean("pref_key_pattern_visible",
                PatternDefaults.visible, this);
    }

    @Override
    protected boolean isPatternCorrect(List<PatternView.Cell> pattern) {
        // The local check always passes, so the verdict on a pattern comes only from the server
        // response in verifyPattern.
        return true;
    }

    @Override
    protected void onForgotPassword() {
        // 忘记手势密码时，启动重置手势密码界面
        Intent forgotPattern = new Intent(this, ResetPatternActivity.class);
        ActivityHelper.start(this, forgotPattern);
        // The reset screen is started before the base class runs its own forgot-password step.
        super.onForgotPassword();
    }

    /**
     * The isShowing check makes repeated dismiss messages harmless when more than one callback
     * fires.
     */
    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPatternDetected(List<PatternView.Cell> pattern) {
        // The dialog field is replaced by the instance that create returns, and that instance is
        // the one the handler later dismisses.
        loadingDialog = loadingDialog.create(this, "正在登录，请稍后…",
                true, null);
        // The base onPatternDetected is not called here; only onSuccess calls it, after the server accepts the
        // pattern.
        verifyPattern(pattern);
    }

    private void verifyPattern(final List<PatternView.Cell> pattern) {
        if (TextUtils.isEmpty(telephone)) {
            telephone = CacheManager.getInstance(HJApplication.getAppContext())
                    .getString("telephone");
        }
        // SetPatternActivity uses the same SHA-1 conversion, so the login sends the same string
        // that was registered.
        String password = PatternUtils.patternToSha1String(pattern);
        String equip_sn = ActivityHelper.getDeviceId(activity);
        UserApi.loginWithPattern(HJApplication.getAppContext(), telephone,
                password, "2", equip_sn, "0", "1", new RequestCallback() {
                    @Override
                    public void onNetworkError() {
                        handler.sendEmptyMessage(0);
                        ToastUtil.getInstance().show(
                                HJApplication.getAppContext(),
                                activity.getResources().getString(R.string.str_net_exception));
                    }

                    @Override
                    public void onProgress(Object o) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        handler.sendEmptyMessage(0);
                        // The shared flag and the cache are updated before the base success path
                        // runs, so anything that path starts already sees them.
                        UpdateState.patternUpdated = true;
                        if (!TextUtils.isEmpty(telephone)) {
                            CacheManager.getInstance(HJApplication.getAppContext())
                                    .putString("telephone", telephone);
                        }
                        CacheManager.getInstance(HJApplication.getAppContext())
                            .remove("DEPRECATED");
                        // Qualified super call from the anonymous callback; it runs the base
                        // class's accept path with the pattern captured in verifyPattern.
                        ConfirmPatternActivity.super.onPatternDetected(pattern);
                    }

                    @Override
                    public void onFailure(int status) {
                        handler.sendEmptyMessage(0);
                        // Status 3, 5 and 7 each add a specific toast. The general account-error
                        // toast is shown for every status, so status 5, for example, shows the
                        // wrong-pattern toast and then the account-error toast.
                        if (3 == status) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                    getString(R.string.str_account_not_exist));
                        } else if (5 == status) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                    getString(R.string.str_error_pattern));
                       }else if (7 == status) {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                    getString(R.string.str_no_pattern));
                        }

                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                getString(R.string.str_account_error));
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(0);
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                getString(R.string.str_account_error));
                    }
                });
    }

    /**
     * Static and holding only a WeakReference, so a queued message does not keep a finished
     * activity alive; if the activity has been collected, the message is ignored.
     */
    private static class ActivityHandler extends Handler {
        private final WeakReference<ConfirmPatternActivity> activityRef;

        private ActivityHandler(ConfirmPatternActivity activity) {
            this.activityRef = new WeakReference<ConfirmPatternActivity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConfirmPatternActivity activity = activityRef.get();
            if (activity != null) {
                activity.dismissLoading();
            }
        }
    }
}
