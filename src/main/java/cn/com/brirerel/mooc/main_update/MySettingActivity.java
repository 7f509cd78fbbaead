/*
 * Settings screen that shows the installed version name and sends taps on its rows to feedback,
 * sharing, password change, pattern lock setup, a version check, a display toggle and logout.
 * onCreate builds every view and listener through applyStatusBarPadding, and one onClick handles
 * all the rows. The version check has two parts. fetchVersionInfo requests the server record and
 * stores its codes, name, notes, checksum and URL in fields and in the cache. It then calls the
 * onComplete built by checkVersion, which compares those values with the local version code and
 * picks a forced update, an optional update or an up-to-date dialog. Logout clears the stored
 * login and closes the screen on success.
 */
package cn.com.brirerel.mooc.main_update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.message.FeedbackActivity;
import cn.com.brirerel.mooc.pattern.util.PatternManager;
import cn.com.brirerel.mooc.pattern.util.PatternPrefs;
import cn.com.brirerel.mooc.start.AppUpdateActivity;
import cn.com.brirerel.mooc.start.PasswordModiActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.UserApi;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.StringCallback;
import cn.com.brirerel.openlibrary.okhttputils.request.GetRequest;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class MySettingActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate and used as the Context for intents, toasts, dialogs and
     * resources inside the callbacks.
     */
    private Activity context;
    private TextView versionText;
    private RelativeLayout rlVersionCheck;
    private ToggleButton tbTifShow;

    /**
     * fetchVersionInfo fills minVersionCode and versionCode, and both stay 0 until a fetch parses
     * them. onComplete refreshes localVersionCode from the installed build each time it runs.
     */
    private int minVersionCode;
    private int versionCode;
    private int localVersionCode;

    /**
     * Set from the optional fields of the server record, so a field missing from a later response
     * keeps its earlier value. onComplete reads the release notes from the cache rather than from
     * this field.
     */
    private String versionInfo;
    private String md5CheckCode;
    private String updateUrl;
    private String versionName;

    /**
     * Kept in a field so the dialog's own button listener can dismiss it.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_setting);

        context = this;

        // Despite its name, this call builds the whole screen: title bar, version label, toggle
        // state and every row listener. It must run after setContentView so the views can be
        // found.
        applyStatusBarPadding();
    }

    private void applyStatusBarPadding() {
        RelativeLayout rlTitleBar = (RelativeLayout) this.findViewById(R.id
                .rl_course_collection_header);

        setViewBgColor(rlTitleBar, colorBlue);

        TextView tvLabel = (TextView) this.findViewById(R.id.tv_toolbar_title);
        tvLabel.setText(R.string.str_my_setting);

        ImageView ivReturn = (ImageView) this.findViewById(R.id.iv_toolbar_back);
        ivReturn.setImageResource(R.drawable.icon_return_selector);
        ivReturn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        // versionText must be assigned before showVersion writes to it.
        versionText = (TextView) this.findViewById(R.id.tv_version);

        showVersion();

        RelativeLayout rlFeedback = (RelativeLayout) this.findViewById(R.id
                .rl_feedback);

        rlFeedback.setOnClickListener(this);

        RelativeLayout rlShare = (RelativeLayout) this.findViewById(R.id
                .rl_app_share);

        rlShare.setOnClickListener(this);

        RelativeLayout rlPasswordModi = (RelativeLayout) this.findViewById(R.id
                .rl_password_modi);

        rlPasswordModi.setOnClickListener(this);

        RelativeLayout rlPatternSet = (RelativeLayout) this.findViewById(R.id
                .rl_pattern_set);

        rlPatternSet.setOnClickListener(this);

        rlVersionCheck = (RelativeLayout) this.findViewById(R.id
                .rl_version_check);

        rlVersionCheck.setOnClickListener(this);

        tbTifShow = (ToggleButton) this.findViewById(R.id
                .tb_tof_show);

        // Restores the toggle from the stored option. A value that is neither OPTION_ON nor
        // OPTION_OFF leaves the layout's default checked state.
        int show = ActivityHelper.getTofShowState();

        if (show == AppConstants.OPTION_OFF) {
            tbTifShow.setChecked(false);
        } else if (show == AppConstants.OPTION_ON) {
            tbTifShow.setChecked(true);
        }

        // The toggle uses a click listener, not a checked-change listener, so only user taps save
        // the option. The setChecked calls above write nothing.
        tbTifShow.setOnClickListener(this);

        RelativeLayout rlLoginOut = (RelativeLayout) this.findViewById(R.id
                .rl_login_out);

        rlLoginOut.setOnClickListener(this);
    }

    private void showVersion() {
        // Shows the installed package's version name, not the server's.
        String versionName = ActivityHelper.getLocalVersionName(context);

        versionText.setText("版本：" + versionName);

    }

    @Override
    public void onClick(View view) {
        // One guard for every row except the toggle, so taps that come too close together are
        // dropped; the toggle has already flipped, so its state is always saved.
        if (view.getId() != R.id.tb_tof_show && FastClickUtil.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.rl_feedback: {

                Intent intent = FeedbackActivity.newInstance(context);

                ActivityHelper.startActivity(context, intent);

                break;
            }
            case R.id.rl_app_share: {

                Intent intent = WebMoocActivity.newInstance(context, "");

                ActivityHelper.startActivity(context, intent);

                break;
            }
            case R.id.rl_password_modi: {
                Intent intent = PasswordModiActivity.newInstance
                        (context);
                ActivityHelper.startActivity(context, intent);
                break;
            }
            case R.id.rl_pattern_set: {
                // Stores true under pref_key_pattern_visible before PatternManager.open, so the
                // flag is already saved when the pattern screen starts.
                PatternPrefs.putBoolean("pref_key_pattern_visible",true,context);

                PatternManager.open(context);
                break;
            }
            case R.id.rl_version_check: {
                // Passes the row so checkVersion can disable it for the length of the request.
                checkVersion(rlVersionCheck);
                break;
            }
            case R.id.tb_tof_show: {
                toggleTofShow();
                break;
            }
            case R.id.rl_login_out: {
                // Logout sends the stored user token. The local login is cleared only from the
                // request callback, not here.
                String token = ActivityHelper.getUserToken();

                createAssetManager(token);

                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Logs the user out through UserApi.logout. On success it clears the login, shows a toast and
     * closes this screen. Failure codes 2 and 3 also clear the login but leave the screen open. A
     * network exception only shows a toast, and other failure codes, errors and a cached result do
     * nothing.
     */
    private void createAssetManager(String token) {
        RequestCallback requestCallback = new RequestCallback() {
            @Override
            public void onCacheSuccess(Object object) {

            }

            @Override
            public void onNetException() {
                ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onSuccess(Object object) {
                ActivityHelper.clearLogin(context);
                Toast.makeText(context, R.string.str_logout_success, Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onError(Exception e) {
            }

            @Override
            public void onFailure(int failureCode) {
                if (failureCode == 2 || failureCode == 3){
                    ActivityHelper.clearLogin(context);
                }
            }
        };

        UserApi.logout(context,token,requestCallback);
    }

    /**
     * The ToggleButton has already flipped when this runs, so isChecked is the new state. That
     * state is written under KEY_TOF_SHOW as the string form of OPTION_ON or OPTION_OFF.
     */
    private void toggleTofShow() {
        if (tbTifShow.isChecked()) {
            //按钮处于开启状态
            CacheManager.getInstance(HJApplication.getAppContext()).putString(AppConstants.KEY_TOF_SHOW, "" +
                    AppConstants.OPTION_ON);

        } else {
            //关闭
            CacheManager.getInstance(HJApplication.getAppContext()).putString(AppConstants.KEY_TOF_SHOW, "" + AppConstants
                    .OPTION_OFF);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Acts only on request code 205. If HjMainActivity.instance is null it starts the main
        // activity, then it reports 206 to this screen's caller and closes. Other codes only reach
        // the superclass.
        if(requestCode == 205){
            if(HjMainActivity.instance == null){
                Intent intent = HjMainActivity.newInstance(this);

                ActivityHelper.startActivity(this, intent);
            }

            // The result is set before finish so that the caller receives 206.
            this.setResult(206);

            this.finish();
        }
    }

    public static Intent newInstance(Context context) {
        Intent intent = new Intent(context, MySettingActivity.class);

        return intent;
    }

    /**
     * The row stays disabled until onComplete runs, which blocks overlapping checks.
     * fetchVersionInfo calls onComplete after success, after a non-1 result, after a JSON parse
     * error and after a request error once a fetch has succeeded; otherwise a request error only
     * re-enables the row.
     */
    private void checkVersion(final View rlVersionCheck) {
        rlVersionCheck.setEnabled(false);

        VersionCheckCallback updateCallback = new VersionCheckCallback() {
            @Override
            public void onComplete() {
                rlVersionCheck.setEnabled(true);

                // The notes come from the cache, written by fetchVersionInfo in this or an earlier
                // run, and this local shadows the versionInfo field. Each '|' becomes a line
                // break, so "a|b" shows on two lines.
                String versionInfo = CacheManager.getInstance(HJApplication.getAppContext()).getString
                        ("version_info");
                if(TextUtils.isEmpty(versionInfo) == false){
                    versionInfo = versionInfo.replace("|", "\n");
                }
                localVersionCode = ActivityHelper.getLocalVersionCode(context);
                // Forced update when the minimum is above the local code: min 13 with local
                // 12 passes true as the last argument. Otherwise local 12 against latest 13 offers
                // an optional update. If no fetch has ever succeeded, both codes are still 0, so
                // any positive local code shows the up-to-date dialog.
                if(minVersionCode > localVersionCode){
                    Intent intent = AppUpdateActivity.newInstance(context, versionInfo, versionName, updateUrl, md5CheckCode, versionCode, minVersionCode, localVersionCode, true);

                    // When canStartActivity returns false, a toast is shown instead of starting
                    // the update screen.
                    if(ActivityHelper.canStartActivity(context, intent,false) == true){
                        ActivityHelper.startActivity(context, intent);
                    }else{
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }
                }else if(localVersionCode < versionCode){
                    Intent intent = AppUpdateActivity.newInstance(context, versionInfo, versionName, updateUrl, md5CheckCode, versionCode, minVersionCode, localVersionCode, false);

                    if(ActivityHelper.canStartActivity(context, intent,false) == true){
                        ActivityHelper.startActivity(context, intent);
                    }else{
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                    }
                }else{
                    // Reached when the local code is at least the latest and not below the
                    // minimum, e.g. local 13 with latest 13 and minimum 12.
                    dialog = DialogUtil.createDialog(context,
                            null,
                            R.drawable.popup_icon_hint,
                            getString(R.string.str_version_newest),
                            null,
                            getString(R.string.str_sure),
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            },
                            false);
                }
            }
        };
        fetchVersionInfo(updateCallback);
    }

    private void fetchVersionInfo(final VersionCheckCallback updateCallback) {
        // The request is built from the server base URL plus this app's package name as the
        // applicationId parameter.
        String url = ActivityHelper.getServerUrl(HJApplication.getAppContext()) + "app/version/findOne.do?applicationId=" + HJApplication.getAppContext().getPackageName();

        GetRequest getRequest = OkHttpUtils.get(url).tag(url);

        getRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(String s, Call call, Response response) {
                try {
                    JSONObject rootJson = new JSONObject(s);
                    // A response with no result field counts as success, because result defaults
                    // to 1.
                    int result = 1;
                    if (rootJson.has("result")) {
                        result = rootJson.getInt("result");
                    }
                    // onComplete runs whether result is 1 or not, so the row is re-enabled and the
                    // comparison uses whatever the fields hold, possibly values from an earlier
                    // fetch.
                    if (result == 1) {
                        if (rootJson.has("data")) {
                            JSONObject dataJson = rootJson.getJSONObject("data");
                            try {
                                // Both codes arrive as strings and are parsed in order. If
                                // version_code is missing, minVersionCode has already been
                                // updated, and the caching and optional fields below are skipped.
                                minVersionCode = Integer.parseInt(dataJson.getString("min_version_code"));
                                versionCode = Integer.parseInt(dataJson.getString("version_code"));

                                CacheManager.getInstance(HJApplication.getAppContext()).putString("version_code", String.valueOf(versionCode));
                                CacheManager.getInstance(HJApplication.getAppContext()).putString("min_version_code", String.valueOf(minVersionCode));
                                // Each optional field has its own try, so one missing field does
                                // not stop the others from being read and cached.
                                try {
                                    versionName = dataJson.getString("version_name");
                                    CacheManager.getInstance(HJApplication.getAppContext()).putString("version_name", versionName);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    versionInfo = dataJson.getString("version_info");
                                    CacheManager.getInstance(HJApplication.getAppContext()).putString("version_info", versionInfo);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    md5CheckCode = dataJson.getString("md5_check_code");
                                    CacheManager.getInstance(HJApplication.getAppContext()).putString("md5_check_code", md5CheckCode);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                try {
                                    updateUrl = dataJson.getString("update_url");
                                    CacheManager.getInstance(HJApplication.getAppContext()).putString("update_url", updateUrl);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        updateCallback.onComplete();
                    }else{
                        updateCallback.onComplete();
                    }
                } catch (JSONException e) {
                    // Malformed JSON still reaches onComplete, which then decides from the field
                    // values already held.
                    e.printStackTrace();
                    updateCallback.onComplete();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
                // versionCode is still 0 when no fetch has set it, so there is nothing to compare
                // and the row is only re-enabled. Otherwise onComplete reuses the earlier values.
                if (versionCode == 0) {
                    rlVersionCheck.setEnabled(true);
                } else {
                    updateCallback.onComplete();
                }
            }
        });
    }
}
