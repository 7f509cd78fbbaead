package cn.com.brirerel.mooc.course;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.download.DownloadDisposeActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ToastUtil;

import java.util.ArrayList;

/**
 * Touch handler for the download button: it tints the button on press and acts on release.
 */
class CourseParticularsActivity$16 implements View.OnTouchListener {
    final CourseParticularsActivity this$0;

    CourseParticularsActivity$16(CourseParticularsActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // 0 is ACTION_DOWN, so this step only shows the pressed icon and blue text.
        if (event.getAction() == 0) {
            this.this$0.downloadIcon.setImageResource(R.drawable.icon_download_press);
            this.this$0.downloadText.setTextColor(this.this$0.getResources().getColor(R.color.colorBlue));
        } else if (event.getAction() == 1) {
            this.this$0.downloadIcon.setImageResource(R.drawable.icon_download);
            this.this$0.downloadText.setTextColor(this.this$0.hostActivity.getResources().getColor(R.color.colorTabTextGrey));
            String ifBuy = this.this$0.courseBean.course_ifBuy;
            // A missing or empty flag counts as not bought, so it takes the purchase path.
            if (TextUtils.isEmpty(ifBuy)) {
                ifBuy = "0";
            }

            // "1" means the course has already been bought
            if (ifBuy.equalsIgnoreCase("1")) {
                this.openDownloadPage();
            } else {
                this.this$0.ensureCoursePaidOrBuy(this.this$0.courseBean, new CourseParticularsActivity$16$1(this));
            }
        }

        // Returning true consumes every event, so no click listener on this view is reached.
        return true;
    }

    /**
     * Used by both the direct path and the deferred callback.
     */
    final void openDownloadPage() {
        int[] location = new int[2];
        this.this$0.bottomLayout.getLocationOnScreen(location);
        // This is the screen y of the bottom bar's top edge, passed to the download page.
        int y = location[1];
        Intent intent = DownloadDisposeActivity.newInstance(this.this$0.hostActivity, y, this.this$0.courseBean, (ArrayList) this.this$0.chapterList);
        if (ActivityHelper.canStartActivity(this.this$0.hostActivity, intent, false)) {
            ActivityHelper.startActivity(this.this$0.hostActivity, intent);
            // This must directly follow the start call for the slide animation to apply.
            this.this$0.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        } else {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), this.this$0.hostActivity.getString(R.string.str_cant_start_activity));
        }

    }
}
