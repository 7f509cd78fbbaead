/*
 * Shows the shared photo/video bottom dialog with only the photo rows and cancel; null is passed
 * for both video labels, so TakePhotoVideoDialog hides those rows.
 */
package com.brirerel.jetpack.base.view.dialog;

import android.app.Activity;
import android.view.View;

/**
 * Bottom dialog: take photo (tv_take_photo), choose from the album (tv_choose_photo), cancel.
 */
public class TakePhotoDialog extends TakePhotoVideoDialog {

    private TakePhotoDialog(Activity activity, View.OnClickListener listener) {
        super(activity, listener, "拍照", "从相册选择", null, null, "取消");
    }

    public static TakePhotoDialog show(Activity activity, View.OnClickListener listener) {
        TakePhotoDialog dialog = new TakePhotoDialog(activity, listener);
        dialog.show();
        return dialog;
    }
}
