package com.brirerel.jetpack.base.view.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Bottom dialog: choose a video from the album, or cancel. The choose row keeps the id
 * tv_choose_photo, which is what the caller listens for.
 */
public class ChooseVideoDialog extends TakePhotoVideoDialog {

    private ChooseVideoDialog(Activity activity, View.OnClickListener listener) {
        super(activity, listener, null, "从相册选择视频", null, null, "取消");
    }

    public static ChooseVideoDialog show(Activity activity, View.OnClickListener listener) {
        ChooseVideoDialog dialog = new ChooseVideoDialog(activity, listener);
        dialog.show();
        return dialog;
    }
}
