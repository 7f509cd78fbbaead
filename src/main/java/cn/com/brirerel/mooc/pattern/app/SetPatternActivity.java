/*
 * Lets the user draw and confirm a new unlock pattern, converts it to a SHA-1 string and posts it,
 * with the app id and device id, through UserApi.setPattern. The base class's confirm step is
 * deferred into the request's onSuccess callback. onSetPattern stores the pattern locally through
 * PatternManager.
 */
package cn.com.brirerel.mooc.pattern.app;

import android.content.Context;
import android.os.Bundle;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.pattern.util.PatternManager;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;

import java.util.List;

import patternlock.PatternUtils;
import patternlock.PatternView;

/**
 * A new pattern is sent to the server first; the base class's onConfirmed runs only after the server accepts
 * it.
 */
public class SetPatternActivity extends patternlock.SetPatternActivity {

    /**
     * Kept so the request callbacks can look up string resources.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /* 将手势密码提交到服务器 */
    @Override
    protected void onConfirmed(List<PatternView.Cell> pattern) {
        // Skipping the super call here is what holds back the base confirm step until the server
        // replies.
        submitNewPattern(pattern);
    }

    private void submitNewPattern(final List<PatternView.Cell> pattern) {
        String app_id = ActivityHelper.getAppId();
        // Same conversion as in ConfirmPatternActivity, so a later login sends exactly this
        // string.
        String password = PatternUtils.patternToSha1String(pattern);
        String equip_sn = ActivityHelper.getDeviceId(HJApplication.getAppContext());
        UserApi.setPattern(HJApplication.getAppContext(), app_id, password, equip_sn, "2", "1",
                new RequestCallback() {
                    @Override
                    public void onNetworkError() {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                context.getResources().getString(R.string.str_net_exception));
                    }

                    @Override
                    public void onProgress(Object o) {
                    }

                    @Override
                    public void onSuccess(Object o) {
                        // Only success reaches the base onConfirmed; failure, error and network error just
                        // show a message.
                        SetPatternActivity.super.onConfirmed(pattern);
                    }

                    @Override
                    public void onFailure(int status) {
                        // The failure toast is posted to the UI thread, while the network-error
                        // and error callbacks show their toasts directly from wherever they are
                        // invoked.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                        getString(R.string.str_password_set_error));
                            }
                        });
                    }

                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                        // An exception shows the same network-exception message as onNetworkError.
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                getString(R.string.str_net_exception));
                    }
                });
    }

    /**
     * Local save through PatternManager, separate from the server submission in onConfirmed.
     */
    @Override
    protected void onSetPattern(List<PatternView.Cell> pattern) {
        /* 保存手势密码 */
        PatternManager.savePattern(pattern, this);
    }
}
