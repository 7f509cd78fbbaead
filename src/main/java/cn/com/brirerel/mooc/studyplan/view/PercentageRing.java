/*
 * Hollow ring that shows a percentage as an arc drawn over a full background circle, growing from
 * 12 o'clock. The constructors read colours and a radius in dp, and initPaints sizes both strokes
 * from that radius. onMeasure makes the view square, shrinks the radius if it does not fit, and
 * fills the shared bounds rectangle. onDraw animates by adding one percent per frame and
 * scheduling another draw until currentPercent reaches the target from setTargetPercent.
 */
package cn.com.brirerel.mooc.studyplan.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.com.brirerel.mooc.R;

/**
 * 显示百分比进度的空心圆环
 */
public class PercentageRing extends View {
    /**
     * Stroke width as a fraction of the radius, e.g. a 100 px radius gives 7.5 px strokes; it also
     * pads the measured size in measureSize.
     */
    private double STROKE_WIDTH_RATIO_OFFSET = 0.075;
    private Paint backgroundPaint;
    private Paint progressPaint;
    private int progressColor;
    private int backgroundColor;
    private float startAngle;
    /**
     * Degrees of progress arc drawn so far; grows by 3.6 per frame, which is one percent of 360.
     */
    private float sweepAngle;
    /**
     * Percent the animation runs toward, set from an int.
     */
    private float targetPercent;
    /**
     * Percent already drawn; kept in step with sweepAngle so both stop together.
     */
    private float currentPercent;
    private int radius;
    private int centerX;
    private int centerY;
    private RectF arcBounds;
    /**
     * Filled in onMeasure; arcBounds points at this same object, so onDraw needs onMeasure to have
     * run first.
     */
    RectF ringBounds = new RectF();

    /**
     * This constructor and the one-argument one read attributes (or their defaults) before
     * initPaints runs.
     */
    public PercentageRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * Unlike the other two constructors this one reads attributes without a defStyleAttr, but with
     * the same defaults and the same dp conversion.
     */
    public PercentageRing(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageRing);

        progressColor = a.getColor(R.styleable.PercentageRing_percentRingColor,
                -9875295);
        backgroundColor = a.getColor(R.styleable.PercentageRing_percentBackground,
                -1721538460);
        // Radius attribute is taken in dp and converted to pixels on the next line, e.g. the
        // default 50 at density 2.0 becomes 100 px.
        radius = a.getInt(R.styleable.PercentageRing_percentRadius, 50);
        radius = dpToPx(radius);
        a.recycle();

        initPaints(context);
    }

    public PercentageRing(Context context) {
        super(context);
        readAttributes(context, null, 0);

        initPaints(context);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PercentageRing, defStyleAttr, 0);
        progressColor = a.getColor(R.styleable.PercentageRing_percentRingColor, -9875295);
        backgroundColor = a.getColor(R.styleable.PercentageRing_percentBackground, -1721538460);
        radius = dpToPx(a.getInt(R.styleable.PercentageRing_percentRadius, 50));
        a.recycle();
    }

    private void initPaints(Context context) {
        // Canvas angles run clockwise from 3 o'clock, so -90 starts both arcs at the top.
        startAngle = -90;
        sweepAngle = 0;
        currentPercent = 0;

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.STROKE);
        // Round caps only on the progress arc, so its ends are rounded over the square-ended
        // background.
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth((float) (radius * STROKE_WIDTH_RATIO_OFFSET));

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth((float) (STROKE_WIDTH_RATIO_OFFSET * radius));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Height spec is ignored; both sides come from the width so the ring stays circular.
        int myMeasuredWidth = measureSize(widthMeasureSpec);

        /**
         * Both width and height are measured from the width spec so that the
         * view is a circle.
         */
        setMeasuredDimension(myMeasuredWidth, myMeasuredWidth);

        centerX = getMeasuredWidth() / 2;
        centerY = getMeasuredHeight() / 2;

        // Clamps a radius that would overflow the view, leaving room for the stroke: a 200 px wide
        // view with radius 150 gives centerX 100, then 100 - 7.5 truncated to 92, with strokes
        // recomputed to about 6.9 px.
        if (radius > centerX) {
            radius = centerX;
            radius = (int) (radius - (radius * STROKE_WIDTH_RATIO_OFFSET));
            progressPaint.setStrokeWidth((float) (STROKE_WIDTH_RATIO_OFFSET * radius));
            backgroundPaint.setStrokeWidth((float) (STROKE_WIDTH_RATIO_OFFSET * radius));
        }

        ringBounds.left = centerX - radius;
        ringBounds.top = centerY - radius;
        ringBounds.right = centerX + radius;
        ringBounds.bottom = centerY + radius;
        // Alias, not a copy: later changes to ringBounds show up in arcBounds.
        arcBounds = ringBounds;
    }

    private int measureSize(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Without an exact size, asks for the diameter plus stroke padding, e.g. radius 100 px
            // gives 2 * 100 * 1.075 = 215 px.
            result = (int) (2d * radius * (1d + STROKE_WIDTH_RATIO_OFFSET));

            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Background ring is a full 360 degree sweep drawn first, so the progress arc paints over
        // it.
        canvas.drawArc(arcBounds, startAngle, 360, false, backgroundPaint);

        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);

        // One percent per frame with a redraw after 10 ms; a target of 50 takes 50 frames and ends
        // with a 180 degree arc, so the fill takes at least half a second.
        if (currentPercent < targetPercent) {
            currentPercent += 1;
            sweepAngle += 3.6;
            postInvalidateDelayed(10);
        }

    }

    /**
     * Only stores the value; the arc grows on the view's next draw, since this does not call
     * invalidate.
     */
    public void setTargetPercent(int percent) {
        targetPercent = percent;
    }

    private int dpToPx(int dpValue) {
        // Multiplies by screen density and truncates, e.g. 50 dp at density 1.5 gives 75 px.
        float d = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * d); // 对于 dp 单位
    }
}
