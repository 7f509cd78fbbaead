/*
 * A push-service test screen that shows device, app key, package and version details. Its buttons
 * start, stop and resume the JPush service, fetch the registration ID and open the tag and alias
 * settings screen. Every push call is made with the application context from HJApplication, not
 * with this activity.
 */
package cn.com.brirerel.mooc.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;

public class MainActivity extends InstrumentedActivity implements View.OnClickListener {

    private Button initButton;
    private Button settingButton;
    private Button stopPushButton;
    private Button resumePushButton;
    private Button registrationIdButton;
    private TextView regIdText;
    private EditText messageEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        initViews();
    }

    private void initViews() {

        TextView imeiText = (TextView) findViewById(R.id.tv_imei);
        // The label is filled only when a non-null IMEI comes back. Otherwise the layout's own
        // text stays.
        String imeiStr = PushUtils.getImei(HJApplication.getContext(), "");
        if (null != imeiStr) {
            imeiText.setText("IMEI: " + imeiStr);
        }

        TextView appkeyText = (TextView) findViewById(R.id.tv_appkey);
        String appkeyStr = PushUtils.getAppKey(HJApplication.getContext());
        // A null app key is shown as an error label instead of the text "null".
        appkeyText.setText("AppKey: " + (null == appkeyStr ? "AppKey异常" : appkeyStr));
        regIdText = (TextView) findViewById(R.id.tv_regId);
        regIdText.setText("RegId:");

        String packageStr = MainActivity.this.getPackageName();
        TextView pkgNameText = (TextView) findViewById(R.id.tv_package);
        pkgNameText.setText("PackageName: " + packageStr);

        String deviceInfoStr = PushUtils.getDeviceId(HJApplication.getContext());
        TextView deviceIdText = (TextView) findViewById(R.id.tv_device_id);
        deviceIdText.setText("deviceId:" + deviceInfoStr);

        String versionStr = PushUtils.getVersion(HJApplication.getContext());
        TextView versionText = (TextView) findViewById(R.id.tv_version);
        versionText.setText("Version: " + versionStr);

        initButton = (Button) findViewById(R.id.init);
        initButton.setOnClickListener(this);

        stopPushButton = (Button) findViewById(R.id.stopPush);
        stopPushButton.setOnClickListener(this);

        resumePushButton = (Button) findViewById(R.id.resumePush);
        resumePushButton.setOnClickListener(this);

        registrationIdButton = (Button) findViewById(R.id.getRegistrationId);
        registrationIdButton.setOnClickListener(this);

        settingButton = (Button) findViewById(R.id.setting);
        settingButton.setOnClickListener(this);

        messageEdit = (EditText) findViewById(R.id.msg_rec);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.init:
            initPush();
            break;
        case R.id.setting:
            Intent intent = new Intent(MainActivity.this, PushSetActivity.class);
            // Starts the settings screen through ActivityHelper instead of calling startActivity
            // directly.
            ActivityHelper.startActivity(this, intent);
            break;
        case R.id.stopPush:
            JPushInterface.stopPush(HJApplication.getContext());
            break;
        case R.id.resumePush:
            JPushInterface.resumePush(HJApplication.getContext());
            break;
        case R.id.getRegistrationId:
            // An empty registration ID is treated as a failed push start: a toast is shown and the
            // label is left unchanged.
            String rId = JPushInterface.getRegistrationID(HJApplication.getContext());
            if (!rId.isEmpty()) {
                regIdText.setText("RegId:" + rId);
            } else {
                Toast.makeText(MainActivity.this, "Get registration fail, JPush init failed!",
                        Toast.LENGTH_SHORT).show();
            }
            break;
        }
    }

    /**
     * 初始化推送组件
     */
    private void initPush() {
        // Runs only when the init button is tapped, so the stop, resume and ID buttons act on
        // whatever state the service is already in.
        JPushInterface.init(HJApplication.getContext());
    }
}
