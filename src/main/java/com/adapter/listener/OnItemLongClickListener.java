/*
 * Callback for a long-pressed list item, given its position and item.
 */
package com.adapter.listener;

import android.view.View;

public interface OnItemLongClickListener<T> {
    void onItemLongClick(View view, int position, T content);
}
