/*
 * Holder for the empty-list row, which shows the row's text in its TextView.
 */
package com.brirerel.jetpack.base.recycleui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brirerel.jetpack.base.R;

public class TypeEmptyViewHolder extends TypeAbstractViewHolder {

    private Context mContext;
    private TextView tv_empty;

    public TypeEmptyViewHolder(Context context,View itemView, MyItemClickListener myItemClickListener) {
        super(itemView, myItemClickListener);
        mContext = context;

        tv_empty = (TextView) itemView.findViewById(R.id.tv_empty);
    }

    @Override
    public void bindHolder(DataModel model, int postion) {

        // object must be a String or null, or this cast throws ClassCastException; null or empty
        // text keeps whatever text the layout or an earlier bind left in the view.
        String text = (String)model.object;
        if(!TextUtils.isEmpty(text)){
            tv_empty.setText(text);
        }

    }
}
