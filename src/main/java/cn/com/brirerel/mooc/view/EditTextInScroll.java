/*
 * While its text can scroll either way, this EditText asks its parent not to intercept touches, so
 * a drag scrolls the text rather than the enclosing scroll view.
 */
package cn.com.brirerel.mooc.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A multi-line EditText inside a ScrollView that scrolls its own text while it can. */
public class EditTextInScroll extends AppCompatEditText {

    public EditTextInScroll(Context context) {
        super(context);
    }

    public EditTextInScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextInScroll(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            // The request is lifted again on up or cancel, so the parent gets its own scrolling
            // back after the gesture.
            getParent().requestDisallowInterceptTouchEvent(event.getAction() != MotionEvent.ACTION_UP
                    && event.getAction() != MotionEvent.ACTION_CANCEL);
        }
        return super.onTouchEvent(event);
    }
}
