package com.brirerel.jetpack.base.view.divider;

import android.content.Context;
import android.graphics.Rect;

import androidx.recyclerview.widget.RecyclerView;

import com.brirerel.jetpack.base.recycleui.DividerItemDecoration;

/**
 * The list divider of the app screens: a line of the given colour, inset by rect, after each item
 * (after the last one only when isBottomDividingLine is true).
 */
public class CustomDividerItemDecoration extends DividerItemDecoration {

    public CustomDividerItemDecoration(Context context, @RecyclerView.Orientation int orientation, float mItemSize, Rect rect, String pdcolour, boolean isBottomDividingLine) {
        super(context, orientation, mItemSize, rect, pdcolour, isBottomDividingLine);
    }
}
