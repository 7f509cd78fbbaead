/*
 * Lists the saved search keywords through TextListAdapter, with one delete button per row. Taps go
 * to the listeners passed to the constructor; setData swaps the list without notifying.
 */
package cn.com.brirerel.mooc.adapter;

import android.content.Context;

import java.util.List;

import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.sqlite.beans.SearchBean;

/** The search history: one row per keyword; its delete button reports action 110. */
public class SearchHistoryAdapter extends TextListAdapter<SearchBean> {

    /** Action code of a row's delete button. */
    public static final int ACTION_DELETE = 110;

    public SearchHistoryAdapter(Context context, List<SearchBean> data, ItemClickListener itemClickListener,
                                ItemActionListener actionListener) {
        super(context, data);
        this.itemClickListener = itemClickListener;
        this.itemActionListener = actionListener;
    }

    public List<SearchBean> getData() {
        return data;
    }

    public List<SearchBean> getDataList() {
        return data;
    }

    public void setData(List<SearchBean> data) {
        // Null becomes an empty list; the caller must notify the view.
        this.data = data == null ? new java.util.ArrayList<SearchBean>() : data;
    }

    public void setDataList(List<SearchBean> data) {
        setData(data);
    }

    @Override
    CharSequence text(SearchBean item) {
        // The keyword is shown as stored.
        return item.keyword;
    }

    @Override
    Object[] actions(SearchBean item) {
        // Each row gets the same single button; a tap sends ACTION_DELETE with the row's position.
        return new Object[]{ACTION_DELETE, "×"};
    }
}
