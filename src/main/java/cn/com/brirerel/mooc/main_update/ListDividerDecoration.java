package cn.com.brirerel.mooc.main_update;

import android.content.Context;

/**
 * Divider line under each row of a list; orientation 1 is vertical (LinearLayoutManager.VERTICAL).
 */
public class ListDividerDecoration extends android.support.v7.widget.DividerItemDecoration {

    public ListDividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
