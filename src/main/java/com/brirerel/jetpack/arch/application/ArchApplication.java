/*
 * Application startup that returns early outside the main process, then sets up networking,
 * component calls, the X5 web core, push, crash reporting and a background update task. Finally it
 * replaces a stored token when the re-login flag is set. onTerminate removes the memory callback
 * and stops the update work. tbsInit and startLoginActivity are static helpers.
 */
package com.brirerel.jetpack.arch.application;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.ProcessUtils;
import com.brirerel.jetpack.arch.service.AppUpdateService;
import com.brirerel.jetpack.arch.service.JobSchedulerManager;
import com.brirerel.jetpack.base.application.BaseApplication;
import com.brirerel.jetpack.base.mmkv.ACacheUtil;
import com.brirerel.jetpack.base.mvvm.http.HttpHelper;
import com.lzy.okgo.OkGo;
import com.mob.MobSDK;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.UUID;

public class ArchApplication extends BaseApplication {


    /**
     * Kept so onTerminate can unregister the same instance.
     */
    MemoryTrim mMemoryTrim;

    @Override
    public void onCreate() {
        super.onCreate();
        // 只初始化主进程，其余进程直接跳过
        if (!ProcessUtils.isMainProcess()) {
            return;
        }

        setDebug(false);

        mMemoryTrim = new MemoryTrim(this);
        registerComponentCallbacks(mMemoryTrim);

        new HttpHelper
                .Builder(this)
                .initOkHttp()
                .createRetrofit("https://app-server.example/")
                .build();

        // Debug and verbose logging are off; remote component calls are on.
        CC.init(this);
        CC.enableDebug(false);
        CC.enableVerboseLog(false);
        CC.enableRemoteCC(true);

        tbsInit();

        //okGo
        OkGo.getInstance().init(this);

        //MobSDK 初始化
        MobSDK.init(this);

        // From Android O, background service starts are restricted, so the update work goes
        // through JobScheduler instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startService(new Intent(this, AppUpdateService.class));
        } else {
            JobSchedulerManager.getJobSchedulerInstance(this).
                    startJobScheduler();
        }

        // Bugly
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);


        // 关闭 JPush 日志
        JPushInterface.setDebugMode(false);
        // 初始化 JPush
        JPushInterface.init(this);


        // With a token present and the flag set, the token becomes a random UUID and the flag is
        // cleared, so the old token is not reused.
        if (!TextUtils.isEmpty(ACacheUtil.Account.getToken()) && ACacheUtil.Account.getAgainLogin()) {
            ACacheUtil.Account.setToken(UUID.randomUUID().toString());
            ACacheUtil.Account.setAgainLogin(false);
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before classes from secondary dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onTerminate() {
        unregisterComponentCallbacks(mMemoryTrim);

        // Mirrors onCreate's SDK_INT split to stop whichever update mechanism was started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            stopService(new Intent(this, AppUpdateService.class));
        } else {
            JobSchedulerManager.getJobSchedulerInstance(this).
                    stopJobScheduler();
        }
        super.onTerminate();
    }


    public static void tbsInit() {

        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", false);
        QbSdk.initTbsSettings(map);
        //非wifi情况下，主动下载x5内核
        QbSdk.setDownloadWithoutWifi(true);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功，否则表示x5内核加载失败，会自动切换到系统内核。
                Log.d("app", " onViewInitFinished is " + arg0);
                // Saves whether the X5 core loaded so other code can check it.
                ACacheUtil.Account.setTbsInit(arg0);

            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        QbSdk.initX5Environment(getsApplication(), cb);

    }


    /**
     * 启动登录界面
     */
    public static void startLoginActivity() {
        // Async call to the login component's open action; the empty callback ignores the result.
        CC.obtainBuilder("ILoginComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_LOGIN_LOGINACTIVITY")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                });
    }


}
