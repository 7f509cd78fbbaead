/*
 * Builds and binds the views for one kind of RecyclerView item. bind runs the subclass's
 * onBindViewHolder and then attaches the stored click and long-click listeners to the holder's
 * root view. Every holder this object binds shares those listeners, so a listener set later
 * reaches a holder only when that holder is next bound.
 */
package com.adapter.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.adapter.listener.OnItemClickListener;
import com.adapter.listener.OnItemLongClickListener;

/**
 * Makes and binds the views of one type of item; an ItemAdapter hands each item to the VHolder
 * registered for its class.
 */
public abstract class VHolder<T, VH extends RecyclerView.ViewHolder> {

    private OnItemClickListener<T> onItemClickListener;
    private OnItemLongClickListener<T> onItemLongClickListener;

    protected abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    protected abstract void onBindViewHolder(VH holder, T content);

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener<T> onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    void bind(final VH holder, final T content) {
        onBindViewHolder(holder, content);
        // The listeners are replaced on every bind, so a recycled holder never reports the
        // previous item's content. Passing null clears the listener left by an earlier bind.
        holder.itemView.setOnClickListener(onItemClickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, so it reflects any moves made after
                // the bind.
                onItemClickListener.onItemClick(v, holder.getAdapterPosition(), content);
            }
        });
        holder.itemView.setOnLongClickListener(onItemLongClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition(), content);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
        });
    }
}
