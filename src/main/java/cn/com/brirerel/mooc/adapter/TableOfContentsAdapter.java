package cn.com.brirerel.mooc.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The table of contents of a book: one line per chapter title, for a ListView. */
public class TableOfContentsAdapter extends ArrayAdapter<String> {

    public TableOfContentsAdapter(Context context, List<String> titles) {
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}
