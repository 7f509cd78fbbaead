package com.brirerel.jetpack.base.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.brirerel.jetpack.base.R;

/**
 * Bottom dialog offering take photo, choose photo, record video and choose video, then cancel. A
 * row whose text is null is hidden. A tapped row closes the dialog and is passed to the listener,
 * which tells the rows apart by id (tv_take_photo, tv_choose_photo, tv_take_video,
 * tv_choose_video, tv_cancel).
 */
public class TakePhotoVideoDialog extends Dialog {

    protected TakePhotoVideoDialog(Activity activity, final View.OnClickListener listener, String takePhoto,
                                   String choosePhoto, String takeVideo, String chooseVideo, String cancel) {
        super(activity, R.style.alertdialog);
        setContentView(R.layout.dialog_take_photo_video);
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
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        };
        int[] ids = {R.id.tv_take_photo, R.id.tv_choose_photo, R.id.tv_take_video, R.id.tv_choose_video, R.id.tv_cancel};
        String[] texts = {takePhoto, choosePhoto, takeVideo, chooseVideo, cancel};
        for (int i = 0; i < ids.length; i++) {
            TextView row = findViewById(ids[i]);
            if (texts[i] == null) {
                row.setVisibility(View.GONE);
            } else {
                row.setText(texts[i]);
                row.setOnClickListener(click);
            }
        }
    }

    public static TakePhotoVideoDialog show(Activity activity, View.OnClickListener listener, String takePhoto,
                                            String choosePhoto, String takeVideo, String chooseVideo, String cancel) {
        TakePhotoVideoDialog dialog = new TakePhotoVideoDialog(activity, listener, takePhoto, choosePhoto, takeVideo, chooseVideo, cancel);
        dialog.show();
        return dialog;
    }
}
