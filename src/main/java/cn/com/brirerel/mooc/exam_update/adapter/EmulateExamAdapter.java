/*
 * Shows DataModel rows as padded text views built in code, one per exam with its name, an optional
 * course line and its start–end period. Taps are reported through ItemClickListener with the row's
 * position. Callers set rows with setDataModels and read them back with getDataModels to find the
 * tapped exam.
 */
package cn.com.brirerel.mooc.exam_update.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.main_update.ItemClickListener;

/** The exams open for a mock attempt: name, course and period of each (rows of type 7). */
public class EmulateExamAdapter extends RecyclerView.Adapter<EmulateExamAdapter.Holder> {

    private final Context context;
    private List<DataModel> dataModels = new ArrayList<>();
    private ItemClickListener itemClickListener;
    private boolean selectable;

    public EmulateExamAdapter(Context context) {
        this.context = context;
    }

    public List<DataModel> getDataModels() {
        return dataModels;
    }

    /**
     * The list is kept as given, not copied, and no change is signalled here. Callers set it
     * before attaching the adapter or call a notify method themselves. A null list becomes an
     * empty one.
     */
    public void setDataModels(List<DataModel> dataModels) {
        this.dataModels = dataModels == null ? new ArrayList<DataModel>() : dataModels;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Whether rows can be selected (a check mark) rather than only opened. */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    public int getItemCount() {
        return dataModels.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        final Holder holder = new Holder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition returns -1 (NO_POSITION) while the row is being removed or
                // awaiting layout, so such taps are ignored instead of indexing the list with -1.
                int position = holder.getAdapterPosition();
                if (itemClickListener != null && position >= 0) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Object o = dataModels.get(position).object;
        // A row whose object is not an ExamineBean shows that object's string form, or nothing
        // when it is null.
        if (!(o instanceof ExamineBean)) {
            ((TextView) holder.itemView).setText(o == null ? "" : String.valueOf(o));
            return;
        }
        ExamineBean exam = (ExamineBean) o;
        // Times are passed to Date as milliseconds and shown as yyyy-MM-dd HH:mm in the default
        // locale and time zone. A missing course name drops its line.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String text = exam.examineName
                + (exam.examCourseName == null ? "" : "\n" + exam.examCourseName)
                + "\n" + format.format(new Date(exam.examineStartTime)) + " - " + format.format(new Date(exam.examineEndTime));
        ((TextView) holder.itemView).setText(text);
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(View view) {
            super(view);
        }
    }
}
