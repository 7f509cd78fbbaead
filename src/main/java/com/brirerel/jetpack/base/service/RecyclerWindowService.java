/*
 * Service that shows a small floating overlay with a current/total page label at the bottom of the
 * screen, driven by start intents. onStartCommand reads the operation extra, stores the page
 * numbers in fields and posts a message to mHandler. The handler adds the overlay on the first
 * show, only updates the label on later shows, and removes it on hide, using isAdded to tell these
 * cases apart. The view is inflated once in onCreate and reused across show and hide cycles, and
 * onDestroy removes it.
 */
package com.brirerel.jetpack.base.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brirerel.jetpack.base.R;

public class RecyclerWindowService extends Service
{
    /**
     * Intent extra keys: OPERATION selects show or hide, and the two page extras are read only for
     * a show.
     */
    public static final String OPERATION      = "operation";
    public static final String CURRENT_PAGE   = "current_page";
    public static final String TOTAL_PAGE     = "total_page";
    public static final int OPERATION_SHOW = 100;
    public static final int OPERATION_HIDE = 101;

    /**
     * Default used when the intent has no operation extra; it matches no case, so nothing happens.
     */
    public static final int OPERATION_NONE = 99;


    /**
     * Private handler message codes, kept separate from the intent operation codes.
     */
    private static final int HANDLE_SHOW_ACTIVITY = 0xC8;

    private static final int HANDLE_HIDE_ACTIVITY = 0xC9;


    private final IBinder binder = new ReceiverServiceBinder();
    private int totalPage;
    private int  currentPage;
    private View view;
    /**
     * True only after addView succeeded, as checked through the view's parent. It decides whether
     * a show adds the overlay or just updates its text.
     */
    private boolean   isAdded = false;
    WindowManager.LayoutParams params;
    WindowManager wmManager;
    TextView tv_progress;

    /**
     * Changes only the label of an overlay already on screen; the layout params are left as they
     * are.
     */
    private void updateToast(int current, int total){

        try
        {
            tv_progress.setText(current + "/" + total);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public class ReceiverServiceBinder extends Binder
    {
        /**
         * Package-private, so only clients in this package can reach the service instance through
         * the binder returned by onBind.
         */
        RecyclerWindowService getService()
        {
            return RecyclerWindowService.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent)
    {
        return binder;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        wmManager = (WindowManager) (getSystemService(WINDOW_SERVICE));
        view = View.inflate(this,R.layout.toast_show_page, null);
        tv_progress = view.findViewById(R.id.tv_progress);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // A null intent skips all handling and goes straight to the base return value.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        int operation = intent.getIntExtra(OPERATION, OPERATION_NONE);
        switch (operation)
        {
            case OPERATION_SHOW :
                currentPage = intent.getIntExtra(CURRENT_PAGE, 0);
                totalPage = intent.getIntExtra(TOTAL_PAGE, 0);

                // Display work is posted to mHandler rather than done here, so show and hide
                // requests run as queued messages in the order they arrived.
                mHandler.sendEmptyMessage(HANDLE_SHOW_ACTIVITY);

                break;

            case OPERATION_HIDE :
                mHandler.sendEmptyMessage(HANDLE_HIDE_ACTIVITY);
                break;

            default :
                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Adds the inflated view as a new overlay window with fresh layout params on each call. The
     * handler calls it only while isAdded is false, because adding a view that is already attached
     * throws.
     */
    public void showToast(int current,int total)
    {
        try
        {
            tv_progress.setText(current+"/"+total);
            params = new WindowManager.LayoutParams();
            params.gravity = Gravity.BOTTOM | Gravity.CENTER ;

            params.height = WindowManager.LayoutParams.WRAP_CONTENT;// 窗口高度
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;// 窗口宽度
            // Not focusable, so touches and keys still reach the app underneath; the screen stays
            // on while the overlay is shown.
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                           | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
            params.format = PixelFormat.TRANSLUCENT;// 图片之外其他地方透明
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;// 设置窗口类型为TYPE_SYSTEM_ALERT
            // If addView throws, the exception is only printed and the view stays detached. The
            // handler then leaves isAdded false, so the next show tries again.
            wmManager.addView(view, params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void hideToast()
    {
        try
        {
            // removeView throws for a view that is not attached; the exception is caught and
            // printed, so onDestroy can call this whether or not the overlay is up.
            if (view!=null) wmManager.removeView(view);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy()
    {
        // The overlay is removed before the view reference is dropped, since removal needs the
        // reference.
        hideToast();
        view = null;
        super.onDestroy();
    }

    /**
     * Created without an explicit Looper, so it binds to the thread that creates the service,
     * which is the main thread; message handling therefore touches the views on the UI thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch(msg.what)
            {
                case HANDLE_SHOW_ACTIVITY:
                    if (!isAdded)
                    {
                        showToast(currentPage, totalPage);
                        // Set from the real parent rather than assumed true, so a failed addView
                        // is retried on the next show message.
                        isAdded = view.getParent() != null;
                    }
                    else {
                        updateToast(currentPage,totalPage);
                    }
                    break;

                case HANDLE_HIDE_ACTIVITY:
                    // A hide before any show, or a second hide, does nothing because isAdded is
                    // already false.
                    if (isAdded)
                    {
                        hideToast();
                        isAdded = false;
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
