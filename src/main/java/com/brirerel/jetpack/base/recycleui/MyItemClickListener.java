/*
 * Callback for taps and long presses on list rows, given the view and its layout position.
 */
package com.brirerel.jetpack.base.recycleui;

import android.view.View;

public interface MyItemClickListener {

    void onItemClick(View view,int position);

    void onItemLongClick(View view,int position);

}
