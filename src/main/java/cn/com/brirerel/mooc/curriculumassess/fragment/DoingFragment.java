package cn.com.brirerel.mooc.curriculumassess.fragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.util.ApiClient;

/** Tab of the course-approval screen: the the user's courses being approved (rows of type 1111). */
public class DoingFragment extends AssessListFragment {

    public DoingFragment(ItemClickListener listener, int mode) {
        super(listener, mode);
    }

    @Override
    String path() {
        return "app/course/approveList.do";
    }

    @Override
    Object[] params() {
        return new Object[]{"state", "doing"};
    }

    @Override
    Type dataType() {
        return ApiClient.listOf(CourseBean.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    List<DataModel> toRows(Object data) {
        List<DataModel> rows = new ArrayList<>();
        for (CourseBean course : (List<CourseBean>) data) {
            DataModel row = new DataModel();
            row.type = DataModel.TYPE_CURRI_ACCESS;
            row.object = course;
            applyMode(row);
            rows.add(row);
        }
        return rows;
    }

    @Override
    void applyMode(DataModel row) {
        CourseBean course = (CourseBean) row.object;
        course.editmode = mode;
        if (mode != 3) {
            course.selected = false;
        }
    }
}
