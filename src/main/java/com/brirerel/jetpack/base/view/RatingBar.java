/*
 * Draws five star drawables side by side and picks full, half or empty for each one by comparing
 * the shared rating mStar with the star's index. onMeasure sizes the row from the 20dp stars, the
 * 4dp gaps and the padding. setStar and onTouchEvent both write mStar and call invalidate, so the
 * next onDraw shows the new value. Only the touch path calls the listener; setStar changes the
 * rating without reporting it. While mClickable is false, touches go to the default View handling
 * and the rating cannot be changed by hand.
 */
package com.brirerel.jetpack.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.brirerel.jetpack.base.R;

/**
 * A row of five stars showing a rating in half-star steps. While clickable, touching the row sets
 * the rating and reports it to the listener.
 */
public class RatingBar extends View {

    private static final int STAR_COUNT = 5;

    private Drawable mStarEmptyDrawable;
    private Drawable mStarHalfDrawable;
    private Drawable mStarFillDrawable;
    /**
     * The star size and the gap are converted to whole pixels once, in the constructor, and are
     * used by measuring, drawing and touch mapping alike.
     */
    private final int mStarSize;
    private final int mStarPadding;
    /**
     * Holds the rating in half-star steps. setStar keeps it between 0 and 5, and a touch keeps it
     * between 0.5 and 5.
     */
    private float mStar;
    /**
     * This flag is separate from View's own clickable state and is checked only in onTouchEvent.
     */
    private boolean mClickable = true;
    private OnRatingChangeListener mOnRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStarSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        mStarPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        mStarEmptyDrawable = ContextCompat.getDrawable(context, R.drawable.star_empty);
        mStarHalfDrawable = ContextCompat.getDrawable(context, R.drawable.star_half);
        mStarFillDrawable = ContextCompat.getDrawable(context, R.drawable.star_full);
    }

    public void setmClickable(boolean clickable) {
        mClickable = clickable;
    }

    /**
     * Shows the rating, rounded down to a half star and kept between 0 and 5.
     */
    public void setStar(float star) {
        // The value is doubled, truncated and halved. For example, 3.7 gives 7.4, then 7, then
        // 3.5, and 6 gives 6 before the clamp lowers it to 5. Truncation goes toward zero, so -0.3
        // gives 0, and the max keeps -1.2, which becomes -1, at 0.
        mStar = Math.max(0, Math.min(STAR_COUNT, (int) (star * 2) / 2f));
        invalidate();
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        mStarEmptyDrawable = starEmptyDrawable;
        invalidate();
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        mStarHalfDrawable = starHalfDrawable;
        invalidate();
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        mStarFillDrawable = starFillDrawable;
        invalidate();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        mOnRatingChangeListener = onRatingChangeListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no padding this is 5×20dp + 4×4dp = 116dp wide and 20dp high. resolveSize still
        // honours an exact or at-most size from the parent.
        int width = STAR_COUNT * mStarSize + (STAR_COUNT - 1) * mStarPadding + getPaddingLeft() + getPaddingRight();
        int height = mStarSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < STAR_COUNT; i++) {
            Drawable star;
            // For mStar 2.5, stars 0 and 1 are full, star 2 is half, because 2.5 is not at least 3
            // but is above 2, and stars 3 and 4 are empty.
            if (mStar >= i + 1) {
                star = mStarFillDrawable;
            } else if (mStar > i) {
                star = mStarHalfDrawable;
            } else {
                star = mStarEmptyDrawable;
            }
            // The setters accept null, and a null drawable is skipped. Its slot stays blank, but
            // the later stars keep their positions.
            if (star == null) {
                continue;
            }
            int left = getPaddingLeft() + i * (mStarSize + mStarPadding);
            star.setBounds(left, getPaddingTop(), left + mStarSize, getPaddingTop() + mStarSize);
            star.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mClickable) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX() - getPaddingLeft();
            // At a density of 1 the step is 24px. For x = 50, index is 2 and inStar is 2, which is
            // under 10, so the rating is 2.5. For x = 60, inStar is 12, so the rating is 3. A
            // touch left of the padding gives index 0 and a rating of 0.5.
            int index = (int) (x / (mStarSize + mStarPadding));
            float inStar = x - index * (mStarSize + mStarPadding);
            // The left half of a star gives half a star, its right half (and the gap) a whole one;
            // the lowest rating is half a star.
            float star = index + (inStar < mStarSize / 2f ? 0.5f : 1f);
            star = Math.max(0.5f, Math.min(STAR_COUNT, star));
            // The listener is called only when the value changes, so a drag within one half star
            // does not report it again.
            if (star != mStar) {
                mStar = star;
                invalidate();
                if (mOnRatingChangeListener != null) {
                    mOnRatingChangeListener.onRatingChange(mStar);
                }
            }
            return true;
        }
        // Up, cancel and other actions are consumed too, so the view keeps the whole gesture once
        // it has taken the down event.
        return true;
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }
}
