/*
 * Supplies the rows for adapters that only need to fill in text and actions: each row is a text on
 * the left and a strip of buttons on the right, built in code. Each bind clears and rebuilds the
 * buttons from the item's action pairs. Button taps send the pair's code and the row's current
 * position to itemActionListener. Row taps and long presses go to itemClickListener. Subclasses
 * set the listener fields and replace data directly.
 */
package cn.com.brirerel.mooc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.main_update.ItemClickListener;

/**
 * Base of the simple list adapters here: one text row per item, built in code, with optional
 * action buttons reported to an ItemActionListener as (action, position), and row taps reported
 * to an ItemClickListener.
 */
abstract class TextListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected final Context context;
    /**
     * Protected so subclasses can swap it; the list is kept by reference, not copied.
     */
    protected List<T> data;
    protected ItemClickListener itemClickListener;
    protected ItemActionListener itemActionListener;

    TextListAdapter(Context context, List<T> data) {
        this.context = context;
        // Null becomes an empty list so getItemCount never fails.
        this.data = data == null ? new ArrayList<T>() : data;
    }

    /** The text of the row. */
    abstract CharSequence text(T item);

    /** The actions offered on the row: pairs of action code and label. */
    Object[] actions(T item) {
        // By default a row has no buttons.
        return new Object[0];
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row has the same shape, so the view type is ignored.
        return new Row(context, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only Row holders are bound; any other holder is left as it is.
        if (holder instanceof Row) {
            onBindViewHolder((Row) holder, position);
        }
    }

    public void onBindViewHolder(Row row, int position) {
        T item = data.get(position);
        row.text.setText(text(item));
        // Recycled rows still hold the last item's buttons, so they are cleared first.
        row.actions.removeAllViews();
        Object[] actions = actions(item);
        // Actions come in (Integer code, label) pairs; i + 1 < length skips a trailing unpaired
        // entry. For example, {100, "编辑", 101, "查看"} gives two buttons, and a code that is not an
        // Integer throws ClassCastException.
        for (int i = 0; i + 1 < actions.length; i += 2) {
            final int action = (Integer) actions[i];
            TextView button = new TextView(context);
            button.setText(String.valueOf(actions[i + 1]));
            button.setPadding(row.padding, 0, 0, 0);
            // The position is read when the button is tapped, not at bind time, so it stays right
            // after rows move; -1 means a pending update and is ignored.
            final Row holder = row;
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = holder.getAdapterPosition();
                    if (itemActionListener != null && p >= 0) {
                        itemActionListener.onClick(action, p);
                    }
                }
            });
            row.actions.addView(button);
        }
    }

    static final class Row extends RecyclerView.ViewHolder {
        final TextView text;
        final LinearLayout actions;
        final int padding;

        /**
         * Row is static, so the adapter is passed in for the listeners to read its current
         * listener fields.
         */
        Row(Context context, final TextListAdapter<?> adapter) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            text = new TextView(context);
            actions = new LinearLayout(context);
            // Width 0 with weight 1 gives the text all the width the buttons leave.
            layout.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(actions);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = getAdapterPosition();
                    if (adapter.itemClickListener != null && p >= 0) {
                        adapter.itemClickListener.onItemClick(v, p);
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int p = getAdapterPosition();
                    // Returning true consumes the long press only when a listener handled it.
                    if (adapter.itemClickListener != null && p >= 0) {
                        adapter.itemClickListener.onItemLongClick(v, p);
                        return true;
                    }
                    return false;
                }
            });
        }
    }
}
