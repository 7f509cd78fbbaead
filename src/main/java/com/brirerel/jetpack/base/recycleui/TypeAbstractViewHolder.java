/*
 * Base holder for the adapter's row types: subclasses fill the row in bindHolder, and taps and
 * long presses anywhere on the row go to the listener the adapter passed in at creation.
 */
package com.brirerel.jetpack.base.recycleui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TypeAbstractViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {


    private MyItemClickListener myItemClickListener;

    public TypeAbstractViewHolder(View itemView, MyItemClickListener myItemClickListener) {
        super(itemView);

        this.myItemClickListener = myItemClickListener;

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    public abstract void bindHolder(DataModel model, int postion);

    @Override
    public void onClick(View v) {

        if(myItemClickListener != null){
            // getLayoutPosition is the position as last laid out, which can differ from the
            // adapter position while changes are still pending.
            myItemClickListener.onItemClick(v,getLayoutPosition());
        }

    }

    @Override
    public boolean onLongClick(View v) {

        if(myItemClickListener != null){
            myItemClickListener.onItemLongClick(v,getLayoutPosition());
            return true;
        }

        // Returning false when no listener is set leaves the long press unconsumed, so the view's
        // other handling still runs.
        return false;
    }
}
