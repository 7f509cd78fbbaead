package com.chad.library.adapter.base.listener;

// Stand-in for BaseRecyclerViewAdapterHelper 2.x: only the members this app calls.

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemSwipeListener {
    void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int pos);

    /** Called when the swiped or released row is cleared, pos as at the swipe start. */
    void clearView(RecyclerView.ViewHolder viewHolder, int pos);

    /** Called once the row is swiped away, before it is removed from the data. */
    void onItemSwiped(RecyclerView.ViewHolder viewHolder, int pos);

    void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float dX, float dY, boolean isCurrentlyActive);
}
