/*
 * Dispatches push-service broadcasts by action string. Registration, rich-push callbacks and
 * connection changes are only logged. Custom messages are parsed into a PushBundle and cached
 * under the current uid plus the message ID. Notifications copy that cached bundle under uid plus
 * notification ID and post a NotificationReceived event. Opened notifications start HjMainActivity
 * with the push extras. The two cache keys tie the steps together, and exceptions raised inside
 * onReceive are caught, printed and logged rather than escaping the receiver.
 */
package cn.com.brirerel.mooc.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义推送接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String logTag = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // An intent with no extras leaves bundle null, and the first getString on it throws;
            // the outer catch absorbs that.
            Bundle bundle = intent.getExtras();
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // The registration ID is only logged, not stored anywhere here.
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                LogUtils.log(logTag, "[MyReceiver] 接收Registration Id : " + regId);
                LogUtils.log("push_debug", "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {

                LogUtils.log("push_debug", "[MyReceiver] 接收到自定义消息");
                // 储存到缓存中
                storeMessage(bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {

                LogUtils.log("push_debug", "[MyReceiver] 接收到推送下来的通知");
                // The cache lookup below needs the entry storeMessage wrote for this MSG_ID on
                // MESSAGE_RECEIVED. If it is missing, pushBundle is null and the re-store is
                // skipped.
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                // 获得msg ID
                String msg_id = bundle.getString("cn.jpush.android.MSG_ID");
                // Keys are prefixed with the uid, so a user switch between message and
                // notification makes the lookup miss.
                String uid = ActivityHelper.getUid(HJApplication.getAppContext());
                PushBundle pushBundle = (PushBundle) CacheManager.get(HJApplication.getAppContext())
                        .getAsObject(uid + "_" + msg_id);
                if (pushBundle != null) {
                    // Bundle.getInt yields 0 when the extra is absent. Example: uid "42", msg_id
                    // "abc", notification 7 reads "42_abc" and writes the same bundle again under
                    // "42_7".
                    pushBundle.notifactionId = String.valueOf(notifactionId);
                    String str = ActivityHelper.getUid(HJApplication.getAppContext());
                    // 储存 pushBundle 到对应Uid的缓存中
                    CacheManager.get(HJApplication.getAppContext()).put(str + "_" + pushBundle.notifactionId,
                            pushBundle);
                }
                LogUtils.log(logTag, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                // The event is posted whether or not a cached bundle was found.
                EventBus.getDefault().post(new PushEvents.NotificationReceived());
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {

                LogUtils.log("push_debug", "[MyReceiver] 用户点击打开了通知");
                // 打开主界面
                Intent i = new Intent(context, HjMainActivity.class);
                // All push extras are forwarded so the activity can read the message details.
                i.putExtras(bundle);
                // NEW_TASK is needed because the start comes from a receiver context rather than
                // an activity; CLEAR_TOP finishes any activities stacked above an existing
                // HjMainActivity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.log("push_debug", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: "
                        + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Reads false when the connection extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.log(logTag, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.log(logTag, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log("push_debug", e.toString());
        }

    }

    /**
     * Walks every extra key, fills a PushBundle from the three it recognises, and caches it under
     * uid plus msg_id; NOTIFICATION_RECEIVED later reads this entry.
     */
    private static void storeMessage(Bundle bundle) {

        PushBundle pushBundle = new PushBundle();
        try {
            for (String key : bundle.keySet()) {
                if (key.equals("cn.jpush.android.EXTRA")) {
                    // A null or empty EXTRA is skipped, leaving typeId and dataId at their
                    // defaults.
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String json_key = it.next().toString();
                            if (json_key.equals("typeId")) {
                                // optString returns the value as text, so numeric IDs become
                                // strings.
                                pushBundle.typeId = json.optString(json_key);
                            } else if (json_key.equals("dataId")) {
                                pushBundle.dataId = json.optString(json_key);
                            }
                        }
                    } catch (JSONException e) {
                        // A parse failure only logs; the remaining keys are still processed and
                        // the partly filled bundle is still cached.
                        LogUtils.log(logTag, "Get content extra JSON error!");
                    }
                } else if (key.equals("cn.jpush.android.MESSAGE")) {
                    if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.MESSAGE"))) {
                        continue;
                    }
                    try {
                        JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.MESSAGE"));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String json_key = it.next().toString();
                            if (json_key.equals("content")) {
                                // Only the content field of the MESSAGE JSON is kept; other fields
                                // are ignored.
                                pushBundle.content = json.optString(json_key);
                            }
                        }
                    } catch (JSONException e) {
                        LogUtils.log(logTag, "Get content extra JSON error!");
                    }
                } else if (key.equals("cn.jpush.android.MSG_ID")) {
                    // This value forms the cache key suffix that the notification handler
                    // reconstructs from the same MSG_ID extra.
                    pushBundle.msg_id = bundle.getString(key);

                }

            }

        } catch (Exception e) {
            // Any failure during the scan is swallowed, so whatever was filled in so far is still
            // written to the cache below.
            e.printStackTrace();
        }

        // 得到当前uid
        String uid = ActivityHelper.getUid(HJApplication.getAppContext());
        // 储存 pushBundle 到对应Uid的缓存中
        CacheManager.get(HJApplication.getAppContext()).put(uid + "_" + pushBundle.msg_id, pushBundle);

    }
}
