/*
 * A RecyclerView view holder that caches child views by id, so repeated lookups skip another
 * findViewById search.
 */
package com.adapter.holder;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsHolder extends RecyclerView.ViewHolder {

    public View convertView;
    private final SparseArray<View> views;

    public AbsHolder(View itemView) {
        super(itemView);
        this.convertView = itemView;
        this.views = new SparseArray<>();
    }

    public <T extends View> T getViewById(int id) {
        View view = views.get(id);
        // A null result is stored but searched again on each call, because null here counts as not
        // cached.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }
}
