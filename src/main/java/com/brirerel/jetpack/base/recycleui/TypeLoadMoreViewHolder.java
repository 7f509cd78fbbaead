/*
 * Recycler row holder for the load-more row. Binding sets nothing, so the row shows its inflated
 * layout unchanged.
 */
package com.brirerel.jetpack.base.recycleui;

import android.content.Context;
import android.view.View;

public class TypeLoadMoreViewHolder extends TypeAbstractViewHolder
{
    private Context    mContext;

    public TypeLoadMoreViewHolder(Context context, View v, MyItemClickListener myItemClickListener)
    {
        super(v, myItemClickListener);
        mContext = context;
    }

    @Override
    public void bindHolder(DataModel model, int i)
    {


    }
}
