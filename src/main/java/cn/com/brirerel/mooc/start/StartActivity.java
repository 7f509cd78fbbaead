/*
 * Decides where the app goes at launch. With a stored user code, CourseApi.checkAccount runs
 * first: true opens the main screen, false runs UserApi.verifyUser, and any failure of the check
 * still opens the main screen. Without a user code, or when verification fails, a simulated tap on
 * the login entry leads to password login. The activity closes any live main screen before these
 * checks, and it stays in ActivityRegistry from initViews until onDestroy.
 */
package cn.com.brirerel.mooc.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;

import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎页面。
 */
public class StartActivity extends Activity {

    /**
     * Set to the activity itself in initViews before bootMainUI runs, because the request
     * callbacks use it to load the network-error text and to build intents.
     */
    private Context context; // 上下文
    private ImageView logoView; // logo
    private TextView registerView; // 登录入口，点击进入密码登录
    private static final String TAG = "StartActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        initViews();
    }

    @Override
    protected void onPause() {
        //友盟
        MobclickAgent.onPause(this);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //友盟统计
        MobclickAgent.onResume(this);
    }

    private void initViews() {

        context = this;

        logoView = (ImageView) findViewById(R.id.iv_logo);
        registerView = (TextView) findViewById(R.id.tv_start_register);
        // Any main screen instance still alive is told to finish before the launch checks run
        // again.
        if (HjMainActivity.instance != null) {
            HjMainActivity.getInstance().doFinish();
        }
        ActivityRegistry.getInstance().add(this);

        // 启动主界面
        bootMainUI();
    }

    /**
     * The first branch is asynchronous, and every outcome of checkAccount ends in either
     * openMainActivity or verifyAccount. A user code that is null or empty skips the network and
     * goes straight to the login entry.
     */
    public void bootMainUI() {
        String usercode = ActivityHelper.getUserCode();
        // 判断用户是否存在
        if (!TextUtils.isEmpty(usercode)) {
            // The final copy lets the anonymous callback pass the same code on to verifyAccount.
            final String finalAccount = usercode;
            CourseApi.checkAccount(this, usercode, new RequestCallback() {

                @Override
                public void onUpdate(Object data) {
                }

                @Override
                public void onSuccess(Object data) {
                    // The result must be a Boolean. A null would fail on unboxing, and another
                    // type would throw ClassCastException.
                    boolean isSwitch = (Boolean) data;
                    if (isSwitch) {
                        // 打开主界面
                        openMainActivity();
                    } else {
                        // 验证用户
                        verifyAccount(finalAccount);
                    }
                }

                @Override
                public void onError(int errorType) {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context
                            .getResources().getString(R.string.str_net_exception));
                    // 如果查询出现异常，也直接打开主界面
                    openMainActivity();
                }

                @Override
                public void onException(Exception e) {

                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context
                            .getResources().getString(R.string.str_net_exception));
                    // 如果查询出现异常，也直接打开主界面
                    openMainActivity();
                }

                @Override
                public void onNetworkError() {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(), context
                            .getResources().getString(R.string.str_net_exception));
                    // 如果查询出现异常，也直接打开主界面
                    openMainActivity();
                }
            });

        } else {
            // Simulates a tap on the login entry rather than opening login directly, so this path
            // and a user's tap share the same click handling.
            registerView.performClick();
        }
    }

    /**
     * This screen finishes only when canStart allows the intent. Otherwise it stays open and shows
     * a toast.
     */
    private void openMainActivity() {
        // 打开主界面
        Intent intent = HjMainActivity.newInstance(context);
        if (ActivityHelper.canStart(context, intent, false)) {
            ActivityHelper.startActivity(StartActivity.this, intent);
            finish();
        } else {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
        }
    }

    /**
     * 验证用户信息。
     *
     * @param usercode 用户编码
     */
    private void verifyAccount(String usercode) {
        // Success enters the app. Exceptions and network errors show the network toast and then
        // fall back to the login entry.
        RequestCallback cb = new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                ActivityHelper.enterApp(StartActivity.this);
            }

            @Override
            public void onError(int errorType) {
                // Only error types 2 and 3 still enter the app; any other error type goes to the
                // login entry.
                if (errorType == 2 || errorType == 3) {
                    ActivityHelper.enterApp(StartActivity.this);
                } else {
                    registerView.performClick();
                }
            }

            @Override
            public void onException(Exception e) {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context
                        .getResources().getString(R.string.str_net_exception));
                registerView.performClick();
            }

            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context
                        .getResources().getString(R.string.str_net_exception));
                registerView.performClick();
            }

            @Override
            public void onUpdate(Object data) {
            }
        };
        UserApi.verifyUser(context, usercode, cb);
    }

    /**
     * Opens password login with a null second argument. finish() runs even when canStart refuses,
     * so the start screen closes either way.
     */
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_start_register) {
            Intent intent = PasswordLoginActivity.newInstance(this,
                    null);
            if (ActivityHelper.canStart(StartActivity.this, intent,
                    false)) {
                ActivityHelper.startActivity(StartActivity.this, intent);
            }
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the add in initViews so the registry does not keep a destroyed activity.
        ActivityRegistry.getInstance().remove(this);
        // When the application returns no watcher, leak watching is skipped.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null)
            refWatcher.watch(this);
    }

    /**
     * 取得启动activity的intent,静态工厂
     */
    public static Intent newInstance(Context context) {

        Intent intent = new Intent(context, StartActivity.class);
        return intent;
    }
}
