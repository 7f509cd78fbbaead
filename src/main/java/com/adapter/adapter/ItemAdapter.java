package com.adapter.adapter;

import static com.adapter.util.Preconditions.checkNotNull;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the items of an ItemData, each through the VHolder registered for its class, or through the
 * one of its class's VHolders that a Chain or OneToMany picks; the view type is the index of that VHolder.
 */
public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final ItemData items;
    private final List<Class<?>> classes = new ArrayList<>();
    private final List<VHolder<?, ?>> holders = new ArrayList<>();
    private final List<Chain<?>> chains = new ArrayList<>();

    public ItemAdapter(ItemData items) {
        this.items = items;
    }

    public <T> void register(Class<? extends T> clazz, VHolder<T, ?> holder) {
        register(clazz, new DefaultChain<T>(), holder);
    }

    /**
     * Registers several VHolders for one class; the chain gives each item's index among them.
     */
    @SafeVarargs
    public final <T> void register(Class<? extends T> clazz, Chain<T> chain, VHolder<T, ?>... holders) {
        checkNotNull(clazz);
        checkNotNull(chain);
        for (VHolder<T, ?> holder : holders) {
            classes.add(clazz);
            this.holders.add(checkNotNull(holder));
            chains.add(chain);
        }
    }

    /**
     * Registers several VHolders for one class; oneToMany names the class of each item's VHolder.
     */
    @SafeVarargs
    public final <T> void register(Class<? extends T> clazz, final OneToMany<T> oneToMany, final VHolder<T, ?>... holders) {
        checkNotNull(oneToMany);
        register(clazz, new Chain<T>() {
            @Override
            public int indexItem(int index, T content) {
                Class<?> holderClass = oneToMany.onItemView(index, content);
                for (int i = 0; i < holders.length; i++) {
                    if (holders[i].getClass() == holderClass) {
                        return i;
                    }
                }
                throw new IllegalStateException("No VHolder registered as " + holderClass);
            }
        }, holders);
    }

    @SuppressWarnings("unchecked")
    @Override
    public int getItemViewType(int position) {
        Object item = items.get(position);
        for (int i = 0; i < classes.size(); i++) {
            if (classes.get(i).isInstance(item)) {
                return i + ((Chain<Object>) chains.get(i)).indexItem(position, item);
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
