/*
 * Builds and shows an AlertDialog from an optional title, icon, message, content view and up to
 * two buttons, and keeps the last one made in a static field so dismiss() can close it from
 * anywhere. Every overload and show method funnels into the ten-argument createDialog. Button
 * handlers are attached after show(), because only then does getButton return the Button views.
 * Each handler runs the caller's listener and then closes the dialog. A dismiss listener clears
 * the static field only while it still points at that same dialog.
 */
package cn.com.brirerel.mooc.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

/**
 * Confirm dialogs: a title, an icon, a message or a content view, and two buttons whose
 * listeners are called with the tapped button; the dialog then closes, as a plain dialog's buttons close it.
 * The dialog is shown at once and stays the current one until dismissed.
 */
public class DialogUtil {

    /**
     * Only one dialog is tracked at a time. A newer dialog replaces the reference to an older one,
     * which stays on screen but can no longer be closed through dismiss().
     */
    private static Dialog current;

    /**
     * Same as the full overload, with no content view.
     */
    public static Dialog createDialog(Context context, String title, int iconRes, String message,
                                      String confirmText, String cancelText,
                                      View.OnClickListener confirmListener, View.OnClickListener cancelListener,
                                      boolean cancelable) {
        return createDialog(context, title, iconRes, null, message, confirmText, cancelText,
                confirmListener, cancelListener, cancelable);
    }

    /**
     * An empty or null title, message, confirmText or cancelText leaves that part out, and an
     * iconRes of 0 or below shows no icon. With cancelable false, neither the back key nor an
     * outside tap closes the dialog; only the buttons or dismiss() do.
     */
    public static Dialog createDialog(Context context, String title, int iconRes, View content, String message,
                                      String confirmText, String cancelText,
                                      final View.OnClickListener confirmListener, final View.OnClickListener cancelListener,
                                      boolean cancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (iconRes > 0) {
            builder.setIcon(iconRes);
        }
        if (!TextUtils.isEmpty(message)) {
            builder.setMessage(message);
        }
        if (content != null) {
            builder.setView(content);
        }
        if (!TextUtils.isEmpty(confirmText)) {
            // The null listener only creates the button. Its real handler is set below on the
            // button's View, so callers receive View.OnClickListener calls.
            builder.setPositiveButton(confirmText, null);
        }
        if (!TextUtils.isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, null);
        }
        builder.setCancelable(cancelable);
        final AlertDialog dialog = builder.create();
        // setCancelable covers the back key; this call ties closing on an outside tap to the same
        // flag.
        dialog.setCanceledOnTouchOutside(cancelable);
        // Must come before the getButton calls below, which return null for a dialog not yet
        // shown; the buttons would then get no handlers.
        dialog.show();
        // listeners set after show, so each is called with the tapped button
        if (dialog.getButton(AlertDialog.BUTTON_POSITIVE) != null) {
            // Replacing the button's click listener removes AlertDialog's automatic close, and
            // dismissing() restores it after the caller's listener has run.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(dismissing(dialog, confirmListener));
        }
        if (dialog.getButton(AlertDialog.BUTTON_NEGATIVE) != null) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(dismissing(dialog, cancelListener));
        }
        // Runs however the dialog closes: by a button, the back key, an outside tap or dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // If another dialog was created since this one, that newer dialog stays tracked.
                if (current == d) {
                    current = null;
                }
            }
        });
        // Overwrites any earlier tracked dialog without closing it.
        current = dialog;
        return dialog;
    }

    /**
     * This and the three show methods below differ only in name; each passes its arguments
     * straight to createDialog.
     */
    public static Dialog showConfirmDialog(Context context, String title, int iconRes, String message,
                                           String confirmText, String cancelText,
                                           View.OnClickListener confirmListener, View.OnClickListener cancelListener,
                                           boolean cancelable) {
        return createDialog(context, title, iconRes, message, confirmText, cancelText, confirmListener, cancelListener, cancelable);
    }

    public static Dialog showHintDialog(Context context, String title, int iconRes, String message,
                                        String confirmText, String cancelText,
                                        View.OnClickListener confirmListener, View.OnClickListener cancelListener,
                                        boolean cancelable) {
        return createDialog(context, title, iconRes, message, confirmText, cancelText, confirmListener, cancelListener, cancelable);
    }

    public static Dialog showDialog(Context context, String title, int iconRes, String message,
                                    String confirmText, String cancelText,
                                    View.OnClickListener confirmListener, View.OnClickListener cancelListener,
                                    boolean cancelable) {
        return createDialog(context, title, iconRes, message, confirmText, cancelText, confirmListener, cancelListener, cancelable);
    }

    public static Dialog showDialog(Context context, String title, int iconRes, View content, String message,
                                    String confirmText, String cancelText,
                                    View.OnClickListener confirmListener, View.OnClickListener cancelListener,
                                    boolean cancelable) {
        return createDialog(context, title, iconRes, content, message, confirmText, cancelText, confirmListener, cancelListener, cancelable);
    }

    /**
     * Wraps a caller listener, which may be null, so a click runs it first and then closes the
     * dialog. The listener therefore still sees the dialog showing.
     */
    private static View.OnClickListener dismissing(final Dialog dialog, final View.OnClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                // Skips the dismiss when the caller's listener has already closed the dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
    }

    /** Dismisses the dialog shown last, if it is still up. */
    public static void dismiss() {
        if (current != null) {
            try {
                if (current.isShowing()) {
                    current.dismiss();
                }
            } catch (RuntimeException e) {
                // its window is already gone
            }
            // Cleared even when dismiss threw, so the same dialog is not tried again.
            current = null;
        }
    }
}
