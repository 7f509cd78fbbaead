/*
 * Lists the user's past approvals. The base fragment requests the history path with only the
 * userId it prepends. Each entry of the returned AssessHistoryPack becomes one row whose bean
 * carries the screen's mode.
 */
package cn.com.brirerel.mooc.curriculumassess.fragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.bean.AssessHistoryPack;
import cn.com.brirerel.mooc.bean.CourseAssessHistoryBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main_update.ItemClickListener;

/** Tab of the course-approval screen: the approvals made so far (rows of type 120). */
public class HistoryFragment extends AssessListFragment {

    public HistoryFragment(ItemClickListener listener, int mode) {
        super(listener, mode);
    }

    @Override
    String path() {
        return "app/course/approveHistory.do";
    }

    @Override
    Object[] params() {
        // There are no parameters beyond the userId that the base class adds.
        return new Object[0];
    }

    @Override
    Type dataType() {
        return AssessHistoryPack.class;
    }

    @Override
    List<DataModel> toRows(Object data) {
        List<DataModel> rows = new ArrayList<>();
        AssessHistoryPack pack = (AssessHistoryPack) data;
        // A pack without a list yields no rows, so the tab count becomes 0.
        if (pack.courseAssessHistoryBeanList != null) {
            for (CourseAssessHistoryBean bean : pack.courseAssessHistoryBeanList) {
                DataModel row = new DataModel();
                row.type = DataModel.TYPE_ASSESS_HISTORY;
                row.object = bean;
                applyMode(row);
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    void applyMode(DataModel row) {
        CourseAssessHistoryBean bean = (CourseAssessHistoryBean) row.object;
        // Any mode other than 3 drops the selection, so rows chosen in edit mode do not stay
        // chosen.
        bean.editmode = mode;
        if (mode != 3) {
            bean.selected = false;
        }
    }
}
