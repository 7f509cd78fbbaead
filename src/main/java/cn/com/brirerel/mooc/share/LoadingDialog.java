/*
 * Builds a waiting dialog in code: a horizontal row holding a spinner and a text view, with 16 dp
 * of padding. The show variants build a fresh dialog on the context passed in rather than on this
 * instance. Each sets the message, cancelability and cancel listener on that new dialog and then
 * displays it.
 */
package cn.com.brirerel.mooc.share;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A small waiting dialog: a spinner and a message. show, showLoading and create each open a new
 * one on the given context and return it, so the callers keep the returned dialog to dismiss it.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16 dp to pixels, e.g. 32 px on a screen of density 2.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView);
        setContentView(layout);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
    }

    public LoadingDialog show(Context context, CharSequence message, boolean cancelable,
                              DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Calls Dialog's no-argument show on the new dialog, not this three-argument overload.
        dialog.show();
        return dialog;
    }

    public LoadingDialog showLoading(Context context, CharSequence message, boolean cancelable,
                                     DialogInterface.OnCancelListener cancelListener) {
        return show(context, message, cancelable, cancelListener);
    }

    public LoadingDialog create(Context context, CharSequence message, boolean cancelable,
                                DialogInterface.OnCancelListener cancelListener) {
        return show(context, message, cancelable, cancelListener);
    }
}
