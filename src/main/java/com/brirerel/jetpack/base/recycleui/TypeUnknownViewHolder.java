/*
 * Fallback recycler row holder whose bind does nothing, so the row shows its inflated layout as
 * is.
 */
package com.brirerel.jetpack.base.recycleui;

import android.content.Context;
import android.view.View;

public class TypeUnknownViewHolder extends TypeAbstractViewHolder
{
    private Context    mContext;
    public TypeUnknownViewHolder(Context context, View v, MyItemClickListener myItemClickListener)
    {
        super(v, myItemClickListener);
        mContext = context;
    }

    @Override
    public void bindHolder(DataModel model, int i)
    {

    }
}
