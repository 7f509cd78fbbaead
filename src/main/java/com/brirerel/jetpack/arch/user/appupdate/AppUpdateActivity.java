/*
 * Shows an update prompt built from Intent extras, downloads the new APK on confirmation, checks
 * it against an optional MD5 string and hands it to the system installer. newInstance packs the
 * extras. getIntentData, called from init, must fill the fields before initViews reads
 * versionInfo, mVersionName and force. Confirming asks for storage permission, clears the local
 * update path and starts an OkGo download tagged with its URL, so a repeat request or onDestroy
 * can cancel it. The prompt views are hidden while the download runs and are restored on failure.
 * The force flag removes the dismiss button and, on success or back press, closes every activity
 * through AppManager.
 */
package com.brirerel.jetpack.arch.user.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import cn.com.brirerel.tiantian.R;

import com.brirerel.jetpack.base.kotlinmvvm.base.BaseKTActivity;
import com.brirerel.jetpack.base.util.AppKTUtils;
import com.brirerel.jetpack.base.util.AppManager;
import com.brirerel.jetpack.base.util.Utils;
import com.brirerel.jetpack.base.util.html.URLImageGetter;
import com.brirerel.jetpack.base.view.RTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class AppUpdateActivity extends BaseKTActivity implements View.OnClickListener {
    private TextView alert_content, alert_title;
    private RTextView alert_yes, alert_no;
    private String versionInfo, apkDownloadUrl;

    private ProgressBar pb_download;
    private int mMinVersionCode, mVersionCode, mLocalVersionCode;
    private boolean force;
    /**
     * Expected hex MD5 of the downloaded APK. A null or blank value turns the check in
     * matchesMd5CheckCode off.
     */
    private String mMd5CheckCode;
    private Activity mContext;
    private String mVersionName;

    private LinearLayout ll_update_command;
    private View v_line;
    private TextView tv_version_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate because Android rejects window feature requests made
        // after content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_update;
    }

    @Override
    public void initData() { }

    @Override
    public void init() {
        mContext = this;
        getIntentData();
    }

    @Override
    public void initView() { initViews(); }

    private void initViews() {
        alert_content = (TextView) findViewById(com.brirerel.tbs.R.id.alert_content);
        // versionInfo is rendered as HTML, and image tags are resolved by URLImageGetter against
        // this text view.
        alert_content.setText(Html.fromHtml(versionInfo, new URLImageGetter(alert_content, mContext), null));

        pb_download = (ProgressBar) findViewById(R.id.pb_download);

        alert_no = (RTextView) findViewById(com.brirerel.tbs.R.id.alert_no);
        alert_yes = (RTextView) findViewById(com.brirerel.tbs.R.id.alert_yes);
        alert_no.setOnClickListener(this);
        alert_yes.setOnClickListener(this);

        ll_update_command = (LinearLayout) findViewById(R.id.ll_update_command);
        v_line = findViewById(R.id.v_line);

        // A forced update hides the dismiss button, so confirming is the only choice left. Both
        // branches stop a touch outside the window from closing it.
        if (force) {
            alert_no.setVisibility(View.GONE);
            setFinishOnTouchOutside(false);
        } else {
            setFinishOnTouchOutside(false);
        }

        alert_title = (TextView) findViewById(com.brirerel.tbs.R.id.alert_title);
        tv_version_name = (TextView) findViewById(R.id.tv_version_name);
        tv_version_name.setText(mVersionName);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.brirerel.tbs.R.id.alert_no) {
            finish();
        } else if (id == com.brirerel.tbs.R.id.alert_yes) {
            // execUpdate is handed to the base class as the callback for the storage permission
            // request.
            requestPermission(AppKTUtils.storagePermissions, true, () -> execUpdate());
        } else {
            // Only the two buttons register this listener, so any other id here is treated as a
            // bug.
            throw new IllegalStateException("Unexpected value: " + v.getId());
        }
    }

    private void execUpdate() {
        // An existing entry at the update path is deleted. Otherwise the path is created as a
        // directory chain.
        File file = new File(Utils.APK_UPDATE_LOCAL_PATH);
        if (file.exists()) {
            file.delete();
        } else {
            file.mkdirs();
        }
        if (force) {
            execUpdateForce();
        } else {
            execUpdateNormal();
        }
    }

    private void execUpdateForce() { downloadProgress(true); }

    private void install(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Before Android N a plain file URI is accepted by the installer.
            Uri data = Uri.fromFile(file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void execUpdateNormal() { downloadProgress(false); }

    /**
     * Returns true when no checksum is configured, and false for a missing or non-regular file. It
     * streams the file in 8 KB blocks, hex-encodes the digest and compares it case-insensitively
     * with the trimmed expected value. Masking each nibble with 0xf keeps negative bytes right:
     * byte -1 gives (-1 >> 4) & 0xf = 15, so it prints "ff". Any exception counts as a mismatch.
     */
    private boolean matchesMd5CheckCode(File file) {
        if (mMd5CheckCode == null || mMd5CheckCode.trim().isEmpty()) {
            return true;
        }
        if (file == null || !file.isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString().equalsIgnoreCase(mMd5CheckCode.trim());
        } catch (Exception e) {
            return false;
        }
    }

    private void installApkNormal(File file) {
        install(file);
        // The install screen is already launched, so the prompt closes.
        finish();
    }

    private void downloadProgress(boolean force) { downloading(force); }

    private void downloading(final boolean force) {
        // 下载的时候隐藏掉立即升级和稍后再说
        pb_download.setVisibility(View.VISIBLE);
        alert_content.setVisibility(View.GONE);
        ll_update_command.setVisibility(View.GONE);
        v_line.setVisibility(View.GONE);
        tv_version_name.setVisibility(View.GONE);

        // Any earlier request with the same tag is cancelled first, so repeated taps never run two
        // downloads into the same "ttedu.apk" file.
        OkGo.getInstance().cancelTag(apkDownloadUrl);
        GetRequest<File> request = OkGo.<File>get(apkDownloadUrl).tag(apkDownloadUrl);
        request.execute(new FileCallback(Utils.APK_UPDATE_LOCAL_DIR, "ttedu.apk") {
            @Override
            public void onSuccess(Response<File> response) {
                File apk = response.body();
                // On a checksum mismatch the file is deleted and onError is reused to show the
                // error and bring the buttons back.
                if (!matchesMd5CheckCode(apk)) {
                    if (apk != null) {
                        apk.delete();
                    }
                    onError(response);
                    return;
                }
                // 安装
                installApkNormal(apk);
                // For a forced update every activity is closed after the installer starts, so the
                // old version cannot keep running.
                if (force) {
                    AppManager.getInstance().finishAllActivity();
                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                // fraction runs from 0 to 1. For example 0.457 becomes 45, which shows as "45%" in
                // the title and sets the bar to 45.
                String content = String.format(getResources().getString(com.brirerel.tbs.R.string.str_apk_downloading),
                        ((int) (progress.fraction * 100)) + "%");
                alert_title.setText(content);
                pb_download.setProgress((int) (progress.fraction * 100));
            }

            @Override
            public void onError(Response<File> response) {
                // This network-error toast is also shown for a checksum mismatch, because
                // onSuccess routes that case here.
                Toast.makeText(AppUpdateActivity.this, com.brirerel.tbs.R.string.str_net_error, Toast.LENGTH_SHORT).show();
                alert_content.setVisibility(View.VISIBLE);
                ll_update_command.setVisibility(View.VISIBLE);
                pb_download.setVisibility(View.GONE);
                v_line.setVisibility(View.VISIBLE);
                tv_version_name.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling by tag stops the download callbacks from touching views after the activity is
        // gone.
        OkGo.getInstance().cancelTag(apkDownloadUrl);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // With a forced update, backing out closes all activities and ends the process, so the app
        // cannot be used without updating.
        if (force) {
            AppManager.getInstance().finishAllActivity();
            System.exit(0);
        }
    }

    public void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        versionInfo = intent.getStringExtra("versionInfo");
        mVersionName = intent.getStringExtra("versionName");
        apkDownloadUrl = intent.getStringExtra("updateUrl");
        mMd5CheckCode = intent.getStringExtra("md5CheckCode");
        // Each numeric extra falls back to 0 when it is absent.
        mVersionCode = intent.getIntExtra("versionCode", 0);
        mMinVersionCode = intent.getIntExtra("minVersionCode", 0);
        mLocalVersionCode = intent.getIntExtra("local_version", 0);
        force = intent.getBooleanExtra("apk_update_force_flag", false);
    }

    /**
     * The extra keys must match those read in getIntentData. FLAG_ACTIVITY_NEW_TASK lets a caller
     * start this from a non-activity context.
     */
    public static Intent newInstance(Context mContext, String versionInfo, String versionName, String updateUrl, String md5CheckCode,
                                     int versionCode, int minVersionCode, int localVersion, boolean forceFlag) {
        Intent intent = new Intent(mContext, AppUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("versionInfo", versionInfo);
        intent.putExtra("updateUrl", updateUrl);
        intent.putExtra("md5CheckCode", md5CheckCode);
        intent.putExtra("versionCode", versionCode);
        intent.putExtra("minVersionCode", minVersionCode);
        intent.putExtra("local_version", localVersion);
        intent.putExtra("apk_update_force_flag", forceFlag);
        intent.putExtra("versionName", versionName);
        return intent;
    }
}
