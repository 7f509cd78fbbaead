/*
 * A TextView backed by a single GradientDrawable with 4dp corners; the setters change its fill and
 * stroke and reinstall it as the background. Until a border colour is set explicitly, the border
 * follows the fill colour, so the stroke blends into the fill.
 */
package cn.com.brirerel.mooc.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/** A TextView drawn as a rounded button whose fill, border and text colours are set in code. */
public class RTextView extends AppCompatTextView {

    private final GradientDrawable background = new GradientDrawable();
    private int borderColor;
    /**
     * Records that setBorderColorNormal was called, so later fill changes no longer overwrite the
     * border.
     */
    private boolean borderColorSet;

    public RTextView(Context context) {
        this(context, null);
    }

    public RTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        if (getBackground() == null) {
            background.setColor(0);
        }
    }

    public void setBackgroundColorNormal(int color) {
        background.setColor(color);
        if (!borderColorSet) {
            borderColor = color;
        }
        background.setStroke(strokeWidth(), borderColor);
        setBackground(background);
    }

    public void setBorderColorNormal(int color) {
        borderColor = color;
        borderColorSet = true;
        background.setStroke(strokeWidth(), borderColor);
        setBackground(background);
    }

    public void setTextColorNormal(int color) {
        setTextColor(color);
    }

    private int strokeWidth() {
        // The stroke is about 1dp in whole pixels and never below 1; e.g. density 2.75 gives 2.
        return Math.max(1, (int) getResources().getDisplayMetrics().density);
    }
}
