/*
 * Shows a dialog at 4/5 of the screen width from dialog_user_info_edit. The type picks the title
 * and, for email, the keyboard. Both buttons dismiss it and then call the callback with the
 * clicked view, the same type and the trimmed text.
 */
package com.brirerel.jetpack.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brirerel.jetpack.base.R;
import com.brirerel.jetpack.base.callback.UserInfoEditOnClickCB;

/**
 * Centre dialog with a title and one text field, started with the current value. Both buttons
 * close it; the click goes to the callback with the dialog type and the entered text, and the
 * callback acts on alert_yes.
 */
public class UserInfoEditDialog extends Dialog {

    /**
     * These type codes choose the title and are passed back unchanged to the callback, so one
     * callback can serve several fields.
     */
    public static final int TYPE_NAME = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_RESOURCE_NAME_ADD = 3;
    public static final int TYPE_RESOURCE_NAME_EDIT = 4;

    private UserInfoEditDialog(Activity activity, final UserInfoEditOnClickCB<String> listener, final int type, String text) {
        super(activity, R.style.alertdialog);
        setContentView(R.layout.dialog_user_info_edit);
        Window window = getWindow();
        if (window != null) {
            // For example, a screen 1080px wide gives a dialog 864px wide. The height wraps the
            // content.
            window.setLayout(activity.getResources().getDisplayMetrics().widthPixels * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        TextView title = findViewById(R.id.alert_title);
        final EditText content = findViewById(R.id.alert_content);
        // Any other type leaves the title as the layout sets it and keeps the default input type.
        switch (type) {
            case TYPE_NAME:
                title.setText("修改用户名");
                break;
            case TYPE_EMAIL:
                title.setText("修改邮箱");
                content.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case TYPE_RESOURCE_NAME_ADD:
                title.setText("添加视频");
                content.setHint("请输入视频名称");
                break;
            case TYPE_RESOURCE_NAME_EDIT:
                title.setText("修改视频名称");
                break;
        }
        // The cursor is placed after the existing value, so typing continues at the end. Null
        // leaves the field empty, showing only any hint.
        if (text != null) {
            content.setText(text);
            content.setSelection(text.length());
        }
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    // The text is read when the button is tapped, after dismiss, and is trimmed,
                    // so a value of only spaces arrives as an empty string. Cancel sends the text
                    // too, so the callback must check the view id.
                    listener.onClick(v, type, content.getText().toString().trim());
                }
            }
        };
        findViewById(R.id.alert_yes).setOnClickListener(click);
        findViewById(R.id.alert_no).setOnClickListener(click);
    }

    public static UserInfoEditDialog show(Activity activity, UserInfoEditOnClickCB<String> listener, int type, String text) {
        UserInfoEditDialog dialog = new UserInfoEditDialog(activity, listener, type, text);
        dialog.show();
        return dialog;
    }
}
