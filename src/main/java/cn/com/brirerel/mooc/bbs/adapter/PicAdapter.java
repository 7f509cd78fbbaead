/*
 * Backs the picture grid of a new question or share with a list the caller owns. Each non-Integer
 * item is shown as a 96dp picture with a delete mark, and the Integer item as the add button.
 * Holder builds the views in code, and each bind sets the image's id, so the listener can tell
 * picture, delete mark and add button apart by view id and act on the position it receives.
 * DragCallback reorders items through move.
 */
package cn.com.brirerel.mooc.bbs.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.imageloader.ImageLoader;

/**
 * The pictures of a new question or share. Items are picture paths or urls; the Integer 1 at the
 * end stands for the add button. Taps on a picture (R.id.iv_img), its delete mark
 * (R.id.im_delete) or the add button (R.id.iv_add) go to the OnItemClickListener. Read-only
 * lists show the pictures only.
 */
public class PicAdapter extends RecyclerView.Adapter<PicAdapter.Holder> {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final Context context;
    /**
     * This is the caller's list itself, not a copy; anyone who changes it through getData or
     * getItems has to notify the adapter.
     */
    private final List<Object> items;
    private OnItemClickListener listener;
    private boolean readOnly;

    public PicAdapter(Context context, List<Object> items) {
        this.context = context;
        this.items = items;
    }

    public List<Object> getData() {
        return items;
    }

    /**
     * Returns the same list as getData.
     */
    public List<Object> getItems() {
        return items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }

    /** Whether the item at position is the add button. */
    boolean isAddButton(int position) {
        // Any Integer counts as the add button, not only the value 1.
        return items.get(position) instanceof Integer;
    }

    /** Moves a picture (not the add button) to another place. */
    void move(int from, int to) {
        if (isAddButton(from) || isAddButton(to)) {
            return;
        }
        // The remove-then-insert shifts the items in between. Example: [a, b, c, 1] with move(0,
        // 2) gives [b, c, a, 1].
        items.add(to, items.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(context);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (isAddButton(position)) {
            // The id is set again on every bind because holders are reused for both kinds of item.
            holder.image.setId(R.id.iv_add);
            holder.image.setImageResource(android.R.drawable.ic_input_add);
            // In read-only mode the add button is hidden but stays an item, so getItemCount still
            // includes it.
            holder.image.setVisibility(readOnly ? View.GONE : View.VISIBLE);
            holder.delete.setVisibility(View.GONE);
        } else {
            holder.image.setId(R.id.iv_img);
            holder.image.setVisibility(View.VISIBLE);
            String path = String.valueOf(items.get(position));
            if (path.startsWith("/")) {
                path = "file://" + path;
            }
            ImageLoader.getInstance().displayImage(context, holder.image, path);
            holder.delete.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        }
    }

    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView delete;

        Holder(Context context) {
            super(new FrameLayout(context));
            FrameLayout layout = (FrameLayout) itemView;
            // 96dp in pixels, truncated; for example, a density of 2.0 gives 192.
            int size = (int) (96 * context.getResources().getDisplayMetrics().density);
            layout.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            layout.addView(image, new FrameLayout.LayoutParams(size, size));
            delete = new TextView(context);
            delete.setId(R.id.im_delete);
            delete.setText("×");
            layout.addView(delete, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            image.setOnClickListener(this);
            delete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Read at tap time, so a picture that has been dragged reports its current place; -1,
            // while the holder has no position, is skipped.
            int position = getAdapterPosition();
            if (listener != null && position >= 0) {
                listener.onClick(v, position);
            }
        }
    }
}
