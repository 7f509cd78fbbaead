package cn.com.brirerel.mooc.course;

import android.content.Intent;
import android.view.View;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.main_update.labs.ContentAdapter;
import cn.com.brirerel.mooc.teacher.TeacherDetailActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil;

/**
 * Handles item taps in the catalog list and dispatches on the DataModel type of the tapped row.
 */
class CourseParticularsActivity$4 implements ItemClickListener {
    final CourseParticularsActivity this$0;

    CourseParticularsActivity$4(CourseParticularsActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps that FastClickUtil reports as too quick are ignored entirely.
        if (!FastClickUtil.isFastClick()) {
            if (this.this$0.catalogFragment != null && this.this$0.catalogFragment instanceof ContentAdapter) {
                ContentAdapter adapter = (ContentAdapter) this.this$0.catalogFragment;
                // position indexes the adapter's current data list.
                DataModel model = (DataModel) adapter.getData().get(position);
                // Type 61 rows carry a CourseBean, 81 an ExamineBean and 84 a PracticeBean; the
                // casts below depend on this pairing. Other types do nothing.
                if (model.type == 61) {
                    CourseBean course = (CourseBean) model.object;
                    LogUtils.log("交通云教育_课程详情页__", "导师详情页面跳转 ::; " + course.toString());
                    Intent intent = TeacherDetailActivity.newInstance(this.this$0.hostActivity, course);
                    if (ActivityHelper.canStartActivity(this.this$0.hostActivity, intent, false)) {
                        ActivityHelper.startActivity(this.this$0.hostActivity, intent);
                    } else {
                        ToastUtil.getInstance().showToast(HJApplication.getAppContext(), this.this$0.hostActivity.getString(R.string.str_cant_start_activity));
                    }
                } else if (model.type == 81) {
                    ExamineBean examine = (ExamineBean) model.object;
                    this.this$0.openExamineDetail(examine);
                } else if (model.type == 84) {
                    PracticeBean practice = (PracticeBean) model.object;
                    // The practice opens at once when canStartPractice allows it; otherwise the
                    // purchase check runs with a deferred callback holding this practice.
                    if (ActivityHelper.canStartPractice(this.this$0.courseBean, practice, this.this$0.actionType)) {
                        this.openExam(practice);
                    } else {
                        this.this$0.ensureCoursePaidOrBuy(this.this$0.courseBean, new CourseParticularsActivity$4$1(this, practice));
                    }
                }

            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Any exception while building or starting the exam intent is printed and swallowed, so the
     * tap then has no visible effect.
     */
    final void openExam(PracticeBean practice) {
        try {
            Intent intent = ExamActivity.newInstance(this.this$0.hostActivity, 0, this.this$0.courseBean, null, practice, 20);
            if (ActivityHelper.canStartActivity(this.this$0.hostActivity, intent, false)) {
                // The result returns under request code 201.
                this.this$0.startActivityForResult(intent, 201);
            } else {
                ToastUtil.getInstance().showToast(this.this$0.hostActivity, this.this$0.hostActivity.getString(R.string.str_cant_start_activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
