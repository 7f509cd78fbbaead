package com.brirerel.tbs.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirerel.tbs.R;

/**
 * Base of the progress views: holds the progress (0 to 100), the colours and the paint, and draws
 * the progress first and its text over it. Subclasses such as CircleProgressBar say how.
 */
public abstract class FloatTextProgressBar extends View {

    protected Context context;
    protected Paint paint;
    protected int width;
    protected int height;
    protected int progress;
    protected int backgroundColor;
    protected int fillColor;
    protected int textColor;

    public FloatTextProgressBar(Context context) {
        this(context, null);
    }

    public FloatTextProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatTextProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        backgroundColor = Color.parseColor("#E0E0E0");
        fillColor = ContextCompat.getColor(context, R.color.colorPrimary);
        textColor = ContextCompat.getColor(context, R.color.colorPrimary);
        initPaint();
    }

    /**
     * A fresh anti-aliased fill paint.
     */
    protected void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
    }

    protected float dip2px(float dpValue) {
        return dpValue * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
        drawText(canvas);
    }

    public abstract void drawProgress(Canvas canvas);

    public abstract void drawText(Canvas canvas);

    /**
     * Progress as a percentage; the view is redrawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }
}
