package cn.com.brirerel.mooc.deprected_package;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

@Deprecated
public class PhilExpandableTextView extends TextView {
	//不推荐使用
	private final int maxCollapsedLines = 3;

	private int lineCount;

	private boolean expanded = false;

	private PhilExpandableTextView view;

	public PhilExpandableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		view = this;
		init();
	}

	private void init() {
		// The line count is read once, just before the first draw. The listener then removes
		// itself; setExpandable reads the line count again when expanding.
		this.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						view.getViewTreeObserver().removeOnPreDrawListener(this);
						lineCount = getLineCount();
						return true;
					}
				});
		setMaxLines(maxCollapsedLines);
	}

	public void setExpandable(boolean isExpanded) {
		if (isExpanded) {
			// lineCount + 1 leaves room for every line. Before the first draw lineCount is still
			// 0, which gives a single line.
			lineCount = getLineCount();
			setMaxLines(lineCount + 1);
		} else {
			setMaxLines(maxCollapsedLines);
		}

		this.expanded = isExpanded;
	}

	public boolean getExpandableStatus() {
		return expanded;
	}
}
