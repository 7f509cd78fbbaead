/*
 * Builds a full-width dialog at the bottom of the screen from dialog_share, with the AnimUp window
 * animation, and wraps the caller's listener so that every row first dismisses the dialog. show()
 * builds and displays it in one call.
 */
package com.brirerel.jetpack.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.brirerel.jetpack.base.R;

/**
 * Bottom dialog with the share targets (WeChat friends, Moments, QQ, QZone). A tapped row closes
 * the dialog and is passed to the listener, which tells the rows apart by id.
 */
public class ShareDialog extends Dialog {

    private ShareDialog(Activity activity, final View.OnClickListener listener) {
        super(activity, R.style.alertdialog);
        setContentView(R.layout.dialog_share);
        // A tap outside the dialog closes it without calling the listener.
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.AnimUp);
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the caller runs, so the caller can open another
                // screen or dialog right away. A null listener just closes the dialog.
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        // Cancel is wired to the same handler, so the listener also receives tv_cancel taps. Each
        // id must exist in dialog_share, because findViewById returning null here would throw.
        int[] ids = {R.id.rl_share_wx, R.id.rl_share_circle, R.id.rl_share_qq, R.id.rl_share_zone, R.id.tv_cancel};
        for (int id : ids) {
            findViewById(id).setOnClickListener(click);
        }
    }

    public static ShareDialog show(Activity activity, View.OnClickListener listener) {
        ShareDialog dialog = new ShareDialog(activity, listener);
        dialog.show();
        return dialog;
    }
}
