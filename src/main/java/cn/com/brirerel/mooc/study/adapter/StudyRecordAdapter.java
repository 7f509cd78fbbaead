/*
 * Lists the study record in a RecyclerView, using one plain padded TextView per entry and no
 * per-type layouts. Title entries show a date. Other entries show the course name on one line and,
 * on the next, the material name with a whole-number percent.
 */
package cn.com.brirerel.mooc.study.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.com.brirerel.mooc.bean.StudyRecordBean;

/**
 * The study record: a day title (type "type_title") above the materials studied that day, each
 * with its course, material and progress.
 */
public class StudyRecordAdapter extends RecyclerView.Adapter<StudyRecordAdapter.Holder> {

    private final Context context;
    private final List<StudyRecordBean> records;

    public StudyRecordAdapter(Context context, List<StudyRecordBean> records) {
        this.context = context;
        this.records = records;
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        StudyRecordBean record = records.get(position);
        TextView view = (TextView) holder.itemView;
        // Title rows show only the day, formatted yyyy-MM-dd in the default locale, from the
        // record's time taken as milliseconds since the epoch.
        if ("type_title".equals(record.getType())) {
            view.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(record.getTime())));
            return;
        }
        // A missing course or material prints as empty text instead of failing.
        String course = record.getCourseBean() == null ? "" : record.getCourseBean().courseName;
        String material = record.getMaterialBean() == null ? "" : record.getMaterialBean().materialName;
        // Progress is a fraction, and the cast truncates, so 0.456 shows as 45%.
        int percent = (int) (record.getProgress() * 100);
        view.setText(course + "\n" + material + "    " + percent + "%");
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView view) {
            super(view);
        }
    }
}
