/*
 * Keeps a broadcast receiver registered while the service runs and turns each
 * "cn.com.brirerel.mooc.MESSAGE_RECEIVED_ACTION" broadcast into a notification through
 * NotificationDemoLauncher, which opens EmptyActivity. Registration happens on start and is
 * guarded so it happens once, and onDestroy unregisters the receiver.
 */
package cn.com.brirerel.mooc.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.brirerel.mooc.jpush.EmptyActivity;
import cn.com.brirerel.mooc.notification.NotificationDemoLauncher;

public class NotificationService extends Service {
	private MessageReceiver messageReceiver;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		registerMessageReceiver();  // used for receive msg
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The base onStartCommand calls onStart, so this runs twice per start; the null guard in
		// registerMessageReceiver keeps it to one registration.
		registerMessageReceiver();  // used for receive msg
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(messageReceiver);
	}

	/**
	 * Returns early once a receiver exists. On API 33 and later it is registered as not exported,
	 * so other apps' broadcasts do not reach it.
	 */
	public void registerMessageReceiver() {
		if (messageReceiver != null) return;
		messageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(1000);
		filter.addAction("cn.com.brirerel.mooc.MESSAGE_RECEIVED_ACTION");
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(messageReceiver, filter, RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(messageReceiver, filter);
		}
	}

	/**
	 * 实现自定义推送内容处理代码
	 */
	public class MessageReceiver extends BroadcastReceiver {

		@Override
    	public void onReceive(Context context, Intent intent) {
			if ("cn.com.brirerel.mooc.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
				String messge = intent.getStringExtra("content");
				String extras = intent.getStringExtra("extras");
				String title = intent.getStringExtra("title");
				// An empty or missing title falls back to a fixed default, while content and
				// extras are passed on as received, even when null.
				if(TextUtils.isEmpty(title)){
					title = "\u4e91\u6559\u80b2";
				}
				NotificationDemoLauncher.launch(NotificationService.this, EmptyActivity.class, messge, extras,title);
			}
		}
	}

	@Nullable
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
