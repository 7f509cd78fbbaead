/*
 * Draws a circular progress indicator as a ring with a centered percentage. drawProgress paints a
 * full background disc, then a pie wedge in the fill color running clockwise from twelve o'clock.
 * It then paints a smaller disc in smallCircleColor over the center, so only a band of width
 * progressWidth shows. drawText writes the percentage over the result. Size, colors, paint and
 * progress come from the superclass.
 */
package com.brirerel.tbs.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.brirerel.tbs.R;

public class CircleProgressBar extends FloatTextProgressBar {

    private float progressWidth;
    private float textSize;
    private int smallCircleColor;

    /**
     * Skips init, so progressWidth, textSize and smallCircleColor stay 0 until their setters are
     * called.
     */
    public CircleProgressBar(Context context) {
        super(context);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Reads the three XML attributes, falling back to 15dp text, a 3dp ring and white, and
     * recycles the TypedArray once read.
     */
    private void init(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        textSize = ta.getDimension(R.styleable.CircleProgressBar_textSize, dip2px(15));
        progressWidth = ta.getDimension(R.styleable.CircleProgressBar_progressWidth, dip2px(3));
        smallCircleColor = ta.getColor(R.styleable.CircleProgressBar_smallCircleColor, Color.WHITE);
        ta.recycle();
    }

    @Override
    public void drawProgress(Canvas canvas) {
        paint.setColor(backgroundColor);
        canvas.drawCircle(width / 2f, height / 2f, width / 2f, paint);
        paint.setColor(fillColor);
        // Maps percent to degrees: progress 25 gives 90, so the wedge runs from -90 (top) to 0
        // (three o'clock).
        float sweepAngle = (float) (progress / 100.0 * 360);
        canvas.drawArc(new RectF(0, 0, width, height), -90, sweepAngle, true, paint);
        paint.setColor(smallCircleColor);
        // Must come after the wedge so it covers the wedge's center; with width 100 and
        // progressWidth 3 its radius is 47.
        canvas.drawCircle(width / 2f, height / 2f, width / 2f - progressWidth, paint);
    }

    @Override
    public void drawText(Canvas canvas) {
        initPaint();
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(progress + "%");
        paint.setColor(textColor);
        // Adding a third of the text size to the vertical center moves the baseline down so the
        // glyphs sit roughly centered; height 100 and textSize 30 put the baseline at 60.
        canvas.drawText(progress + "%", width / 2f - textWidth / 2f, height / 2f + (textSize / 3f), paint);
    }

    /**
     * These setters only store the value and request no redraw themselves.
     */
    public void setProgressWidth(float progressWidth) {
        this.progressWidth = progressWidth;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void setSmallCircleColor(int smallCircleColor) {
        this.smallCircleColor = smallCircleColor;
    }
}
