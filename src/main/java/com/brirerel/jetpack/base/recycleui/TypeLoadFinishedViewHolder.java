/*
 * Recycler row holder that shows one line of text from the bound model. It looks up its TextView
 * once in the constructor and fills it on each bind.
 */
package com.brirerel.jetpack.base.recycleui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirerel.jetpack.base.R;

public class TypeLoadFinishedViewHolder extends TypeAbstractViewHolder
{
    private Context    mContext;
    private TextView tv_more_info;
    public TypeLoadFinishedViewHolder(Context context, View v, MyItemClickListener myItemClickListener)
    {
        super(v, myItemClickListener);
        mContext = context;
        tv_more_info = v.findViewById(R.id.tv_more_info);
    }

    @Override
    public void bindHolder(DataModel model, int i)
    {
        // model.object must be a String or null; any other type throws ClassCastException here. A
        // null or empty value leaves whatever the TextView already shows.
        String name = (String) model.object;
        if (!TextUtils.isEmpty(name)) tv_more_info.setText(name);
    }
}
