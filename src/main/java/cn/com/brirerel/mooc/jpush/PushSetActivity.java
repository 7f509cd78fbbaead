/*
 * A settings screen that submits a JPush tag set or alias, switches notification styles, and opens
 * the time settings. Validated input is posted as message 1001 (alias) or 1002 (tags) to a
 * handler, and the handler makes the JPush call. The handler is also the retry path: when a
 * callback reports a 6002 timeout and the device is online, the same message is posted again 60 s
 * later. This repeats until a non-timeout result arrives or the network is down.
 */
package cn.com.brirerel.mooc.jpush;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.jpush.android.api.InstrumentedActivity;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.lang.ref.WeakReference;
import java.util.LinkedHashSet;
import java.util.Set;

public class PushSetActivity extends InstrumentedActivity implements View.OnClickListener {

    Button tagButton;
    Button aliasButton;
    Button styleButton1;
    Button styleButton0;
    Button styleButton2;
    Button setTimeButton;

    /**
     * Result of an alias request. Code 0 is success and 6002 is a timeout that schedules a retry.
     * Any other code is logged as an error. Every outcome is shown to the user as a toast.
     */
    private final TagAliasCallback aliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("JPush", "Set tag and alias success");
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("JPush",
                        "Failed to set alias and tags due to timeout. Try again after 60s.");
                if (PushUtils.isConnected(HJApplication.getContext())) {
                    // Re-sends the same alias as message 1001 after 60,000 ms, and the handler
                    // then calls setAliasAndTags again.
                    handler.sendMessageDelayed(handler.obtainMessage(1001, alias), 1000 * 60);
                } else {
                    Log.i("JPush", "No network");
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
                Log.e("JPush", logs);
            }
            PushUtils.showToast(logs, HJApplication.getContext());

        }
    };
    /**
     * Matches the alias callback except that a timeout re-sends the tag set as message 1002.
     */
    private final TagAliasCallback tagCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                Log.i("JPush", "Set tag and alias success");
                break;
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                Log.i("JPush",
                        "Failed to set alias and tags due to timeout. Try again after 60s.");
                if (PushUtils.isConnected(HJApplication.getContext())) {
                    handler.sendMessageDelayed(handler.obtainMessage(1002, tags), 1000 * 60);
                } else {
                    Log.i("JPush", "No network");
                }
                break;
            default:
                logs = "Failed with errorCode = " + code;
                Log.e("JPush", logs);
            }
            PushUtils.showToast(logs, HJApplication.getContext());
        }
    };

    /**
     * The callbacks above refer to this field only when a result arrives, by which time the field
     * has been assigned.
     */
    private final PushMessageHandler handler = new PushMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_set_dialog);
        initViews();
    }

    private void initViews() {
        tagButton = (Button) findViewById(R.id.bt_tag);
        aliasButton = (Button) findViewById(R.id.bt_alias);
        styleButton0 = (Button) findViewById(R.id.setStyle0);
        styleButton1 = (Button) findViewById(R.id.setStyle1);
        styleButton2 = (Button) findViewById(R.id.setStyle2);
        setTimeButton = (Button) findViewById(R.id.bu_setTime);

        tagButton.setOnClickListener(this);
        aliasButton.setOnClickListener(this);

        styleButton0.setOnClickListener(this);
        styleButton1.setOnClickListener(this);
        styleButton2.setOnClickListener(this);

        setTimeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.bt_tag == id) {
            submitTags();

        } else if (R.id.bt_alias == id) {
            submitAlias();
        } else if (R.id.setStyle0 == id) {

            PushUtils.setStyle0(this);

        } else if (R.id.setStyle1 == id) {

            PushUtils.setStyle1(this);
        } else if (R.id.setStyle2 == id) {

            PushUtils.setStyle2(this);
        } else if (R.id.bu_setTime == id) {

            // 设置时间
            Intent intent = new Intent(PushSetActivity.this, SettingActivity.class);
            startActivity(intent);
        }
    }

    private void submitTags() {
        final EditText tagText = (EditText) findViewById(R.id.et_tag);
        // The input is trimmed only at the ends. Spaces after commas stay in the individual tags
        // and go to the validator unchanged.
        String tagsString = tagText.getText().toString().trim();

        if (TextUtils.isEmpty(tagsString)) {
            Toast.makeText(PushSetActivity.this, R.string.push_error_tag_empty, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // ","隔开的多个转换成Set
        String[] sArray = tagsString.split(",");
        // A LinkedHashSet keeps the typed order and drops repeats, so "a,b,a" becomes {a, b}.
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String sTagItme : sArray) {
            // One invalid tag rejects the whole submission, and no request is sent.
            if (!PushUtils.isValidTagAndAlias(sTagItme)) {
                Toast.makeText(PushSetActivity.this, R.string.push_error_tag_gs_empty,
                        Toast.LENGTH_SHORT).show();
                return;
            }
            tagSet.add(sTagItme);
        }

        // The tag set is posted to the handler, which calls setTagsFromMessage on the main thread,
        // and the same path is used for retries.
        handler.sendMessage(handler.obtainMessage(1002, tagSet));
    }

    private void submitAlias() {
        final EditText aliasText = (EditText) findViewById(R.id.et_alias);
        String aliasString = aliasText.getText().toString().trim();

        if (TextUtils.isEmpty(aliasString)) {
            Toast.makeText(PushSetActivity.this, R.string.push_error_alias_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // An alias that fails validation shows the same error text as an invalid tag.
        if (!PushUtils.isValidTagAndAlias(aliasString)) {
            Toast.makeText(PushSetActivity.this, R.string.push_error_tag_gs_empty,
                    Toast.LENGTH_SHORT).show();
            return;
        }

        handler.sendMessage(handler.obtainMessage(1001, aliasString));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back closes this screen and the event is then still passed to the default handling.
            finish();
            break;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Dispatches 1001 to the alias call and 1002 to the tag call on the main thread. A weak
     * reference lets a collected activity drop retries that arrive late.
     */
    private static class PushMessageHandler extends Handler {

        private final WeakReference<PushSetActivity> activityRef;

        private PushMessageHandler(PushSetActivity activity) {
            activityRef = new WeakReference<PushSetActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            PushSetActivity activity = activityRef.get();
            if (activity != null) {

                switch (msg.what) {
                case 1001:
                    activity.setAliasFromMessage(msg);
                    break;
                case 1002:
                    activity.setTagsFromMessage(msg);
                    break;
                default:
                    Log.i("JPush", "Unhandled msg - " + msg.what);
                }
            }
        }

    }

    private void setTagsFromMessage(Message msg) {
        Log.d("JPush", "Set tags in handler.");
        // msg.obj is the Set posted under code 1002, and the alias argument is null because this
        // call sets tags only.
        JPushInterface.setAliasAndTags(HJApplication.getContext(), null, (Set<String>) msg.obj, tagCallback);
    }

    private void setAliasFromMessage(Message msg) {
        Log.d("JPush", "Set alias in handler.");
        // msg.obj is the alias String posted under code 1001, and the tag argument is null because
        // this call sets the alias only.
        JPushInterface.setAliasAndTags(HJApplication.getContext(), (String) msg.obj, null, aliasCallback);
    }

}
