/*
 * Gives ItemTouchHelper the drag rules for a PicAdapter list. Pictures can be dragged in all four
 * directions, but the add button can be neither dragged nor dropped onto, and swiping is off
 * because the swipe flags are 0. Each accepted move goes to PicAdapter.move, which reorders the
 * list and notifies the view.
 */
package cn.com.brirerel.mooc.bbs.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/** Lets the user reorder the pictures of a PicAdapter by long-press dragging; the add button stays. */
public class DragCallback extends ItemTouchHelper.Callback {

    private final PicAdapter adapter;

    public DragCallback(PicAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // This is negative while the holder has no adapter position, for example during removal;
        // such holders are given no movement.
        int position = viewHolder.getAdapterPosition();
        if (position < 0 || adapter.isAddButton(position)) {
            return makeMovementFlags(0, 0);
        }
        int drag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(drag, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int fromPosition = from.getAdapterPosition();
        int toPosition = to.getAdapterPosition();
        if (adapter.isAddButton(toPosition)) {
            return false;
        }
        adapter.move(fromPosition, toPosition);
        // Returning true tells ItemTouchHelper that the item now sits at the target position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
