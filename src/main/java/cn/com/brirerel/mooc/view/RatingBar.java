/*
 * Builds starCount ImageViews in a horizontal row and picks each one's drawable from the current
 * rating. Changes to size, padding or count rebuild the row through build, which ends with
 * refresh. Changes to the rating or a drawable only refresh. On release, each star's touch
 * listener sets the rating to that star's whole or half value and reports it to the listener.
 */
package cn.com.brirerel.mooc.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of stars showing a rating (in halves when half stars are enabled); when clickable, a tap
 * on a star sets the rating and tells the OnRatingChangeListener.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float rating);
    }

    private int starCount = 5;
    /**
     * The rating, kept within 0..starCount by setStar.
     */
    private float star;
    private boolean halfStarEnabled;
    private boolean clickable = true;
    private float starWidth;
    private float starHeight;
    private float imagePadding;
    private Drawable emptyDrawable;
    private Drawable halfDrawable;
    private Drawable fillDrawable;
    private OnRatingChangeListener listener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // Stars default to 24dp square.
        starWidth = starHeight = 24 * getResources().getDisplayMetrics().density;
        build();
    }

    public void setStarCount(int count) {
        this.starCount = count;
        build();
    }

    public void setStar(float star) {
        // Clamped against the current starCount; e.g. 7.5 with five stars becomes 5.
        this.star = Math.max(0, Math.min(starCount, star));
        refresh();
    }

    public void setHalfStarEnabled(boolean enabled) {
        this.halfStarEnabled = enabled;
    }

    public void setmClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setStarImageWidth(float width) {
        this.starWidth = width;
        build();
    }

    public void setStarImageHeight(float height) {
        this.starHeight = height;
        build();
    }

    public void setImagePadding(float padding) {
        this.imagePadding = padding;
        build();
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        this.emptyDrawable = drawable;
        refresh();
    }

    public void setStarHalfDrawable(Drawable drawable) {
        this.halfDrawable = drawable;
        refresh();
    }

    public void setStarFillDrawable(Drawable drawable) {
        this.fillDrawable = drawable;
        refresh();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }

    private void build() {
        // Recreating the children keeps them in step with starCount. The rating is not clamped
        // again, so lowering the count below the rating just fills every star.
        removeAllViews();
        for (int i = 0; i < starCount; i++) {
            final int index = i;
            final ImageView image = new ImageView(getContext());
            LayoutParams params = new LayoutParams((int) starWidth, (int) starHeight);
            params.rightMargin = (int) imagePadding;
            image.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!clickable) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // With half stars enabled, a release in the left half gives index+0.5;
                        // e.g. the left half of the third star (index 2) sets 2.5, otherwise 3.
                        boolean leftHalf = halfStarEnabled && event.getX() < v.getWidth() / 2f;
                        setStar(index + (leftHalf ? 0.5f : 1f));
                        if (listener != null) {
                            listener.onRatingChange(star);
                        }
                    }
                    // Consuming the down event as well is what lets the later release reach this
                    // listener.
                    return true;
                }
            });
            addView(image, params);
        }
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView image = (ImageView) getChildAt(i);
            // A star is full when the rating is at or above i+1, half for any value between i and
            // i+1, and empty otherwise; e.g. 2.5 fills stars 0 and 1 and halves star 2. Without a
            // half drawable, the fill drawable is used.
            if (star >= i + 1) {
                image.setImageDrawable(fillDrawable);
            } else if (star > i) {
                image.setImageDrawable(halfDrawable != null ? halfDrawable : fillDrawable);
            } else {
                image.setImageDrawable(emptyDrawable);
            }
        }
    }
}
