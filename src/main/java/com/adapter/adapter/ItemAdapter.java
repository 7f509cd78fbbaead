package com.adapter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of an ItemData, each through the VHolder registered for its class; the view type
 * is the index of that VHolder.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ItemData items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<VHolder<?, ?>> holders = new ArrayList<>();

    public ItemAdapter(ItemData items) {
        this.items = items;
    }

    public <T> void register(Class<? extends T> clazz, VHolder<T, ?> holder) {
        classes.add(clazz);
        holders.add(holder);
    }

    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No VHolder registered for " + item.getClass().getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return holders.get(viewType).onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((VHolder<Object, RecyclerView.ViewHolder>) holders.get(holder.getItemViewType())).bind(holder, items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
