/*
 * Course study screen. onCreate sets up a blue toolbar titled with the course list and a back
 * button that finishes the activity, registers in ActivityRegistry, and queues message 1000 to its
 * handler. The handler and RefreshRunnable hold the activity only through weak references, so
 * queued work does nothing once the activity is collected. The static currentItem is the page
 * index RefreshRunnable applies to the pager. onDestroy unregisters, drops pending handler work
 * and releases the list, pager and adapter.
 */
package cn.com.brirerel.mooc.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.study.adapter.StudyPagerAdapter;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 课程学习界面。
 */
public class StudyActivity extends BaseActivity {
    private ViewPager viewPager;
    private StudyPagerAdapter adapter;
    Context context;
    private List<CourseBean> courseList;
    private WeakHandler handler = new WeakHandler(this);
    private RefreshRunnable refreshTask = new RefreshRunnable(this);
    /**
     * Static, so every instance shares one value, and it outlives any single activity.
     * selectCurrentItem reads it.
     */
    public static int currentItem;

    /**
     * Holds the activity weakly so pending messages neither keep it alive nor touch it after it
     * has been collected.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<StudyActivity> activityRef;

        private WeakHandler(StudyActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StudyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Code 1000 is the one sendRefreshMessage posts. Any other code is ignored.
            switch (msg.what) {
                case 1000:
                    activity.applyStatusBarPadding();
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * Each run moves the pager to currentItem, and it returns without effect if the activity is
     * gone.
     */
    public static class RefreshRunnable implements Runnable {
        private WeakReference<StudyActivity> activityRef;

        public RefreshRunnable(StudyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            final StudyActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.selectCurrentItem();
        }
    }

    /**
     * Uses the shared static index, so the page shown depends on whatever value was stored last.
     */
    private void selectCurrentItem() {
        viewPager.setCurrentItem(currentItem);
    }

    private void applyStatusBarPadding() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        setContentView(R.layout.activity_study);

        ActivityRegistry.getInstance().add(this);

        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rl_layout_top_toolbar);

        setViewBgColor(titleLayout, colorBlue);
        TextView titleView = (TextView) findViewById(R.id.tv_toolbar_title);
        titleView.setText("课程列表");

        ImageView leftView = (ImageView) findViewById(R.id.iv_toolbar_back);
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        leftView.setImageResource(R.drawable.ic_return);

        ActivityHelper.getUserCode();
        sendRefreshMessage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityRegistry.getInstance().remove(this);
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null)
            refWatcher.watch(this);

        // The cleanup steps run in order inside one try, so the first exception skips the steps
        // after it and is printed rather than escaping onDestroy.
        try {
            // A null token removes every pending callback and message for this handler.
            handler.removeCallbacksAndMessages(null);

            courseList.clear();
            courseList = null;
            viewPager.removeAllViews();
            viewPager = null;
            adapter = null;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The message is queued on the handler's looper, so handleMessage runs after onCreate has
     * returned, not inline.
     */
    private void sendRefreshMessage() {
        handler.obtainMessage(1000).sendToTarget();
    }

    /**
     * 更新适配器数据。
     */
    public void updateStudyAdapter() {
        // Does nothing while adapter is null, and any exception from the refresh is printed.
        try {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取得启动activity的intent,静态工厂
     */
    public static Intent newInstance(Context context) {

        // Builds an explicit intent with no extras.
        Intent intent = new Intent(context, StudyActivity.class);
        return intent;
    }
}
