package com.zyyoona7.popup;

// Stand-in for EasyPopup: only the members this app calls.

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/** A PopupWindow built from a layout and shown beside an anchor view. */
public class EasyPopup {

    private PopupWindow mPopupWindow;
    private View mContentView;
    private int mWidth;
    private int mHeight;
    private boolean mOutsideTouchable = true;
    private boolean mFocusable = true;
    private PopupWindow.OnDismissListener mOnDismissListener;

    public static EasyPopup create() {
        return new EasyPopup();
    }

    public EasyPopup setContentView(Context context, int layoutId, int width, int height) {
        mContentView = LayoutInflater.from(context).inflate(layoutId, new FrameLayout(context), false);
        mWidth = width;
        mHeight = height;
        return this;
    }

    public EasyPopup setOutsideTouchable(boolean outsideTouchable) {
        mOutsideTouchable = outsideTouchable;
        return this;
    }

    /** Focusable, and closed by a touch outside. */
    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusable = focusAndOutsideEnable;
        mOutsideTouchable = focusAndOutsideEnable;
        return this;
    }

    public EasyPopup apply() {
        mPopupWindow = new PopupWindow(mContentView, mWidth, mHeight, mFocusable);
        mPopupWindow.setOutsideTouchable(mOutsideTouchable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mOnDismissListener != null) {
                    mOnDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    public EasyPopup setOnDismissListener(PopupWindow.OnDismissListener listener) {
        mOnDismissListener = listener;
        return this;
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * @param yGravity 0 centre, 1 above, 2 below, 3 top edges aligned, 4 bottom edges aligned
     * @param xGravity 0 centre, 1 left of, 2 right of, 3 left edges aligned, 4 right edges aligned
     */
    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        mContentView.measure(
                measureSpec(mWidth), measureSpec(mHeight));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        // offsets from the anchor's bottom-left corner, as showAsDropDown takes them
        switch (yGravity) {
            case 1: y -= anchor.getHeight() + height; break;
            case 3: y -= anchor.getHeight(); break;
            case 4: y -= height; break;
            case 0: y -= (anchor.getHeight() + height) / 2; break;
            default: break;
        }
        switch (xGravity) {
            case 1: x -= width; break;
            case 2: x += anchor.getWidth(); break;
            case 4: x += anchor.getWidth() - width; break;
            case 0: x += (anchor.getWidth() - width) / 2; break;
            default: break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }

    private static int measureSpec(int size) {
        return size >= 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }
}
