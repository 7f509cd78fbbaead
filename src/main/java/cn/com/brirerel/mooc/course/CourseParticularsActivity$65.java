package cn.com.brirerel.mooc.course;

import android.content.Intent;
import android.view.View;

import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.main_update.labs.PracticeAdapter;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.openlibrary.picker.ucrop.util.FastClickUtil;

/**
 * Handles item taps in the practice list; only type 84 rows, which carry a PracticeBean, are
 * handled.
 */
class CourseParticularsActivity$65 implements ItemClickListener {
    final CourseParticularsActivity this$0;

    CourseParticularsActivity$65(CourseParticularsActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Repeat taps that come too fast are dropped.
        if (!FastClickUtil.isFastClick()) {
            if (this.this$0.answerFragment != null && this.this$0.answerFragment instanceof PracticeAdapter) {
                PracticeAdapter adapter = (PracticeAdapter) this.this$0.answerFragment;
                DataModel model = (DataModel) adapter.getData().get(position);
                if (model.type == 84) {
                    PracticeBean practice = (PracticeBean) model.object;
                    // Without approval from canStartPractice, the exam opens only through the
                    // purchase-check callback.
                    if (ActivityHelper.canStartPractice(this.this$0.courseBean, practice, this.this$0.actionType)) {
                        this.openExam(practice);
                    } else {
                        this.this$0.ensureCoursePaidOrBuy(this.this$0.courseBean, new CourseParticularsActivity$65$1(this, practice));
                    }
                }

            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }

    /**
     * Exceptions are printed and swallowed; the result returns under request code 201.
     */
    final void openExam(PracticeBean practice) {
        try {
            Intent intent = ExamActivity.newInstance(this.this$0.hostActivity, 0, this.this$0.courseBean, null, practice, 20);
            if (ActivityHelper.canStartActivity(this.this$0.hostActivity, intent, false)) {
                this.this$0.startActivityForResult(intent, 201);
            } else {
                ToastUtil.getInstance().showToast(this.this$0.hostActivity, this.this$0.hostActivity.getString(R.string.str_cant_start_activity));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
