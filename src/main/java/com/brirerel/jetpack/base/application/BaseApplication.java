/*
 * Stores the running Application in a static field when onCreate runs and starts the shared
 * utility library with it. Until then, getsApplication returns null.
 */
package com.brirerel.jetpack.base.application;

import android.app.Application;

import com.billy.cc.core.component.CC;
import com.blankj.utilcode.util.LogUtils;

/**
 * 基础Application: 保存全局实例, 初始化工具库, 提供跳转登录界面的入口
 */
public class BaseApplication extends Application {

    private static BaseApplication sApplication;

    /**
     * 是否仅在wifi下下载
     */
    public static boolean isDownloadOnlyWifi = true;

    @Override
    public void onCreate() {
        super.onCreate();
        sApplication = this;
        com.blankj.utilcode.util.Utils.init(this);
    }

    public static BaseApplication getsApplication() {
        return sApplication;
    }

    /**
     * When false, LogUtils output is switched off.
     */
    public void setDebug(boolean isDebug) {
        LogUtils.getConfig().setLogSwitch(isDebug);
    }

    /**
     * 登录失效（code -3 或 HTTP 401）时打开登录界面
     */
    public static void goLoginActivity() {
        // The call is asynchronous and its callback is empty, so callers neither wait for the
        // login screen nor learn its result.
        CC.obtainBuilder("ILoginComponent")
                .setActionName("OPEN_COM_BRIREREL_JETPACK_LOGIN_LOGINACTIVITY")
                .build()
                .callAsyncCallbackOnMainThread((cc, result) -> {
                });
    }
}
