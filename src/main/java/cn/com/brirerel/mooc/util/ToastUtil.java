/*
 * Shows toasts through one process-wide instance that keeps the last toast and cancels it before
 * showing the next, so messages do not queue. Every overload funnels into show(context, message,
 * duration). That method runs directly when already on the main thread and otherwise posts to a
 * main-looper Handler.
 */
package cn.com.brirerel.mooc.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Shows toasts; a new toast replaces the one still showing. */
public class ToastUtil {

    private static ToastUtil instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Toast toast;

    public static synchronized ToastUtil getInstance() {
        if (instance == null) {
            instance = new ToastUtil();
        }
        return instance;
    }

    public void show(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, String message) {
        show(context, message);
    }

    public void showToast(Context context, String message, int duration) {
        show(context, message, duration);
    }

    public void showToastWithDuration(Context context, String message, int duration) {
        show(context, message, duration);
    }

    public void show(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public void show(final Context context, final String message, final int duration) {
        // A null context is ignored silently.
        if (context == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                // The toast field is only read and written on the main thread, so cancelling and
                // replacing it needs no locking.
                if (toast != null) {
                    toast.cancel();
                }
                // The application context is used, so the toast is not tied to the calling
                // activity.
                toast = Toast.makeText(context.getApplicationContext(), message, duration);
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            handler.post(r);
        }
    }
}
