/*
 * Asks the update server for the newest app version, compares it with the installed versionCode,
 * and then opens the update screen as forced or optional, or tells the user the app is already
 * current. Both public entry points go through checkUpdate, which reads the local version and
 * posts the request. The response handler fills the instance fields (version codes, name, md5,
 * download URL, info), and the callbacks read them afterwards, so those values only mean anything
 * once onSuccess has run. Requests are tagged with their URL, so a new check cancels one still
 * pending. A static helper also reports whether the app's process is in the foreground.
 */
package com.brirerel.jetpack.arch.util;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.brirerel.jetpack.arch.application.ArchApplication;
import com.brirerel.jetpack.arch.user.appupdate.AppUpdateActivity;
import com.brirerel.jetpack.base.bean.user.QAppVersion;
import com.brirerel.jetpack.base.callback.UpdateCallBack;
import com.brirerel.jetpack.base.common.DialogUtil;
import com.brirerel.jetpack.base.kotlinmvvm.net.url.ApiUrlUtil;
import com.brirerel.jetpack.base.mmkv.ACacheUtil;
import com.brirerel.tbs.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检测app更新
 */
public class AppUpdateUtil {

    private Context mContext;
    /**
     * Lowest version the server still accepts; an installed version below it triggers the forced
     * update.
     */
    private int mMinVersionCode;
    /**
     * Filled from the server's "data" object; a field whose key is missing or unreadable keeps its
     * previous value, or null before any successful check.
     */
    private String apkDownloadUrl, update_url, mMd5CheckCode, mVersionName, versionInfo, apkName;
    private int mVersionCode; // 版本号码
    /**
     * Installed versionCode, or 0 when the package lookup fails.
     */
    private int mLocalVersionCode;
    /**
     * Kept in a field so the OK button's listener can dismiss the same dialog it belongs to.
     */
    private Dialog dialog; // 弹框
    private File downloadFile;

    public AppUpdateUtil(Context context) {
        mContext = context;
    }

    /**
     * 主动检测更新
     *
     * @param view
     */
    public void versionCheck(final View view) {
        if (NetworkUtils.isConnected()) {
            // Disabled so repeated taps cannot start overlapping checks; both callback branches
            // enable it again.
            view.setEnabled(false);
            checkUpdate(new UpdateCallBack() {
                @Override
                public void onSuccess() {
                    view.setEnabled(true);
                    // Forced wins because it is tested first: with min 5, local 4 and latest 6,
                    // both conditions hold, but the screen opens with the forced flag true.
                    if (mMinVersionCode > mLocalVersionCode) { // 强制更新
                        Intent intent = AppUpdateActivity.newInstance(mContext, versionInfo, mVersionName, apkDownloadUrl, mMd5CheckCode, mVersionCode, mMinVersionCode,
                                mLocalVersionCode, true);
                        mContext.startActivity(intent);
                    } else if (mLocalVersionCode < mVersionCode) { // 提示更新
                        Intent intent = AppUpdateActivity.newInstance(mContext, versionInfo, mVersionName, apkDownloadUrl, mMd5CheckCode, mVersionCode, mMinVersionCode,
                                mLocalVersionCode, false);
                        mContext.startActivity(intent);
                    } else { // 不需要更新
                        // Installed version is equal to or above the latest one; this also happens
                        // when the server gave no usable versionCode, which leaves it at 0.
                        dialog = DialogUtil.showAlert(mContext, "提示", R.drawable.popup_icon_hint, mContext.getString(R.string.str_version_newest),
                                null, mContext.getString(R.string.str_sure), null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }, false);
                    }
                }

                @Override
                public void onError(String msg) {
                    view.setEnabled(true);
                    // The server's msg is shown when present; a null or empty message falls back
                    // to the generic network-error text.
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtils.showShort(R.string.str_net_error);
                    } else {
                        ToastUtils.showShort(msg);
                    }
                }
            });
        } else {
            ToastUtils.showShort(R.string.str_net_error);
        }
    }

    /**
     * Outcome of the last automatic check: -1 means no update is needed, 0 means forced, 1 means
     * optional.
     */
    private int result;

    /**
     * 自动检测版本更新
     */
    public void checkVersionUpdate() {
        // Background variant: it never disables a view, skips the network precheck and shows
        // nothing on failure.
        checkUpdate(new UpdateCallBack() {
            @Override
            public void onSuccess() {
                result = -1;
                // Same precedence as versionCheck, so a forced update overrides an optional one.
                if (mLocalVersionCode < mMinVersionCode) {
//                    弹出界面，无法返回，强制更新
                    result = 0;
                } else if (mLocalVersionCode < mVersionCode) {
//                    弹出界面
                    result = 1;
                }
                if (result != -1) {
                    if (result == 0) {
                        // The intent is built with the application context but started from
                        // mContext.
                        Intent intent = AppUpdateActivity.newInstance(ArchApplication.getsApplication(), versionInfo, mVersionName, apkDownloadUrl, mMd5CheckCode,
                                mVersionCode, mMinVersionCode, mLocalVersionCode, true);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = AppUpdateActivity.newInstance(ArchApplication.getsApplication(), versionInfo, mVersionName, apkDownloadUrl, mMd5CheckCode,
                                mVersionCode, mMinVersionCode, mLocalVersionCode, false);
                        mContext.startActivity(intent);
                    }
                }
            }

            // Errors are swallowed on purpose, so an automatic check never interrupts the user.
            @Override
            public void onError(String msg) {

            }
        });
    }

    private void checkUpdate(UpdateCallBack callBack) {
        // Read again on each check so the comparison uses the currently installed version.
        mLocalVersionCode = getLocalVersionCode();
        getUpdateInfo(ApiUrlUtil.getAppUpdateUrl(), callBack); // 获取服务器的版本信息
    }

    /**
     * 获取服务器信息
     */
    private void getUpdateInfo(String url, final UpdateCallBack callBack) {
        mLocalVersionCode = getLocalVersionCode();
        // The request body is a QAppVersion built from these fixed arguments and serialized to
        // JSON with Gson.
        QAppVersion qAppVersion = new QAppVersion(0, "ttyjy");
        String jsonUpdate = new Gson().toJson(qAppVersion);

        // Cancels any request still running under the same tag, so only the latest check reports
        // back.
        OkGo.getInstance().cancelTag(url);
        PostRequest<String> request = OkGo.<String>post(url) //
                .tag(url) //
                .upJson(jsonUpdate) //
                .headers("User-Agent", "Android") //
        ;

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    // A body that is not JSON throws JSONException, which is caught below and ends
                    // in onError(null).
                    JSONObject jsonObject = new JSONObject(response.body());
                    // A response without "code" counts as success (0).
                    int resultCode = 0;
                    if (jsonObject.has("code")) {
                        resultCode = jsonObject.getInt("code");
                    }
                    // Any nonzero code forwards the server's "msg", or null when it has none.
                    if (resultCode != 0) {
                        String requestMessage = null;
                        if (jsonObject.has("msg")) {
                            requestMessage = jsonObject.getString("msg");
                        }
                        callBack.onError(requestMessage);
                        return;
                    }
                    if (jsonObject.has("data")) {
                        JSONObject appUpdateJb = jsonObject.getJSONObject("data");
                        // Each field is parsed in its own try, so one missing or malformed key
                        // does not stop the others. versionCode arrives as a string, so "12"
                        // becomes 12; a non-numeric value leaves the old number in place.
                        try {
                            mVersionCode = Integer.parseInt(appUpdateJb.getString("versionCode"));
                            // The newest version is cached only when parsing succeeded.
                            ACacheUtil.Account.setVersionCodeNewest(mVersionCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            mVersionName = appUpdateJb.getString("versionName");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            mMinVersionCode = Integer.parseInt(appUpdateJb.getString("minVersionCode"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            mMd5CheckCode = appUpdateJb.getString("md5CheckCode");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            apkDownloadUrl = appUpdateJb.getString("updateUrl");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            apkName = appUpdateJb.getString("apkName");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            versionInfo = appUpdateJb.getString("versionInfo");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even if every field failed to parse, leaving the callers to compare
                        // whatever values remain.
                        callBack.onSuccess();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached on a JSON error or when a success response has no "data".
                callBack.onError(null);
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                // A transport or HTTP failure reports null, so versionCheck shows the generic
                // network-error toast.
                callBack.onError(null);
            }
        });
    }

    /**
     * Returns the versionCode of this app's own package from PackageManager. A failed lookup
     * yields 0, so any positive minimum on the server then forces an update.
     */
    private int getLocalVersionCode() {
        int localVersion = 0;
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packageInfo;
            try {
                packageInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
                localVersion = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    public static boolean isAppOnForeground(Context context) {
        try {
            String packageName = context.getPackageName();
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // The app counts as foreground when its process has foreground importance. No process
            // list or a SecurityException yields false.
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null && !TextUtils.isEmpty(packageName)) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    // Matches the process name to the package name ignoring case, so only the
                    // process named exactly after the package can count.
                    if (packageName.equalsIgnoreCase(process.processName)
                            && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }

}
