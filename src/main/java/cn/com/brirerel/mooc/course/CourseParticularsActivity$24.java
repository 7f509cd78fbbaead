package cn.com.brirerel.mooc.course;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.share.BottomCommentActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;

/**
 * Comment button: opens comments directly for bought courses, otherwise through the purchase
 * check.
 */
class CourseParticularsActivity$24 implements View.OnClickListener {
    final CourseParticularsActivity this$0;

    CourseParticularsActivity$24(CourseParticularsActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View view) {
        String ifBuy = this.this$0.courseBean.course_ifBuy;
        // An empty or missing flag is treated as not bought.
        if (TextUtils.isEmpty(ifBuy)) {
            ifBuy = "0";
        }

        // "1" means the course has already been bought
        if (ifBuy.equalsIgnoreCase("1")) {
            this.openCommentPage();
        } else {
            this.this$0.ensureCoursePaidOrBuy(this.this$0.courseBean, new CourseParticularsActivity$24$1(this));
        }
    }

    final void openCommentPage() {
        Intent intent = BottomCommentActivity.newInstance(this.this$0.hostActivity, this.this$0.courseBean);
        if (ActivityHelper.canStartActivity(this.this$0.hostActivity, intent, false)) {
            // The result comes back to the activity under request code 300.
            this.this$0.startActivityForResult(intent, 300);
            this.this$0.hostActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            // When no activity can handle the intent, a toast is shown instead.
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), this.this$0.hostActivity.getString(R.string.str_cant_start_activity));
        }

    }
}
