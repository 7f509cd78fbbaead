package cn.com.brirerel.mooc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CertificateBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.OrderListBean;
import cn.com.brirerel.mooc.bean.StudyLogBean;
import cn.com.brirerel.mooc.bean.StudyPlan;
import cn.com.brirerel.mooc.course_recording.CourseTypeBean;
import cn.com.brirerel.mooc.course_recording.MyCourseBean;
import cn.com.brirerel.mooc.exam.model.ExamQuestion;
import cn.com.brirerel.mooc.holder.MissionHeaderHolder;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.mission.MissionForMineProgressBean;
import cn.com.brirerel.mooc.missionutils.MemberModel;
import cn.com.brirerel.mooc.sqlite.beans.TagBean;

/**
 * Adapter of the course lists (courses, plans, orders, certificates, questions, members...):
 * one row per DataModel showing its object, and a footer row while more is loading or when all
 * is loaded. Row actions go to the ItemActionListener as (action, position): in edit or select
 * mode a course row's check (ACTION_CHECK), the plan form's add-course and add-member rows and the
 * delete of its courses and members, the delete of a recorded course.
 */
public class DataModelAdapter extends TextListAdapter<DataModel> {

    /** Action code of the check box shown in edit and select mode. */
    public static final int ACTION_CHECK = 1;

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_END = 2;
    private static final int FOOTER_FAILED = 3;

    private int footer = FOOTER_NONE;
    private boolean loadMoreEnabled = true;
    private boolean editable;
    private boolean selectable;
    private boolean detailMode;
    private boolean itemClickable = true;

    public DataModelAdapter(Context context) {
        super(context, null);
    }

    public List<DataModel> getData() {
        return data;
    }

    public List<DataModel> getDataList() {
        return getData();
    }

    public List<DataModel> getItems() {
        return getData();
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

    public void setDataModels(List<DataModel> data) {
        setData(data);
    }

    public void updateData(List<DataModel> data) {
        setData(data);
    }

    /** The plan form's members (the rows after its add-member row). */
    public void setMemberItems(List<DataModel> rows) {
        setData(DataModel.TYPE_MISSION_MEMBER_ADD, rows);
    }

    /** The plan form's courses (the rows after its add-course row). */
    public void setCourseItems(List<DataModel> rows) {
        setData(DataModel.TYPE_MISSION_COURSE_ADD, rows);
    }

    /** Puts the rows of a section (their subtype) after the section's own row, in place of its former rows. */
    private void setData(int section, List<DataModel> rows) {
        int at = 0;
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).subtype == section) {
                data.remove(i);
            } else if (data.get(i).type == section) {
                at = i + 1;
            }
        }
        if (rows != null) {
            data.addAll(at, rows);
        }
    }

    public void clearData() {
        data.clear();
        footer = FOOTER_NONE;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        setOnItemClickListener(listener);
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    /** Rows show a check action (courses to remove or edit). */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setEditMode(boolean editable) {
        setEditable(editable);
    }

    /** Rows show a check action (courses to pick). */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /** Rows show the object's details under its name. */
    public void setDetailMode(boolean detailMode) {
        this.detailMode = detailMode;
    }

    public void setItemClickable(boolean clickable) {
        this.itemClickable = clickable;
    }

    /** Whether the footer rows (loading, all loaded) are shown at all. */
    public void setLoadMoreEnabled(boolean enabled) {
        this.loadMoreEnabled = enabled;
        if (!enabled) {
            footer = FOOTER_NONE;
        }
    }

    public void setFooterEnabled(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void setShowFooter(boolean enabled) {
        setLoadMoreEnabled(enabled);
    }

    public void showLoadingFooter() {
        setFooter(FOOTER_LOADING);
    }

    public void addLoadingFooter() {
        showLoadingFooter();
    }

    public void addLoadingItem() {
        showLoadingFooter();
    }

    public void addFooterItem() {
        showLoadingFooter();
    }

    public void showFooter() {
        showLoadingFooter();
    }

    public void removeLoadingFooter() {
        setFooter(FOOTER_NONE);
    }

    public void removeFooter() {
        removeLoadingFooter();
    }

    public void removeLoadingItem() {
        removeLoadingFooter();
    }

    public void hideLoadingFooter() {
        removeLoadingFooter();
    }

    public void hideFooter() {
        removeLoadingFooter();
    }

    public void showEndFooter() {
        setFooter(FOOTER_END);
    }

    public void addEndFooter() {
        showEndFooter();
    }

    public void showLoadAllFooter() {
        showEndFooter();
    }

    public void addLoadFailedItem() {
        setFooter(FOOTER_FAILED);
    }

    private void setFooter(int footer) {
        int next = loadMoreEnabled ? footer : FOOTER_NONE;
        if (this.footer != next) {
            this.footer = next;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data.size() + (footer != FOOTER_NONE ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int type = position < data.size() ? data.get(position).type : 0;
        // the plan form's header and the splitters have rows of their own
        return type == DataModel.TYPE_MISSION_HEADER || type == DataModel.TYPE_SPLITTER ? type : 0;
    }

    /** The plan form's first row is its header, with the form's inputs. */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == DataModel.TYPE_MISSION_HEADER ? new MissionHeaderHolder(context) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        if (position >= data.size()) {
            row.text.setText(footer == FOOTER_LOADING ? "加载中…" : footer == FOOTER_FAILED ? "加载失败" : "没有更多了");
            row.actions.removeAllViews();
            row.itemView.setClickable(false);
            return;
        }
        super.onBindViewHolder(row, position);
        row.itemView.setClickable(itemClickable);
        row.itemView.setSelected(data.get(position).object instanceof CourseBean
                && ((CourseBean) data.get(position).object).selected);
        if (data.get(position).type == DataModel.TYPE_SPLITTER) {      // a gap of its object's height in dp
            row.text.setVisibility(View.GONE);
            row.itemView.getLayoutParams().height = (int) ((Integer) data.get(position).object * context.getResources().getDisplayMetrics().density);
        }
    }

    @Override
    Object[] actions(DataModel item) {
        switch (item.type) {
            case DataModel.TYPE_MISSION_COURSE_ADD:
                return new Object[]{R.id.tv_mission_course_add, "添加课程"};
            case DataModel.TYPE_MISSION_MEMBER_ADD:
                return new Object[]{R.id.tv_mission_member_add, "添加人员"};
            case DataModel.TYPE_MISSION_COURSE:
                return new Object[]{R.id.iv_mission_course_delete, "删除"};
            case DataModel.TYPE_MISSION_MEMBER:
                return new Object[]{R.id.iv_mission_member_delete, "删除"};
            case DataModel.TYPE_MY_RECORDING_COURSE:
            case DataModel.TYPE_MY_RECORDING_COURSE_APPROVED:
                return new Object[]{R.id.btn_delete, "删除"};
            default:
                break;
        }
        // favourites mark their edit mode in each course (editmode 3)
        if (item.object instanceof CourseBean && (editable || selectable || ((CourseBean) item.object).editmode == 3)) {
            return new Object[]{ACTION_CHECK, ((CourseBean) item.object).selected ? "☑" : "☐"};
        }
        return new Object[0];
    }

    @Override
    CharSequence text(DataModel item) {
        if (item.type == DataModel.TYPE_TEACHER_SPLITTER) {
            return "";
        }
        Object o = item.object;
        String name;
        String detail = null;
        if (o instanceof CourseBean) {
            CourseBean course = (CourseBean) o;
            name = course.courseName;
            detail = course.course_teacher;
        } else if (o instanceof MyCourseBean) {
            name = ((MyCourseBean) o).getName();
            detail = ((MyCourseBean) o).getCreateTime();
        } else if (o instanceof StudyPlan) {
            name = ((StudyPlan) o).name;
            detail = ((StudyPlan) o).introduction;
        } else if (o instanceof ExamQuestion) {
            name = ((ExamQuestion) o).questionContent;
        } else if (o instanceof MemberModel) {
            name = ((MemberModel) o).name;
            detail = ((MemberModel) o).telephone;
        } else if (o instanceof MissionForMineProgressBean) {
            // a member's progress row shows the percent in any mode
            MissionForMineProgressBean progress = (MissionForMineProgressBean) o;
            return progress.name + "\n" + Math.round(progress.completedProgress) + "%";
        } else if (o instanceof CertificateBean) {
            name = ((CertificateBean) o).name;
            detail = ((CertificateBean) o).createTime;
        } else if (o instanceof OrderListBean) {
            name = ((OrderListBean) o).getCourseName();
            detail = ((OrderListBean) o).getPrice();
        } else if (o instanceof CourseTypeBean) {
            name = ((CourseTypeBean) o).getName();
        } else if (o instanceof StudyLogBean) {
            name = ((StudyLogBean) o).materialName;
            detail = ((StudyLogBean) o).userName + " " + ((StudyLogBean) o).createTime;
        } else if (o instanceof TagBean) {
            name = ((TagBean) o).tag_name;
        } else {
            name = o == null ? "" : String.valueOf(o);
        }
        if (name == null) {
            name = "";
        }
        return detailMode && detail != null ? name + "\n" + detail : name;
    }
}
