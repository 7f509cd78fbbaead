/*
 * Animated bars. A self-reposting runnable gives each of four bars a random height fraction and
 * redraws, and onDraw turns those fractions into bottom-aligned rectangles. start and stop, plus
 * detaching from the window, control the loop.
 */
package com.brirerel.jetpack.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Random;

/**
 * The small "now playing" bars of the catalogue row: four bars that jump to new heights every
 * interval between start and stop.
 */
public class FrequencyView extends View {

    private static final int BAR_COUNT = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height fractions for each bar; these shape the bars until the first tick.
     */
    private final float[] mLevels = {0.4f, 0.8f, 0.6f, 1f};
    private final Random mRandom = new Random();
    private long mInterval;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < BAR_COUNT; i++) {
                // Each level falls in [0.2, 1.0), so a bar is never shorter than a fifth of the
                // view.
                mLevels[i] = 0.2f + mRandom.nextFloat() * 0.8f;
            }
            invalidate();
            postDelayed(this, mInterval);
        }
    };

    public FrequencyView(Context context) {
        this(context, null);
    }

    public FrequencyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#1E88E5"));
    }

    /**
     * Starts the bars, changing them every interval milliseconds.
     */
    public void start(long interval) {
        mInterval = interval;
        // Removing any pending tick first keeps repeated start calls from running two loops; the
        // first change comes at once.
        removeCallbacks(mTick);
        post(mTick);
    }

    public void stop() {
        removeCallbacks(mTick);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mTick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = (float) getWidth() / BAR_COUNT;
        float barWidth = slot * 0.6f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // A width of 40 gives 10-pixel slots with 6-pixel bars, each starting at left 10i + 2;
            // a level of 0.4 at height 20 puts the top at 12.
            float left = slot * i + (slot - barWidth) / 2;
            float top = getHeight() * (1 - mLevels[i]);
            canvas.drawRect(left, top, left + barWidth, getHeight(), mPaint);
        }
    }
}
