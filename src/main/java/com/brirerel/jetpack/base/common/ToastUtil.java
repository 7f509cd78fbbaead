/*
 * Process-wide singleton that shows short messages with Toasty on the main thread. Every showToast
 * overload ends in a runnable posted to the main-looper handler. That runnable creates one Toast
 * on first use and afterwards rewrites its text and duration.
 */
package com.brirerel.jetpack.base.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.brirerel.jetpack.base.R;

import es.dmoral.toasty.Toasty;

/**
 * 文件描述：Toast Util</br>
 */
public class ToastUtil {
    /**
     * Bound to the main looper, so showToast may be called from any thread. The toast itself is
     * touched only inside the posted runnables.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private volatile static ToastUtil sToastUtil;

    public static ToastUtil getInstance() {
        if (sToastUtil == null) {
            synchronized (ToastUtil.class) {
                if (sToastUtil == null) {
                    sToastUtil = new ToastUtil();
                }
            }
        }
        return sToastUtil;
    }
    /**
     * Read and written only inside those runnables, so all access happens on the main thread.
     */
    private Toast mToast = null;

    public void showToast(Context context, String tips) {
        // Only this two-argument overload drops messages containing Socket; the overloads taking a
        // duration still show them.
        if (!TextUtils.isEmpty(tips) && tips.contains("Socket")) {
            return;
        }
        showToast(context, tips, Toast.LENGTH_SHORT);
    }

    public void showToast(Context context, int tips) {
        showToast(context, tips, Toast.LENGTH_SHORT);
    }

    public void showToast(final Context context, final String tips, final int duration) {
        // Null or empty text is ignored before anything is posted.
        if (TextUtils.isEmpty(tips))
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // One Toast is reused. Later calls replace its text and duration instead of
                // queuing new toasts, and the application context of the first call stays attached to it.
                if (mToast == null) {
                    mToast =  Toasty.info(context.getApplicationContext(), tips,duration);
                    mToast.show();
                } else {
                    TextView mText = mToast.getView().findViewById(
                            R.id.toast_text);
                    mText.setText(tips);
                    mToast.setDuration(duration);
                    mToast.show();
                }
            }
        });

    }

    /**
     * No empty check here. The resource is resolved inside the runnable, so an invalid id throws
     * on the main thread, not in the caller.
     */
    public void showToast(final Context context, final int tips, final int duration) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                CharSequence tip = context.getResources().getText(tips);
                if (mToast == null) {
                    //第三方 toast
                    mToast =  Toasty.info(context.getApplicationContext(), tip,duration);

                    mToast.show();
                } else {

                    TextView mText = mToast.getView().findViewById(
                            R.id.toast_text);
                    mText.setText(tip);
                    mToast.setDuration(duration);
                    mToast.show();
                }
            }
        });

    }
}
