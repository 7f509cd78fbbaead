/*
 * Relative layout for the bookmark editing bar. It holds a ReaderListener supplied from outside,
 * and touches go straight to the standard RelativeLayout handling.
 */
package cn.com.brirerel.mooc.reader.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import cn.com.brirerel.mooc.reader.listener.ReaderListener;

/**
 * 书签编辑条
 *
 */
public class BookmarkView extends RelativeLayout {
	private ReaderListener listener;
	
	
	public void setListener(ReaderListener listener) {
		this.listener = listener;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}


	protected BookmarkView() {
		super(null);
	}
}
