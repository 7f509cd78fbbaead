/*
 * A VHolder base that builds its view holder by inflating the layout from getLayoutResId and
 * passing the view to createViewHolder; subclasses also get the context.
 */
package com.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.adapter.adapter.VHolder;

public abstract class AbsItemHolder<T, VH extends AbsHolder> extends VHolder<T, VH> {

    protected Context mContext;

    public AbsItemHolder(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return createViewHolder(inflater.inflate(getLayoutResId(), parent, false));
    }

    /**
     * 实例化
     */
    public abstract VH createViewHolder(View view);

    /**
     * 布局
     */
    public abstract int getLayoutResId();
}
