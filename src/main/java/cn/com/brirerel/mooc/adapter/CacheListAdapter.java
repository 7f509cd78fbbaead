/*
 * Binds DataModel rows to two kinds of holder. The caching row shows its package's material count
 * and first material name. Every other row shows a title, with an optional check mark, and a state
 * label in a row built in code. Each holder forwards taps and long taps, by adapter position, to
 * one shared ItemClickListener. Callers change the list through the setters or getters and must
 * notify the adapter themselves.
 */
package cn.com.brirerel.mooc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.bean.CourseAssessHistoryBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseDownPackage;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.holder.DownloadPackageViewHolder;
import cn.com.brirerel.mooc.main_update.ItemClickListener;

/**
 * Adapter of the cache, download and course-management lists: one row per DataModel holding a
 * course, material or practice (with a check mark when selected in edit mode), and the
 * "caching" row (type 91, a CourseDownPackage) shown with DownloadPackageViewHolder.
 * getData, getDataList and getItems (and their setters) are the same list.
 */
public class CacheListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    /**
     * May be null; then no material row shows the cached label, since the status lookup is
     * skipped.
     */
    private final DownloadManager manager;
    /**
     * Never null, because setData turns null into an empty list; the adapter never notifies after
     * a swap or an edit.
     */
    private List<DataModel> data = new ArrayList<>();
    private ItemClickListener itemClickListener;

    public CacheListAdapter(Context context, DownloadManager manager) {
        this.context = context;
        this.manager = manager;
    }

    public List<DataModel> getData() {
        return data;
    }

    public List<DataModel> getDataList() {
        return data;
    }

    public List<DataModel> getItems() {
        return data;
    }

    public void setData(List<DataModel> data) {
        this.data = data == null ? new ArrayList<DataModel>() : data;
    }

    public void setDataList(List<DataModel> data) {
        setData(data);
    }

    public void setItems(List<DataModel> data) {
        setData(data);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** The package of the "caching" row, or null when there is none. */
    public CourseDownPackage getDownPackage() {
        for (DataModel model : data) {
            if (model.type == DataModel.TYPE_CACHING && model.object instanceof CourseDownPackage) {
                return (CourseDownPackage) model.object;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only two view types exist: TYPE_CACHING, or 0 for every other row type, so course,
        // material and history rows all share RowHolder.
        return data.get(position).type == DataModel.TYPE_CACHING ? DataModel.TYPE_CACHING : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder holder;
        if (viewType == DataModel.TYPE_CACHING) {
            holder = new DownloadPackageViewHolder(context);
        } else {
            holder = new RowHolder(context);
        }
        // Listeners are attached once per holder and read the position at tap time, so a recycled
        // holder reports the row it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                // getAdapterPosition gives -1 (NO_POSITION) while the row is being removed or
                // before layout settles; such taps are dropped.
                if (itemClickListener != null && position >= 0) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position >= 0) {
                    itemClickListener.onItemLongClick(v, position);
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object o = data.get(position).object;
        if (holder instanceof DownloadPackageViewHolder) {
            DownloadPackageViewHolder h = (DownloadPackageViewHolder) holder;
            // A TYPE_CACHING row must hold a CourseDownPackage with a non-null materialBeens list,
            // since the cast and the size() call here are unchecked.
            CourseDownPackage downPackage = (CourseDownPackage) o;
            h.countText.setText("正在缓存（" + downPackage.materialBeens.size() + "）");
            if (!downPackage.materialBeens.isEmpty()) {
                h.nameText.setText(downPackage.materialBeens.get(0).materialName);
            }
            return;
        }
        RowHolder row = (RowHolder) holder;
        String name;
        boolean selected = false;
        String state = null;
        if (o instanceof CourseBean) {
            CourseBean course = (CourseBean) o;
            name = course.courseName;
            selected = course.selected;
        } else if (o instanceof MaterialBean) {
            MaterialBean material = (MaterialBean) o;
            name = material.materialName;
            // the download page (rows of type 51) keeps a pick in downloadStatus 1
            selected = material.selected || data.get(position).type == DataModel.TYPE_DOWNLOAD_KNOT && material.downloadStatus == 1;
            // Only a finished cache sets the state label; any other status leaves state null,
            // which shows as empty text.
            if (manager != null && manager.getCacheStatus(context, material) == DownloadManager.STATUS_FINISHED) {
                state = "已缓存";
            }
        } else if (o instanceof CourseAssessHistoryBean) {
            CourseAssessHistoryBean history = (CourseAssessHistoryBean) o;
            name = history.course_name;
            selected = history.selected;
            // approved is compared as the string "1"; any other value, null included, shows the
            // not-approved label.
            state = "1".equals(history.approved) ? "审批通过" : "审批未通过";
        } else if (o instanceof PracticeBean) {
            name = ((PracticeBean) o).practiceName;
        } else {
            name = o == null ? "" : String.valueOf(o);
        }
        // Selected rows get a check-mark prefix, and a null name becomes empty, so a picked course
        // with no name shows just the mark.
        row.title.setText((selected ? "✓ " : "") + (name == null ? "" : name));
        row.state.setText(state == null ? "" : state);
    }

    private static class RowHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView state;

        RowHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            // 12dp in pixels, truncated by the int cast: density 2.0 gives 24 px, density 1.5
            // gives 18 px.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            title = new TextView(context);
            state = new TextView(context);
            // Zero width with weight 1 lets the title take all the space left after the state
            // text, which keeps its own width at the row's end.
            layout.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            layout.addView(state);
        }
    }
}
