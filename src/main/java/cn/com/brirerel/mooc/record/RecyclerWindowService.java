/*
 * Shows a small non-focusable overlay at the bottom centre of the screen with page progress such
 * as "5/10", driven by started-service commands. Operation 100 with "current_page" and
 * "total_page" extras shows the overlay or updates its text, and operation 101 removes it; any
 * other value, including the default 99, does nothing. Both commands are passed to a Handler,
 * where the visible flag decides between adding the view, updating its text or removing it. The
 * one view inflated in onCreate is reused for every show.
 */
package cn.com.brirerel.mooc.record;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;

public class RecyclerWindowService extends Service {

    private final IBinder binder = new LocalBinder();
    private View floatView;
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    TextView progressText;

    private boolean visible = false;
    private int currentPage;
    private int totalPage;

    public class LocalBinder extends Binder {

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Inflated once and reused: hideView detaches the view without discarding it, so a later
        // show adds the same view again.
        floatView = View.inflate(this, R.layout.toast_show_page, null);
        progressText = (TextView) floatView.findViewById(R.id.tv_progress);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The default return of super.onStartCommand is START_STICKY, and a service restarted
        // under that mode can receive a null intent.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        int operation = intent.getIntExtra("operation", 99);

        switch (operation) {
            case 100:
                // Missing extras become 0, giving the text "0/0".
                currentPage = intent.getIntExtra("current_page", 0);
                totalPage = intent.getIntExtra("total_page", 0);
                handler.sendEmptyMessage(200);
                break;
            case 101:
                handler.sendEmptyMessage(201);
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:// 显示或更新页码
                    if (!visible) {
                        showView(currentPage, totalPage);
                        // Taken from whether the view is actually attached, so if addView threw
                        // inside showView the flag stays false and the next operation 100 tries to
                        // add it again.
                        visible = floatView.getParent() != null;
                    } else {
                        updateProgress(currentPage, totalPage);
                    }
                    break;

                case 201:// 隐藏页码
                    if (visible) {
                        hideView();
                        visible = false;
                    }
                    break;
            }
        }
    };

    private void updateProgress(int currentPage, int totalPage) {
        try {
            // 展示已经浏览的页数 eg: 5/10
            progressText.setText(currentPage + "/" + totalPage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showView(int currentPage, int totalPage) {
        try {
            // 展示已经浏览的页数 eg: 5/10
            progressText.setText(currentPage + "/" + totalPage);

            layoutParams = new WindowManager.LayoutParams();
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.format = PixelFormat.TRANSLUCENT;

            // TYPE_SYSTEM_ALERT windows need the SYSTEM_ALERT_WINDOW permission; without it
            // addView throws, and the exception is caught below.
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            windowManager.addView(floatView, layoutParams);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideView() {
        try {
            if (floatView != null) {
                windowManager.removeView(floatView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // Removes the overlay if it is still attached; removing an unattached view throws, and
        // hideView catches that.
        hideView();
        floatView = null;
        super.onDestroy();
    }
}
