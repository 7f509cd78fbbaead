/*
 * Shows a course's materials as numbered text rows and lets a drag helper reorder them through
 * move. The adapter works on the caller's list itself, so each move reorders that list too.
 * getSortedMaterials then writes each position into material_order.
 */
package cn.com.brirerel.mooc.curriculumsort;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.bean.MaterialBean;

/** The materials of a course in the order the teacher drags them into. */
public class MaterialSortAdapter extends RecyclerView.Adapter<MaterialSortAdapter.Holder> {

    private final List<MaterialBean> materials;

    public MaterialSortAdapter(List<MaterialBean> materials) {
        // A null list becomes an empty one, so counting and binding work with no materials.
        this.materials = materials == null ? new ArrayList<MaterialBean>() : materials;
    }

    /** The materials in their current order, each with material_order set to its place (from 1). */
    public List<MaterialBean> getSortedMaterials() {
        for (int i = 0; i < materials.size(); i++) {
            // Positions start at 1, so the third row gets material_order 3.
            materials.get(i).material_order = i + 1;
        }
        return materials;
    }

    /** Moves the material at from to to. */
    public void move(int from, int to) {
        // Removing before inserting shifts the later items; [A,B,C] with move(0,2) becomes
        // [B,C,A].
        materials.add(to, materials.remove(from));
        notifyItemMoved(from, to);
    }

    @Override
    public int getItemCount() {
        return materials.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // Converts 16 dp to pixels; at a density of 2 this is 32.
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ((TextView) holder.itemView).setText((position + 1) + ". " + materials.get(position).materialName);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
