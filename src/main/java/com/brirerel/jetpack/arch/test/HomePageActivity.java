/*
 * A test menu screen: each TextView in the data-bound layout opens one feature when clicked. Most
 * entries use CC calls addressed by component name and action name. The Kotlin demo and home
 * entries start activities directly, and the MMKV entry writes and reads a User locally. Calls
 * made with callAsyncCallbackOnMainThread show the "message" value from the result as a toast. The
 * other-app entry makes a synchronous call and falls back to an autostart settings screen when it
 * fails.
 */
package com.brirerel.jetpack.arch.test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import cn.com.brirerel.tiantian.R;

import com.billy.cc.core.component.CC;
import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.IComponentCallback;
import com.brirerel.jetpack.arch.application.ArchApplication;
import com.brirerel.jetpack.arch.home.HomeActivity;
import com.brirerel.jetpack.base.bean.test.User;
import com.brirerel.jetpack.base.common.ToastUtil;
import com.brirerel.jetpack.base.kotlinmvvm.demo.ui.DemoKTActivity;
import com.brirerel.jetpack.base.mmkv.ACache;
import com.brirerel.jetpack.base.util.Util;
import com.brirerel.jetpack.demo.databinding.ActivityHomepageBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class HomePageActivity extends AppCompatActivity {

    /**
     * Set in onCreate; every click listener reaches its view through this binding.
     */
    private ActivityHomepageBinding activityHomepageBinding;

    private static final String TAG = HomePageActivity.class.getSimpleName();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates the layout, sets it as content and returns the binding. It must come first
        // because all listeners below read fields of the binding.
        activityHomepageBinding = DataBindingUtil.setContentView(this, R.layout.activity_homepage);
        // 生命周期监听
        activityHomepageBinding.tvLifecycle.setOnClickListener((view) ->
                CC.obtainBuilder("IJetParkComponent")
                        .setActionName("OPEN_COM_BRIREREL_JETPACK_LIFECYCLE_LIFECYCLEMAINACTIVITY")
                        .build()
                        .callAsync()
        );

        // webView 加载
        activityHomepageBinding.tvWebview.setOnClickListener(view -> {
            // These entries go to the component as CC params, keyed "url" and "title".
            Map<String, Object> map = new HashMap<>();
            String url = "file:///android_asset/aidl.html";
            String title = "aidl";
            map.put("url", url);
            map.put("title", title);
            CC.obtainBuilder("IWebviewComponent")
                    .setActionName("OPEN_COM_BRIREREL_JETPACK_WEBVIEW_WEBACTIVITY")
                    .addParams(map)
                    .build()
                    .callAsync();

        });

        // mmkv 数据缓存
        activityHomepageBinding.tvMmkv.setOnClickListener(view -> {
            // 存储对象
            ACache.getInstance().with().
                    encode("ACCOUNT", new User.Builder()
                            .withEmail("sample.user.example")
                            .withId(1L)
                            .withName("sample_user")
                            .build());
            //取出对象
            User parcelable = ACache.getInstance().with().decodeParcelable("ACCOUNT", User.class);
            // The same "ACCOUNT" key is written and then read back, so the log shows the User that
            // was just stored.
            Log.e(TAG,parcelable.toString());
        });

        // 跳转到 LiveDataActivity
        activityHomepageBinding.tvLivedata.setOnClickListener(view ->
                CC.obtainBuilder("IJetParkComponent")
                        .setActionName("OPEN_COM_BRIREREL_JETPACK_LIVEDATA_LIVEDATAACTIVITY")
                        .build()
                        .callAsync());

        // 通过CC组件调用跳转到 DemoActivity
        activityHomepageBinding.tvMwwmDemo.setOnClickListener(view -> {
            // The callback variant delivers onResult on the main thread, which allows the toast to
            // be shown directly.
            CC.obtainBuilder("IArchComponent")
                    .setActionName("OPEN_COM_BRIREREL_JETPACK_ARCH_DEMO_DEMOACTIVITY")
                    .build()
                    .callAsyncCallbackOnMainThread(new IComponentCallback() {
                        @Override
                        public void onResult(CC cc, CCResult result) {
                            // The value is cast to String; a result map without "message" gives
                            // null here.
                            String message = (String) result.getDataMap().get("message");
                            ToastUtil.getInstance().showToast(ArchApplication.getsApplication(), message);
                        }
                    });
        });

        // 调用其他App组件，调用失败时打开自启动设置页
        activityHomepageBinding.tvOtherApp.setOnClickListener(view -> {
            // The synchronous call runs on the UI thread inside the click, so the screen waits
            // until the other app's component answers or the call fails.
            CCResult result = CC.obtainBuilder("demo.Main").setActionName("showMain").build().call();
            boolean isSuccess = result.isSuccess();
            if (!isSuccess) {
                startActivity(Util.getAutostartSettingIntent(ArchApplication.getsApplication()));
            }
        });

        // 跳转到Kotlin Demo
        activityHomepageBinding.tvKotlin.setOnClickListener(view ->
                startActivity(new Intent(this, DemoKTActivity.class)));

        // 主页
        activityHomepageBinding.tvHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An explicit intent; the HomeActivity screen is started without going through CC.
                startActivity(new Intent(HomePageActivity.this, HomeActivity.class));
            }
        });

        // 登录
        activityHomepageBinding.tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the demo entry: an async call whose result message is shown as a
                // toast on the main thread.
                CC.obtainBuilder("ILoginComponent")
                        .setActionName("OPEN_COM_BRIREREL_JETPACK_LOGIN_LOGINACTIVITY")
                        .build()
                        .callAsyncCallbackOnMainThread(new IComponentCallback() {
                            @Override
                            public void onResult(CC cc, CCResult result) {
                                String message = (String) result.getDataMap().get("message");
                                ToastUtil.getInstance().showToast(ArchApplication.getsApplication(), message);
                            }
                        });
            }
        });

    }

    @Override
    protected void onResume() {
        // Nothing is done on resume beyond the superclass behaviour.
        super.onResume();

    }

}
