/*
 * Shows a borderless update dialog, filled from launch extras, that downloads a new APK, checks it
 * against an MD5 value and hands it to the system installer. Callers build the launch intent with
 * newInstance; onCreate reads those extras, fills the views and asks for storage permission.
 * Tapping yes runs prepareUpdate, which removes any old APK and then installs a file whose MD5
 * matches or downloads a fresh one, and the download callback verifies and installs it. With the
 * force flag set, the decline button is hidden, and starting the installer or pressing back also
 * closes the activities held in ActivityRegistry.
 */
package cn.com.brirerel.mooc.start;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.permission.PermissionUtils;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.Md5Utils;
import cn.com.brirerel.mooc.view.RTextView;
import cn.com.brirerel.mooc.view.HtmlImageGetter;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.FileCallback;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

import pub.devrel.easypermissions.EasyPermissions;

public class AppUpdateActivity extends Activity implements View.OnClickListener {
    private TextView alertTitle;
    private TextView alertContent;
    private RTextView noButton;
    private RTextView yesButton;
    private Activity activity;
    private String versionInfo;
    private String updateUrl;
    private String md5CheckCode;
    private int versionCode;
    private int minVersionCode;
    private int localVersion;
    /**
     * Read from the apk_update_force_flag extra and false when absent; it decides whether the user
     * may decline and whether leaving closes the whole app.
     */
    private boolean forceUpdate;

    private ProgressBar progressBar;
    private LinearLayout updateCommandLayout;
    private View divider;//分割线
    private TextView versionNameView;
    private String versionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView, which follows; the transparent
        // background lets the layout float like a dialog.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.activity_update2);
        activity = this;
        // Registered so that a forced update can close this screen with the others through
        // finishAll; onDestroy removes it again.
        ActivityRegistry.getInstance().addActivity(this);
        // Extras must be read before initViews, which uses versionInfo, versionName and
        // forceUpdate.
        getIntentData();
        initViews();
        // The result only shows a toast on denial, so the download still waits for a tap on yes.
        requestReadAndWrite();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityRegistry.getInstance().removeActivity(this);
    }

    private void initViews() {
        alertContent = (TextView) findViewById(R.id.alert_content);
        // The version notes are HTML, and HtmlImageGetter loads any img tags into this same
        // TextView.
        alertContent.setText(Html.fromHtml(versionInfo, new HtmlImageGetter(alertContent, activity), null));
        progressBar = (ProgressBar) findViewById(R.id.pb_download);
        noButton = (RTextView) findViewById(R.id.alert_no);
        yesButton = (RTextView) findViewById(R.id.alert_yes);
        noButton.setOnClickListener(this);
        yesButton.setOnClickListener(this);
        updateCommandLayout = (LinearLayout) findViewById(R.id.ll_update_command);
        divider = findViewById(R.id.v_line);
        // For a forced update the decline button is removed so yes is the only way on; both
        // branches stop taps outside the window from closing it.
        if (forceUpdate) {
            noButton.setVisibility(View.GONE);
            setFinishOnTouchOutside(false);
        } else {
            setFinishOnTouchOutside(false);
        }
        alertTitle = (TextView) findViewById(R.id.alert_title);
        versionNameView = (TextView) findViewById(R.id.tv_version_name);
        versionNameView.setText(versionName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.alert_no:
                // Declining sends this broadcast action before closing so any receiver for it can
                // carry on; no file is touched.
                Intent intent = new Intent();
                intent.setAction("com.brirerel.mooc.action.MyReceiver");
                sendBroadcast(intent);
                finish();
                break;
            case R.id.alert_yes:
                // Checked again because the request in onCreate may have been denied; without both
                // storage permissions the request is repeated and nothing downloads.
                boolean hasPer = EasyPermissions.hasPermissions(this, permissions);
                if (hasPer) {
                    prepareUpdate();
                } else {
                    requestReadAndWrite();
                }
                break;
        }
    }

    private void prepareUpdate() {
        File file = new File(AppConstants.APK_FILE_PATH);
        //删除已有的apk
        file.delete();
        if (forceUpdate) {
            checkForceUpdate();
        } else {
            checkOptionalUpdate();
        }
    }

    private void checkForceUpdate() {
        // A file is reused only when its MD5 matches md5CheckCode; a missing or mismatched file
        // leads to a download that, on success, also closes the other activities.
        File file = new File(AppConstants.APK_FILE_PATH);
        if (!file.exists()) {
            startDownload(true);
        } else {
            //被修改，就重新下载，否则安装
            boolean fileChanged = !Md5Utils.checkMd5(file, md5CheckCode);
            if (fileChanged) {
                file.delete();
                startDownload(true);
            } else {
                installAndExit(file);
            }
        }
    }

    /**
     * 安装并退出应用
     */
    private void installAndExit(File file) {
        // The installer is started first, then every registered activity, this one and the main
        // screen (when its static instance is set) are finished.
        launchInstaller(file);
        ActivityRegistry.getInstance().finishAll();
        finish();
        if (HjMainActivity.instance != null) HjMainActivity.instance.finish();
    }

    private void launchInstaller(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.fromFile(file);
            // setFlags replaces all flags, so this branch sets only NEW_TASK and the other only
            // the read grant.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    private void checkOptionalUpdate() {
        // Same check as checkForceUpdate, but a verified file only finishes this dialog and leaves
        // the rest of the app open.
        File file = new File(AppConstants.APK_FILE_PATH);
        if (!file.exists()) {
            startDownload(false);
        } else {
            //被修改，就重新下载，否则安装
            boolean fileChanged = !Md5Utils.checkMd5(file, md5CheckCode);
            if (fileChanged) {
                file.delete();
                startDownload(false);
            } else {
                installAndFinish(file);
            }
        }
    }

    private void installAndFinish(File file) {
        launchInstaller(file);
        finish();
    }

    private void startDownload(boolean forceUpdate) {
        // The flag arrives in downloadApk as closeMain and tells the success callback whether to
        // close the other activities too.
        downloadApk(forceUpdate);
    }

    private void downloadApk(final boolean closeMain) {
        // Switches to progress mode: notes, buttons, divider and version name stay hidden until
        // onError restores them or the activity closes.
        progressBar.setVisibility(View.VISIBLE);
        alertContent.setVisibility(View.GONE);
        updateCommandLayout.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        versionNameView.setVisibility(View.GONE);
        // An earlier request tagged with the same URL is cancelled first, so repeated taps on yes
        // do not run two downloads into one file.
        OkHttpUtils.getInstance().cancelTag(updateUrl);
        OkHttpUtils.get(updateUrl).
                tag(updateUrl)                       //
                .execute(new FileCallback(AppConstants.DOWNLOAD_DIR,
                        "hjedu.apk") {
                    @Override
                    public void onSuccess(Object t, Call call, Response response) {
                        File file = (File) t;
                        // 校验通过则安装
                        boolean checkOk = Md5Utils.checkMd5(file, md5CheckCode);
                        if (checkOk) {
                            installAndFinish(file);
                            // closeMain is the force flag, so for a forced update the registered
                            // activities and the main screen are closed after the installer
                            // starts.
                            if (closeMain) {
                                ActivityRegistry.getInstance().finishAll();
                                if (HjMainActivity.instance != null) HjMainActivity.instance.finish();
                            }
                        } else {
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_update_exception));
                            try {
                                if (file != null) file.delete();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            finish();
                        }
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        String tip = getResources().getString(R.string.str_apk_downloading);
                        // progress is a fraction from 0 to 1; for example 0.375 gives (int) 37.5 =
                        // 37, and 37% is formatted into the downloading string for the title and
                        // the bar.
                        String title = String.format(tip, (int) (progress * 100) + "%");
                        alertTitle.setText(title);
                        progressBar.setProgress((int) (progress * 100));
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(AppUpdateActivity.this, R.string.str_net_error, Toast.LENGTH_SHORT).show();
                        // Restores the views hidden by downloadApk so the user can tap yes to
                        // retry.
                        alertContent.setVisibility(View.VISIBLE);
                        updateCommandLayout.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        divider.setVisibility(View.VISIBLE);
                        versionNameView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Missing extras leave null strings, zero version codes and a false force flag; with no intent
     * it only calls finish and returns, leaving all fields at their defaults.
     */
    public void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        versionInfo = intent.getStringExtra("version_info");
        versionName = intent.getStringExtra("version_name");
        updateUrl = intent.getStringExtra("update_url");
        md5CheckCode = intent.getStringExtra("md5_check_code");
        versionCode = intent.getIntExtra("version_code", 0);
        minVersionCode = intent.getIntExtra("min_version_code", 0);
        localVersion = intent.getIntExtra("local_version", 0);
        forceUpdate = intent.getBooleanExtra("apk_update_force_flag", false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super has already finished this screen; for a forced update the other activities are
        // finished too and System.exit(0) ends the process, so the app cannot be used without
        // updating.
        if (forceUpdate) {
            ActivityRegistry.getInstance().finishAll();
            System.exit(0);
        }
    }

    /**
     * Extra keys here must match those read in getIntentData; destVersion goes to version_code and
     * minVersion to min_version_code, and NEW_TASK allows starting it from a non-activity context.
     */
    public static Intent newInstance(Context context, String versionInfo, String versonName, String updateUrl,
                                     String md5, int destVersion, int minVersion, int localVersion, boolean forceUpdate) {
        Intent intent = new Intent(context, AppUpdateActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("version_info", versionInfo);
        intent.putExtra("update_url", updateUrl);
        intent.putExtra("md5_check_code", md5);
        intent.putExtra("version_code", destVersion);
        intent.putExtra("min_version_code", minVersion);
        intent.putExtra("local_version", localVersion);
        intent.putExtra("apk_update_force_flag", forceUpdate);
        intent.putExtra("version_name", versonName);
        return intent;
    }

    /*******************************接受android6.0权限申请回调**************************************/

    String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    public void requestReadAndWrite() {
        // Request code 16 must match the case handled in onRequestPermissionsResult.
        PermissionUtils.requestPermissions(this, permissions, 16);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only a denial is reported; a grant starts nothing, so the user still taps yes to begin.
        switch (requestCode) {
            case 16:
                boolean hasPermission = PermissionUtils.verifyPermissions(grantResults);
                if (!hasPermission) {
                    Toast.makeText(this, "权限被拒绝", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
