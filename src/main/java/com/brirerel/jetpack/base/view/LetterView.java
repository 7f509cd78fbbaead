/*
 * Vertical index bar that draws 27 labels in equal-height cells, highlights the touched one and
 * reports it through CharacterClickListener. onTouchEvent maps the touch height to a cell and
 * stores it in mTouchedIndex, which onDraw reads to choose colors. Lifting the finger or
 * cancelling the touch clears it.
 */
package com.brirerel.jetpack.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The A-Z (then #) index bar beside a name list. Touching or dragging over a letter reports it
 * to the listener.
 */
public class LetterView extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharacterClickListener mCharacterListener;
    /**
     * -1 means no cell is touched.
     */
    private int mTouchedIndex = -1;

    public LetterView(Context context) {
        this(context, null);
    }

    public LetterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCharacterListener(CharacterClickListener characterListener) {
        mCharacterListener = characterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mTouchedIndex ? Color.parseColor("#1E88E5") : Color.parseColor("#666666"));
            // Ascent is negative, so subtracting half of descent plus ascent centres the glyph
            // vertically in its cell.
            float baseline = itemHeight * i + itemHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // At height 540 each cell is 20 pixels, so y = 45 gives 2.25, which is cell 2,
                // "C". The clamp sends drags above the bar to "A" and below it to "#".
                int index = (int) (event.getY() / getHeight() * LETTERS.length);
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                // The listener fires only when the cell changes, so dragging within one letter
                // reports it once.
                if (index != mTouchedIndex) {
                    mTouchedIndex = index;
                    invalidate();
                    if (mCharacterListener != null) {
                        mCharacterListener.clickCharacter(LETTERS[index]);
                    }
                }
                // Consuming ACTION_DOWN keeps the following moves coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchedIndex = -1;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface CharacterClickListener {
        void clickCharacter(String character);
    }
}
