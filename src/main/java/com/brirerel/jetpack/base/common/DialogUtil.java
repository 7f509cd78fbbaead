/*
 * Static helpers for dialogs: two loading dialogs built from one layout and returned unshown, show
 * and dismiss guards that skip a null or finishing activity, a window-alpha setter, and two
 * confirm dialogs. Both confirm builders first check the static alert field and return the dialog
 * it holds when that dialog is showing for the same context. Only showAlert stores its new dialog
 * in alert. So a dialog from showAlert2 is never handed back by that check, while showAlert2 can
 * hand back one made by showAlert.
 */
package com.brirerel.jetpack.base.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.brirerel.jetpack.base.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 *
 * 文件描述：Dialog util
 **/
public class DialogUtil{
    /**
     * Inflated with a null parent, which the lint suppression covers. The dialog is returned
     * without being shown, so the caller must show it, e.g. through show(). A null or empty msg
     * keeps the text the layout already has. Outside touches do not cancel it, but cancelable is
     * left at its default, so the back key still can.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog loadingDialog(Context context, String msg) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.foot_loading_layout, null);
        TextView tip = v.findViewById(R.id.txt);
        if (!TextUtils.isEmpty(msg))
            tip.setText(msg);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(v).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Same dialog with the text taken from a string resource. There is no empty check, so res must
     * be a valid string id or setText throws Resources.NotFoundException.
     */
    @SuppressLint("InflateParams")
    public static AlertDialog loadingDialog(Context context, int res) {
        View v = LayoutInflater.from(context).inflate(
                R.layout.foot_loading_layout, null);
        TextView tip = v.findViewById(R.id.txt);
        tip.setText(res);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(v).create();
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Shows only when the activity is non-null and not finishing and the dialog is non-null and
     * not already showing. Otherwise it does nothing, so repeated calls never show the same dialog
     * twice.
     */
    public static void show(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            if (dialog != null && !dialog.isShowing())
                dialog.show();
        }
    }

    /**
     * Mirrors show(): when the activity is null or finishing, the dialog is left untouched even if
     * it is still showing.
     */
    public static void dismiss(Activity activity, Dialog dialog) {
        if (activity != null && !activity.isFinishing()) {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        }
    }

    /**
     * 改变窗口透明度
     *
     * @param activity 当前的Activity
     * @param alpha    透明度 0.0-1.0 0:全透明，1:不透明
     */
    public static void changeWindowAlpa(Activity activity, float alpha) {
        // Acts on the activity's own window, not on a dialog. The attributes are edited and
        // written back with setAttributes, because changing params.alpha alone does not update the
        // window. FLAG_DIM_BEHIND is added on every call and never cleared here. With alpha 0.5f
        // the window draws half transparent. activity must be non-null.
        WindowManager.LayoutParams params = activity.getWindow()
                .getAttributes();
        activity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 提示框
     */
    private static Dialog alert;
    /**
     * Builds, shows and returns a confirm dialog. If the static alert is showing for the same
     * context, that dialog is returned and nothing new is built. A non-empty title shows the title; otherwise the icon is
     * shown, so image must be a valid drawable id whenever title is empty. A null or empty yesStr
     * or noStr hides that button. canBack controls both the back key and outside touches.
     */
    public static Dialog showAlert(Context context, String title, int image, String content, final String yesStr, final String noStr, final View.OnClickListener yesClick, final View.OnClickListener noClick, boolean canBack) {
        // The Dialog built below is given a theme, so its context is a ContextThemeWrapper around
        // the context passed in. getBaseContext() recovers that context, and the test compares it
        // by reference.
        if (alert != null) {
            // Only an alert still showing on this same screen is returned; one left showing by a
            // screen that is gone is not.
            if (alert.isShowing() && ((ContextWrapper) alert.getContext()).getBaseContext() == context) {
                return alert;
            }
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_alert, null);
        if (!TextUtils.isEmpty(title)) {
            TextView titles= view.findViewById(R.id.alert_title);
            titles.setVisibility(View.VISIBLE);
            titles.setText(title);
        } else {
            CircleImageView image_delete = view.findViewById(R.id.alert_icon);
            image_delete.setImageResource(image);
            image_delete.setVisibility(View.VISIBLE);
        }

        // An empty content leaves the layout's own text in place.
        if (!TextUtils.isEmpty(content)) {
            ((TextView) view.findViewById(R.id.alert_content)).setText(content);
        }
        final TextView yes = view.findViewById(R.id.alert_yes);
        TextView no = view.findViewById(R.id.alert_no);
        TextView splitter = view.findViewById(R.id.alert_splitter);
        final Dialog dialog = new Dialog(context, R.style.alertdialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Dialog width is two thirds of the screen width in pixels. Multiplying before dividing
        // keeps precision: 1082 px gives 2164 / 3 = 721, where dividing first would give 360 * 2 =
        // 720.
        params.width = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(canBack);
        dialog.setCancelable(canBack);

        // The splitter is hidden when either button is hidden, so it shows only between two
        // visible buttons.
        if (TextUtils.isEmpty(yesStr)) {
            yes.setVisibility(View.GONE);
            splitter.setVisibility(View.GONE);
        } else {
            yes.setText(yesStr);
            // With no listener the button just cancels the dialog.
            if (yesClick == null) {
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
            } else {
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // The caller's listener runs first, while the dialog is still showing.
                        // Then cancel() fires any cancel listener and dismisses the dialog.
                        yesClick.onClick(arg0);
                        dialog.cancel();
                    }
                });
            }
        }

        if (TextUtils.isEmpty(noStr)) {
            no.setVisibility(View.GONE);
            splitter.setVisibility(View.GONE);
        } else {
            no.setText(noStr);
            if (noClick == null) {
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
            }else {
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // As with yes, the listener runs before the dialog is cancelled.
                        noClick.onClick(arg0);
                        dialog.cancel();
                    }
                });
            }
        }

        // Stored before show(), so later calls with the same context get this dialog back while it
        // is showing, instead of stacking a second alert.
        alert = dialog;
        dialog.show();
        return dialog;
    }
    /**
     * Builds the same confirm dialog from the dialog_alert2 layout and shows it, with the same
     * title, icon, button and sizing rules as showAlert. It does not store the result in alert.
     */
    public static Dialog showAlert2(Context context, String title, int image, String content, final String yesStr, final String noStr, final View.OnClickListener yesClick, final View.OnClickListener noClick, boolean canBack) {
        if (alert != null) {
            // Only an alert still showing on this same screen is returned; one left showing by a
            // screen that is gone is not.
            if (alert.isShowing() && ((ContextWrapper) alert.getContext()).getBaseContext() == context) {
                return alert;
            }
        }
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_alert2, null);
        if (!TextUtils.isEmpty(title)) {
            TextView titles= view.findViewById(R.id.alert_title);
            titles.setVisibility(View.VISIBLE);
            titles.setText(title);
        } else {
            CircleImageView image_delete = view.findViewById(R.id.alert_icon);
            image_delete.setImageResource(image);
            image_delete.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(content)) {
            ((TextView) view.findViewById(R.id.alert_content)).setText(content);
        }
        final TextView yes = view.findViewById(R.id.alert_yes);
        TextView no = view.findViewById(R.id.alert_no);
        TextView splitter = view.findViewById(R.id.alert_splitter);
        final Dialog dialog = new Dialog(context, R.style.alertdialog);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        window.setAttributes(params);
        dialog.setCanceledOnTouchOutside(canBack);
        dialog.setCancelable(canBack);

        if (TextUtils.isEmpty(yesStr)) {
            yes.setVisibility(View.GONE);
            splitter.setVisibility(View.GONE);
        } else {
            yes.setText(yesStr);
            if (yesClick == null) {
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
            } else {
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        yesClick.onClick(arg0);
                        dialog.cancel();
                    }
                });
            }
        }

        if (TextUtils.isEmpty(noStr)) {
            no.setVisibility(View.GONE);
            splitter.setVisibility(View.GONE);
        } else {
            no.setText(noStr);
            if (noClick == null) {
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
            }else {
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        noClick.onClick(arg0);
                        dialog.cancel();
                    }
                });
            }
        }

        // Because alert is not updated here, a second call with the same context builds and shows
        // another dialog.
        dialog.show();
        return dialog;
    }


}
