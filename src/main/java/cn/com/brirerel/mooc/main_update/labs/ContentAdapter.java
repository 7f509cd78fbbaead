/*
 * Binds a list of DataModel rows to one shared row layout that has a title and a subtitle.
 * onBindViewHolder chooses the texts by the row's type, casting model.object to the bean that type
 * carries, and hides the subtitle when it is empty. Each holder reports taps and long presses to
 * the ItemClickListener with its current adapter position, so the listener can look the row up in
 * getData(). getItemViewType returns the model's type, so RecyclerView keeps a separate recycle
 * pool per type even though every type inflates the same layout.
 */
package cn.com.brirerel.mooc.main_update.labs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.main_update.ItemClickListener;

import java.util.List;

/**
 * Rows of a course's catalog: the teacher (TYPE_DETAIL_TEACHER, a CourseBean), the materials
 * (TYPE_COURSE_DETAIL_MATERIAL), the exams (TYPE_PRACTICE_EXAMINE_KNOT) and the practices
 * (TYPE_PRACTICE_PRACTICE_KNOT). Taps go to the listener with the row's position in getData().
 */
public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.RowHolder> {
    private final Context context;
    /**
     * The caller's list is kept as given, not copied; after changing it, call a notify method on
     * this adapter.
     */
    private final List<DataModel> data;
    private final ItemClickListener listener;

    public ContentAdapter(Context context, List<DataModel> data, ItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public List<DataModel> getData() {
        return data;
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores this value; it only separates the recycle pools.
        return data.get(position).type;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_course_detail_row, parent, false);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        DataModel model = data.get(position);
        String title = null;
        String subtitle = null;
        // Each case expects its own bean in model.object; any other object throws
        // ClassCastException at the cast.
        switch (model.type) {
            case DataModel.TYPE_DETAIL_TEACHER:
                CourseBean course = (CourseBean) model.object;
                title = context.getString(R.string.str_course_teacher);
                subtitle = course.course_teacher;
                break;
            case DataModel.TYPE_COURSE_DETAIL_MATERIAL:
                title = ((MaterialBean) model.object).materialName;
                break;
            case DataModel.TYPE_PRACTICE_EXAMINE_KNOT:
                ExamineBean examine = (ExamineBean) model.object;
                title = examine.examineName;
                subtitle = examine.examineQuestionNumber;
                break;
            case DataModel.TYPE_PRACTICE_PRACTICE_KNOT:
                PracticeBean practice = (PracticeBean) model.object;
                title = practice.practiceName;
                subtitle = practice.practiceNumber;
                break;
            // A row of any other type binds with an empty title and a hidden subtitle.
            default:
                break;
        }
        // Every bind sets both texts and the subtitle's visibility, so a recycled holder keeps
        // nothing from its previous row.
        holder.titleText.setText(title == null ? "" : title);
        holder.subtitleText.setText(subtitle == null ? "" : subtitle);
        // Null and "" both hide the subtitle; material rows never set one, so only their title
        // shows.
        holder.subtitleText.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so no other method reads it.
        return data == null ? 0 : data.size();
    }

    class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        TextView titleText;
        TextView subtitleText;

        RowHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.tv_item_title);
            subtitleText = (TextView) itemView.findViewById(R.id.tv_item_subtitle);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the position at the moment of the tap, which stays correct after rows have
            // moved; it is NO_POSITION for a row that is being removed.
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemLongClick(v, position);
                // Returning true consumes the long press, so no ordinary click follows it.
                return true;
            }
            // Without a listener or a position, the press is left unhandled.
            return false;
        }
    }
}
