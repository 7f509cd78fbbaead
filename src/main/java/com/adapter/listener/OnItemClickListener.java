/*
 * Callback for a tapped list item, given its position and item.
 */
package com.adapter.listener;

import android.view.View;

public interface OnItemClickListener<T> {

    void onItemClick(View view, int position, T content);
}
