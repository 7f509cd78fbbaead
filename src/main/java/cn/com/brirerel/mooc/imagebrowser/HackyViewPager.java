/*
 * Wraps ViewPager touch interception so two runtime exceptions thrown while deciding whether to
 * intercept a gesture are swallowed rather than crashing the app.
 */
package cn.com.brirerel.mooc.imagebrowser;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 捕获 onInterceptTouchEvent 异常的 ViewPager
 * 
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When either exception is caught, false is returned, so the pager does not intercept that
        // event and it goes on to the child view.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {// 这两个异常内部处理，这里捕获一下
            return false;
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }
}
