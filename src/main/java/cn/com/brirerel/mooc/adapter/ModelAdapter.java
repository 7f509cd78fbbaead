/*
 * Shows the teacher profile lists through TextListAdapter's two hooks: text builds each row's
 * label, and actions lists the buttons it offers. The label is chosen mostly by the class of
 * model.object, while the buttons depend on model.type and on the enabled flag. Changing the data
 * or the flag does not notify the list, so the caller refreshes it.
 */
package cn.com.brirerel.mooc.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.ItemActionListener;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.teacher.AcademicTitle;
import cn.com.brirerel.mooc.teacher.CertificateTitle;
import cn.com.brirerel.mooc.teacher.ProjectExperience;
import cn.com.brirerel.mooc.teacher.TeacherBaseInfo;
import cn.com.brirerel.mooc.teacher.WorkExperience;
import cn.com.brirerel.mooc.util.DateUtil;

/**
 * The teacher profile lists: headers, entries (base info, work and project experience, titles,
 * certificates) and splitters. When enabled, entries offer edit (action 100) and titles and
 * certificates also a view of their picture (action 101); the add rows 154 and 157 are tapped.
 */
public class ModelAdapter extends TextListAdapter<DataModel> {

    /**
     * False by default, so no row offers actions until setEnabledItems(true) is called.
     */
    private boolean enabled;

    public ModelAdapter(Context context) {
        super(context, null);
    }

    public List<DataModel> getData() {
        return data;
    }

    public void setData(List<DataModel> data) {
        // Null becomes an empty list; nothing is notified.
        this.data = data == null ? new ArrayList<DataModel>() : data;
    }

    /** Whether entries offer their edit actions. */
    public void setEnabledItems(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Does the same as setEnabledItems.
     */
    public void setClickable(boolean clickable) {
        setEnabledItems(clickable);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    public void setOnItemActionListener(ItemActionListener listener) {
        this.itemActionListener = listener;
    }

    @Override
    CharSequence text(DataModel model) {
        Object o = model.object;
        switch (model.type) {
            // Splitter rows show no text.
            case DataModel.TYPE_TEACHER_SPLITTER:
            case DataModel.TYPE_TEACHER_PADDING_SPLITTER:
                return "";
            case DataModel.TYPE_TEACHER_WORK_EXPERIENCE_ADD:
            case DataModel.TYPE_TEACHER_PROJECT_EXPERIENCE_ADD:
                return "+ 添加";
            default:
                break;
        }
        // From here the label follows the class of the object, not the type; for example a
        // WorkExperience shows "company\nbegin - end" with both dates from DateUtil.formatDate.
        if (o instanceof TeacherBaseInfo) {
            TeacherBaseInfo info = (TeacherBaseInfo) o;
            // The company goes on a second line only when it is not null.
            return info.teacher_name + (info.company == null ? "" : "\n" + info.company);
        } else if (o instanceof WorkExperience) {
            WorkExperience w = (WorkExperience) o;
            return w.company + "\n" + DateUtil.formatDate(w.begin_time) + " - " + DateUtil.formatDate(w.end_time);
        } else if (o instanceof ProjectExperience) {
            ProjectExperience p = (ProjectExperience) o;
            return p.PEname + "\n" + DateUtil.formatDate(p.begin_time) + " - " + DateUtil.formatDate(p.end_time);
        } else if (o instanceof AcademicTitle) {
            return ((AcademicTitle) o).JTname;
        } else if (o instanceof CertificateTitle) {
            return ((CertificateTitle) o).CFname;
        }
        // Other objects show String.valueOf, and a missing object shows an empty label.
        return o == null ? "" : String.valueOf(o);
    }

    @Override
    Object[] actions(DataModel model) {
        if (!enabled) {
            // When disabled, each row gets an empty array and so shows no buttons.
            return new Object[0];
        }
        switch (model.type) {
            case DataModel.TYPE_TEACHER_BASE_INFO:
            case DataModel.TYPE_TEACHER_WORK_EXPERIENCE:
            case DataModel.TYPE_TEACHER_PROJECT_EXPERIENCE:
                return new Object[]{100, "编辑"};
            case DataModel.TYPE_TEACHER_ACADEMIC:
            case DataModel.TYPE_TEACHER_CERTIFICATE:
                // A title or certificate with no object yet offers only code 100 labelled as add;
                // one with an object offers 100 for edit and 101 for view.
                return model.object == null ? new Object[]{100, "添加"} : new Object[]{100, "编辑", 101, "查看"};
            default:
                return new Object[0];
        }
    }
}
