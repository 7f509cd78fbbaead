package cn.com.brirerel.mooc.main_update;

import android.view.View;

/**
 * Click and long-click on a list row, reported with the row's adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
