package cn.com.brirerel.mooc;

import android.view.View;

/** Actions on list rows: a tap on a part of a row, a tap or long tap on the row, selection. */
public interface ItemActionListener {

    /** A tap on the view with id actionId in the row at position. */
    default void onClick(int actionId, int position) {
    }

    default void onItemClick(View view, int position) {
    }

    default void onItemLongClick(View view, int position) {
    }

    default void onSelectChanged(boolean selected) {
    }
}
