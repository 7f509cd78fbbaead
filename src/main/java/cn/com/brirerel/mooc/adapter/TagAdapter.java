/*
 * Lists tags through TextListAdapter, marking selected ones; row taps go to the listener given to
 * the constructor.
 */
package cn.com.brirerel.mooc.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.bean.Tag;
import cn.com.brirerel.mooc.main_update.ItemClickListener;

/** The course categories (tags) to pick from; a selected one is shown with a check mark. */
public class TagAdapter extends TextListAdapter<Tag> {

    public TagAdapter(Context context, List<Tag> tags, ItemClickListener listener) {
        super(context, tags);
        this.itemClickListener = listener;
    }

    public List<Tag> getData() {
        return data;
    }

    public List<Tag> getTags() {
        return data;
    }

    public void setData(List<Tag> tags) {
        // Null becomes an empty list, and nothing is notified.
        this.data = tags == null ? new ArrayList<Tag>() : tags;
    }

    public void setTags(List<Tag> tags) {
        setData(tags);
    }

    @Override
    CharSequence text(Tag tag) {
        // For example, a selected tag named "Java" shows "✓ Java", and an unselected one shows
        // just "Java".
        return (tag.selected ? "✓ " : "") + tag.name;
    }
}
