package com.brirerel.jetpack.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.brirerel.jetpack.base.R;

/**
 * A small centre dialog with a spinner and a message, such as "正在提交分享...".
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context) {
        super(context, R.style.alertdialog);
        setContentView(R.layout.fragment_progress_dialog);
    }

    /**
     * Builds and shows a dialog with the message; cancelable decides whether back closes it, and
     * cancelListener, if given, hears that.
     */
    public static MyProgressDialog show(Context context, CharSequence message, boolean cancelable,
                                        DialogInterface.OnCancelListener cancelListener) {
        MyProgressDialog dialog = new MyProgressDialog(context);
        ((TextView) dialog.findViewById(R.id.tvMessage)).setText(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        dialog.show();
        return dialog;
    }
}
