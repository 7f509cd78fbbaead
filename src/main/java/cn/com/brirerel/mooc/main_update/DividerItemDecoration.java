package cn.com.brirerel.mooc.main_update;

import android.content.Context;

/**
 * Divider between the rows of a list, for LinearLayoutManager.VERTICAL or HORIZONTAL lists;
 * the support library draws the theme's list divider.
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
