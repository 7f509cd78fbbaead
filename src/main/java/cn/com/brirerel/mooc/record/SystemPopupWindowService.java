/*
 * Shows a draggable floating button over other apps while a screen recording runs; a short tap on
 * it stops the recording and returns to a recent task. Commands arrive as started-service intents
 * with an "operation" extra and become Handler messages 200 (show) and 201 (hide). The button's
 * touch listener sends 202 on press and 203 on release. While a press lasts, a pooled worker
 * thread counts 200 ms ticks in holdSeconds; on release a count of at most 1 is treated as a tap
 * and a larger count as a drag. The tap path stops this service, stops RecordScreenActivity's
 * static recordService and switches to the first task from getRecentTasks2.
 */
package cn.com.brirerel.mooc.record;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SystemPopupWindowService extends Service {

    // 显示悬浮按钮
    public static final int OPERATION_SHOW_TIMER = 100;
    // 隐藏悬浮按钮
    public static final int OPERATION_HIDE_TIMER = 101;


    private SharedPreferences preferences;
    private final IBinder binder = new LocalBinder();
    private View floatView;
    WindowManager.LayoutParams layoutParams;
    WindowManager windowManager;
    int touchX;
    int touchY;

    /**
     * True between a handled show and a handled hide; it keeps a second show from adding a second
     * overlay window.
     */
    private boolean visible = false;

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
        preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // A missing extra defaults to show, so a plain start of the service displays the button.
        int operation = intent.getIntExtra("operation", OPERATION_SHOW_TIMER);

        switch (operation) {
            case OPERATION_SHOW_TIMER:
                handler.sendEmptyMessage(200);
                break;
            case OPERATION_HIDE_TIMER:
                handler.sendEmptyMessage(201);
                break;
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 200:// 显示悬浮按钮
                    if (!visible) {
                        // A new floatView is inflated on every show, because removeView drops the
                        // previous one.
                        showAddressView("aesfasdfasdf");
                        visible = true;
                    }
                    break;

                case 201:// 隐藏悬浮按钮
                    if (visible) {
                        removeView();
                        visible = false;
                    }
                    break;
                case 202:
                    // Set before the worker is submitted, so the worker's loop sees true on its
                    // first check.
                    pressed = true;
                    startHoldCounting();
                    break;
                case 203:
                    // Cleared under the same lock the counting thread takes before each increment,
                    // so no tick is added once the release has been handled.
                    synchronized (SystemPopupWindowService.this) {
                        pressed = false;
                    }
                    // 短按才切换状态，长按（拖动）时只重置计数
                    if (holdSeconds <= 1) {
                        // Reached only with 0 or 1 ticks of 200 ms, that is a hold under about 400
                        // ms; a release at 350 ms gives 1 and counts as a tap, while one at 450 ms
                        // gives 2 and counts as a drag.
                        if (imageView != null) {
                            String tag = (String) imageView.getTag();
                            // showAddressView always sets the tag to "action_pause", so a tap on a
                            // freshly shown button takes the second branch.
                            if (tag.equalsIgnoreCase("action_start")) {
                                imageView.setImageResource(R.drawable.play);
                                imageView.setTag("action_pause");
                            } else if (tag.equalsIgnoreCase("action_pause")) {
                                // The steps below then stop the service itself, whose onDestroy
                                // removes the overlay, and that only happens after this handler
                                // call has also stopped the recording and switched tasks.
                                imageView.setImageResource(R.drawable.pause);

                                // 关闭自己
                                stopService(new Intent(SystemPopupWindowService.this, SystemPopupWindowService.class));
                                // 结束录屏
                                if (RecordScreenActivity.recordService.isRecording()) {
                                    RecordScreenActivity.recordService.stopRecording();

                                }

                                // 返回上一次界面
                                List<SystemPopupWindowService.RecentTask> recentTasks = getRecentTasks2();
                                // Takes the first entry left after getRecentTasks2 has dropped the
                                // home activity and entries without a label.
                                if (recentTasks != null && recentTasks.size() > 0) {
                                    switchToTask(recentTasks.get(0));
                                }
                            }
                        }
                    } else {
                        holdSeconds = 0;
                    }

                    break;
            }
        }
    };

    private volatile int holdSeconds = 0;
    private volatile boolean pressed = false;
    /**
     * Static, so one pool of five threads is created lazily on first use and shared by every
     * instance of this service.
     */
    static ExecutorService executor;

    public static ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(5);
        }
        return executor;
    }

    /**
     * Each press submits a loop that sleeps 200 ms and then adds one to holdSeconds while pressed
     * is still true; the loop ends at the first check after release.
     */
    private int startHoldCounting() {
        getExecutor().execute(new Runnable() {

            @Override
            public void run() {
                while (pressed) {
                    try {
                        Thread.sleep(200);
                        synchronized (SystemPopupWindowService.this) {
                            if (pressed) {
                                holdSeconds++;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        return holdSeconds;
    }

    public void removeView() {
        // Nulled after removal, so a second call does nothing.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    public void showAddressView(String address) {

        floatView = View.inflate(this, R.layout.toast_show_address, null);
        floatView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        LogUtils.log("SystemPopupWindowService", "按下");
                        // Raw screen coordinates are used because the window itself moves during a
                        // drag, which would shift coordinates measured relative to the view.
                        touchX = (int) event.getRawX();
                        touchY = (int) event.getRawY();
                        handler.sendEmptyMessage(202);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        LogUtils.log("SystemPopupWindowService", "移动");
                        int moveX = (int) event.getRawX();
                        int moveY = (int) event.getRawY();

                        int durX = moveX - touchX;
                        int durY = moveY - touchY;

                        // Applies only the change since the previous event. For example, a touch at
                        // 100 followed by a move to 130 shifts the window 30 to the right; x counts
                        // from the end edge, so it is subtracted.
                        layoutParams.x = layoutParams.x - durX;
                        layoutParams.y = layoutParams.y + durY;

                        windowManager.updateViewLayout(floatView, layoutParams);
                        // Saved after each move, so the next change is measured from this event
                        // rather than from the press.
                        touchX = (int) event.getRawX();
                        touchY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        handler.sendEmptyMessage(203);
                        break;
                }
                // Consuming every event, DOWN included, keeps the MOVE and UP events coming to
                // this listener.
                return true;
            }
        });
        imageView = (ImageView) floatView.findViewById(R.id.iv_opration_image);
        imageView.setImageResource(R.drawable.play);
        imageView.setTag("action_pause");

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.gravity = Gravity.TOP | Gravity.END;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        // Not focusable, so key input keeps going to the app underneath, and the screen stays on
        // while the button is showing.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        windowManager.addView(floatView, layoutParams);
    }

    ImageView imageView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay if it is still shown, including after the tap path has stopped the
        // service.
        removeView();
    }

    private List<SystemPopupWindowService.RecentTask> getRecentTasks2() {
        final List<SystemPopupWindowService.RecentTask> tasks = new ArrayList<SystemPopupWindowService.RecentTask>();

        final Context context = HJApplication.getAppContext();
        final PackageManager pm = context.getPackageManager();

        final ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for at most 16 tasks and leaves out those that are not currently available to the
        // user.
        final List<ActivityManager.RecentTaskInfo> recentTasks = am.getRecentTasks(
                16, ActivityManager.RECENT_IGNORE_UNAVAILABLE);

        ActivityInfo homeInfo = new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_HOME)
                .resolveActivityInfo(pm, 0);

        int numTasks = recentTasks.size();

        for (int i = 0; i < numTasks; ++i) {
            final SystemPopupWindowService.RecentTask item = new SystemPopupWindowService.RecentTask();
            final ActivityManager.RecentTaskInfo recentInfo = recentTasks.get(i);

            // A copy of the base intent, so the flag changes below leave the RecentTaskInfo's
            // intent untouched; origActivity, when set, replaces the component.
            item.intent = new Intent(recentInfo.baseIntent);
            if (recentInfo.origActivity != null) {
                item.intent.setComponent(recentInfo.origActivity);
            }

            // Don't load the current home activity.
            if (homeInfo != null
                    && homeInfo.packageName.equals(item.intent.getComponent().getPackageName())
                    && homeInfo.name.equals(item.intent.getComponent().getClassName())) {
                continue;
            }

            // Drops FLAG_ACTIVITY_RESET_TASK_IF_NEEDED and adds FLAG_ACTIVITY_NEW_TASK, which is
            // needed to start an activity from a non-activity context.
            item.intent.setFlags((item.intent.getFlags() & ~Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            ResolveInfo resolveInfo = pm.resolveActivity(item.intent, 0);
            if (resolveInfo != null) {
                final ActivityInfo info = resolveInfo.activityInfo;
                final String title = info.loadLabel(pm).toString();

                // Only entries that resolve to an activity with a non-empty label are kept; the
                // label is used just for this check.
                if (title != null && title.length() > 0) {
                    item.taskInfo = recentInfo;
                    tasks.add(item);
                }
            }
        }
        return tasks;
    }

    class RecentTask {

        /**
         * Info of the recent task.
         */
        ActivityManager.RecentTaskInfo taskInfo;
        /**
         * Intent used to launch the recent task again.
         */
        Intent intent;
    }

    private void switchToTask(SystemPopupWindowService.RecentTask r) {
        // A negative id means the task is not running, so it is started again from its saved
        // intent instead.
        if (r.taskInfo.id >= 0) {
            // This is an active task; it should just go to the foreground.
            ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            am.moveTaskToFront(r.taskInfo.id, ActivityManager.MOVE_TASK_WITH_HOME);
        } else if (r.intent != null) {
            Intent intent = r.intent;
            // Marks the launch as coming from recents and places the task above the home screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                    | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.w("Recent", "Unable to launch recent task", e);
            }
        }
    }
}
