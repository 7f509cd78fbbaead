/*
 * Shows all exams on tabbed pages. onCreate sets up the toolbar and ExamHandler, then loadExams
 * requests the exam list. On success each exam is cached, sorted into one of three groups by
 * DateUtil.getExamStatus, and the groups are sorted and appended to mData. Every callback except
 * onCancel messages ExamHandler, whose handleMessage calls applyStatusBarPadding. That builds the
 * ViewPager from mData, links the TabLayout, and restores the tab saved in the static currentItem.
 */
package cn.com.brirerel.mooc.exam_update;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.exam_update.adapter.ExamPagerAdapter;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.ToastUtil;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HjExamActivity extends BaseActivity {


    /**
     * Assigned in setupViewPager, so it stays null until the handler's first message.
     */
    TabLayout tabLayout;

    ViewPager viewPager;

    private Context context;

    private void applyStatusBarPadding() {

        // Builds the pages only after the request has finished, so the pager adapter gets the
        // filled mData.
        setupViewPager();
    }

    /**
     * Static, so the chosen tab is shared by every instance and survives this activity being
     * reopened while the process lives. It starts at 0.
     */
    public static int currentItem = 0;


    private ExamHandler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = HjExamActivity.this;
        setContentView(R.layout.activity_hj_exam);

        ActivityRegistry.getInstance().register(this);
        // Created before loadExams so that every callback can send to it.
        handler = new ExamHandler(HjExamActivity.this);

        //渲染顶部标题栏
        RelativeLayout topLayout = (RelativeLayout) this.findViewById(R.id.rl_layout_top_toolbar);
        setViewBgColor(topLayout, colorBlue);
        TextView titleView = (TextView) this.findViewById(R.id.tv_toolbar_title);
        titleView.setText("考试列表");
        ImageView backView = (ImageView) this.findViewById(R.id.iv_toolbar_back);
        backView.setImageResource(R.drawable.ic_return);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HjExamActivity.this.finish();
            }
        });
        ActivityHelper.clearStack();

        loadExams();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityRegistry.getInstance().unregister(this);
        // The watcher may be null. When present, LeakCanary checks that this destroyed activity is
        // collected.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    private void setupViewPager() {
        //找到控件
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        //创建适配器
        viewPager.setAdapter(new ExamPagerAdapter(getSupportFragmentManager(), mData));

        tabLayout = (TabLayout) this.findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        //MODE_FIXED固定模式；MODE_SCROLLABLE可滑动模式
        tabLayout.setTabMode(TabLayout.MODE_FIXED);

        //为TabLayout与ViewPager构建链接
        tabLayout.setupWithViewPager(viewPager);


        // The saved tab is selected 10 ms later, once the tabs and pager are linked. For example,
        // a currentItem of 2 opens the third page.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewPager.setCurrentItem(currentItem);

            }
        }, 10);

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //tab被选中的时候回调
                int position = tab.getPosition();//获取该tab的位置
                viewPager.setCurrentItem(position);
                // Positions 0 to 3 are copied into currentItem. Any higher position leaves the
                // earlier value in place.
                if (position == 0) {
                    currentItem = 0;
                } else if (position == 1) {
                    currentItem = 1;

                } else if (position == 2) {
                    currentItem = 2;

                } else if (position == 3) {
                    currentItem = 3;

                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    public static Intent newInstance(Context context) {
        return new Intent(context, HjExamActivity.class);
    }

    /**
     * Holds the activity weakly, so a late message does nothing once the activity has been
     * collected.
     */
    static class ExamHandler extends Handler {

        WeakReference<HjExamActivity> activityWeakReference;

        public ExamHandler(HjExamActivity activity) {
            // With no looper given, it binds to the thread that constructs it, which here is the
            // main thread in onCreate.
            activityWeakReference = new WeakReference<HjExamActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HjExamActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.applyStatusBarPadding();
            }
        }
    }


    //获取现有的所有考试数据
    public List<ExamineBean> mData = new ArrayList<>();


    private void loadExams() {

        CourseApi.fetchExamList(HJApplication.getAppContext(), new RequestCallback() {
            @Override
            public void onError() {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
                // Unlike the emulate screen, an error here also messages the handler, so the pager
                // is built even when the list is empty.
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public void onSuccess(Object data) {
                List<ExamineBean> examineBeans = (List<ExamineBean>) data;
                // A null or empty response adds nothing to mData, and the pager is built with no
                // exams.
                if (examineBeans != null && examineBeans.size() > 0) {
                    CourseDao.saveExamList(HJApplication.getAppContext(), examineBeans);

                    List<ExamineBean> examFinished = new ArrayList<ExamineBean>();
                    List<ExamineBean> examWaiting = new ArrayList<ExamineBean>();
                    List<ExamineBean> examNotReady = new ArrayList<ExamineBean>();

                    for (ExamineBean examineBean : examineBeans) {

                        // The status code decides the group. For example, codes 2, 4, 1 and 3 put
                        // the code-4 and code-3 exams in examFinished, the code-1 exam in
                        // examWaiting, and the code-2 exam in examNotReady.
                        ExamineStatus statusEnum = DateUtil.getExamStatus(examineBean);

                        if (statusEnum.code == 4 || statusEnum.code == 3) {
                            examFinished.add(examineBean);

                        } else if (statusEnum.code == 2) {
                            examNotReady.add(examineBean);

                        } else {

                            examWaiting.add(examineBean);
                        }

                    }
                    // Each group is sorted on its own, so the comparator orders exams only within
                    // a group.
                    Collections.sort(examFinished, new ExamineBeanComparator());
                    Collections.sort(examWaiting, new ExamineBeanComparator());
                    Collections.sort(examNotReady, new ExamineBeanComparator());

                    // mData holds examFinished first, then examWaiting, then examNotReady, and
                    // appends without clearing.
                    mData.addAll(examFinished);
                    mData.addAll(examWaiting);
                    mData.addAll(examNotReady);
                }
                handler.obtainMessage().sendToTarget();
            }

            @Override
            public void onCancel(Object extra) {

            }

            @Override
            public void onErrorCode(int code) {
                handler.obtainMessage().sendToTarget();
                // Code 3 also opens the login screen, after the handler has been messaged.
                if (3 == code) {
                    ActivityHelper.startLoginActivity(HjExamActivity.this);
                }
            }

            @Override
            public void onFailure(Exception error) {
                handler.obtainMessage().sendToTarget();

            }
        });
    }
}
