/*
 * Shows the details of one exam and lets the user start it. The course and exam beans come in as
 * intent extras built by newInstance. Each refresh (the one posted at creation, the one posted on
 * every resume, and each pull) fetches the user's exam list. updateExamInfo then merges a locally
 * stored record, or the matching list entry, into examineBean before filling the header views,
 * choosing backgrounds and deciding which start button to show. That decision travels in the
 * button's tag to the click listener, which calls startOfficialExam or startEmulateExam; these
 * recheck the exam status and look for a cached paper to choose between a start prompt, a continue
 * prompt or a direct launch of ExamActivity.
 */
package cn.com.brirerel.mooc.exam_update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.ExamineBean;
import cn.com.brirerel.mooc.bean.ShortExamineBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.exam_update.fragment.ExamineRankFragment;
import cn.com.brirerel.mooc.exam_update.fragment.ExamineRecordFragment;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.adapter.TabsFragmentAdapter;
import cn.com.brirerel.mooc.permission.ExamPermission;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.xevent.XUpdateEvent;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 考试详情界面
 */
public class ExamineDetailPlusActivity extends BaseActivity implements TabsFragmentAdapter.FragmentProvider {

    /**
     * Log tag used by updateUIThread.
     */
    private static final String TAG = ExamineDetailPlusActivity.class.getSimpleName();
    
    private RelativeLayout toolbarLayout;
    private ImageView backButton;
    private ImageView moreButton;
    private TextView titleView;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Points at this activity; anonymous listeners and dialog callbacks use it to read resources
     * and start activities.
     */
    public Context mContext;
    
    /**
     * May be null; both exam starters still work without it and then pass a null course to
     * ExamActivity.
     */
    private CourseBean courseBean;
    /**
     * Starts as the intent extra. Each refresh either replaces it with a database record or
     * updates it in place from the server list. The header views, the tab fragments and the exam
     * launch all read it.
     */
    private ExamineBean examineBean;
    private TextView totalTimeView;

    private LinearLayout headerLayout;
    private LinearLayout backgroundLayout;
    private TextView nameView;
    private TextView statusView;
    private TextView numberView;
    private TextView amountView;
    private TextView gradeView;
    private TextView startTimeView;
    private TextView endTimeView;
    /**
     * A text view used as the start button. Its tag, one of official, emulate or none, is what the
     * click listener acts on, so updateExamInfo always sets the tag together with the text and
     * visibility.
     */
    private TextView typeButton;
    
    CollapsingToolbarLayout collapsingToolbar;
    ViewPager    viewPager;
    TabLayout    tabLayout;
    AppBarLayout appBarLayout;
    private FloatingActionButton downloadFab;

    int[] refreshColors = {android.R.color.holo_red_dark, android.R.color.holo_blue_dark, android.R.color.holo_orange_dark};

    /**
     * Holds the fragment built for tab 0, the rank page; assigned in getFragment.
     */
    private Fragment officialFragment = null;
    /**
     * Holds the fragment built for tab 1, the record page; assigned in getFragment.
     */
    private Fragment emulateFragment = null;

    private TabsFragmentAdapter pagerAdapter;
    /**
     * The length of this array sets the page count of the adapter and the number of tabs, and its
     * entries are the tab labels.
     */
    private String[] tabTitles = new String[] { "排  行", "记  录" };
    /**
     * Kept as fields so the dialog's button callbacks dismiss the same instance that was shown.
     * Each new prompt overwrites the previous reference.
     */
    private Dialog startDialog;
    private Dialog continueDialog;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_detail_plus);
        ActivityRegistry.getInstance().addActivity(this);
        mContext = this;
        // EventBus rejects a second registration of the same subscriber, so registration only
        // happens when it is not already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        // Reads the course and exam beans from the intent extras. This has to happen before
        // setupRefresh, whose posted refresh reads examineBean.
        applyStatusBarPadding();
        
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refreshLayout);

        // Must run before any refresh, because updateExamInfo writes to titleView, moreButton and
        // backButton, which are looked up here.
        initToolbar();

        // TabsFragmentAdapter with ViewPager.
        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsingToolbar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar);

        // The expanded title color is transparent and the collapsed one is white, so this label
        // only shows once the app bar has collapsed.
        collapsingToolbar.setTitle("返回");
        collapsingToolbar.setExpandedTitleColor(getResources().getColor(R.color.transparent));
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);

        // 设置FragmentAdapter
        pagerAdapter = new TabsFragmentAdapter(getSupportFragmentManager(), tabTitles.length, Arrays.asList(tabTitles), this);
        pagerAdapter.setFragmentProvider(this);
        viewPager.setAdapter(pagerAdapter);

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Clears any tabs from the layout, then adds exactly one tab per title in title order.
        tabLayout.removeAllTabs();

        TabLayout.Tab tab = tabLayout.newTab().setText(tabTitles[0]);
        tabLayout.addTab(tab);
        tab = tabLayout.newTab().setText(tabTitles[1]);
        tabLayout.addTab(tab);
        // Binds the tabs to the pager so that swiping pages and tapping tabs stay in step.
        tabLayout.setupWithViewPager(viewPager);

        // Padding the refresh progress view, in case of toolbar obstructing it.
        refreshLayout.setProgressViewOffset(true, -20, 100);

        // Setup Refreshing
        setupRefresh();
        
        // Add offset listener 
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset is 0 when the app bar is fully expanded and negative while it
                // collapses. Pull-to-refresh is therefore enabled only at full expansion; for
                // example, an offset of -35 disables it.
                if (i >= 0) {
                	refreshLayout.setEnabled(true);
                } else {
                	refreshLayout.setEnabled(false);
                }
            }
        });

        // Add fab onClick event
        downloadFab = (FloatingActionButton) findViewById(R.id.fab_download);
        downloadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expands the collapsed header with animation so the exam details and start button
                // come back into view.
                appBarLayout.setExpanded(true, true);
            }
        });
        
        //根据主题换tab颜色
        if (BaseActivity.useTheme && BaseActivity.hasLoaded) {
            // Under a loaded theme, unselected tab text is black and the selected tab uses the
            // theme blue.
            tabLayout.setTabTextColors(getResources().getColor(R.color.colorBlack), BaseActivity.colorBlue);
        }
        
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// Re-applies the tab layout adjustment on every selection, before the page
				// changes.
				ActivityHelper.adjustTabLayout(mContext, tabLayout);
				
				int position = tab.getPosition();
				// Moves the pager to the tapped tab's page.
				viewPager.setCurrentItem(position);
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});

        headerLayout = (LinearLayout) findViewById(R.id.layout_examine_header_toolbar);
        backgroundLayout = (LinearLayout) headerLayout.findViewById(R.id.ll_examine_bg);
        nameView = (TextView) headerLayout.findViewById(R.id.tv_examine_name);
        statusView = (TextView) headerLayout.findViewById(R.id.tv_examine_status);
        numberView = (TextView) headerLayout.findViewById(R.id.tv_examine_number);
        totalTimeView = (TextView) headerLayout.findViewById(R.id.tv_examine_totaltime);
        amountView = (TextView) headerLayout.findViewById(R.id.tv_examine_amount);
        gradeView = (TextView) headerLayout.findViewById(R.id.tv_examine_grade);
        startTimeView = (TextView) headerLayout.findViewById(R.id.tv_examine_starttime);
        endTimeView = (TextView) headerLayout.findViewById(R.id.tv_examine_endtime);
        typeButton = (TextView) headerLayout.findViewById(R.id.tv_examine_type);
        // Starts as none so that a tap before the first refresh completes does nothing.
        typeButton.setTag("none");
        
        // Shares the same listener as the toolbar buttons; it dispatches by view ID.
        typeButton.setOnClickListener(clickListener);
    }
    
    private void applyStatusBarPadding() {
        courseBean = (CourseBean) getIntent().getSerializableExtra("course_bean");
        examineBean = (ExamineBean) getIntent().getSerializableExtra("examine_bean");
    }
    
    private void setupRefresh() {
        // One spinner color, applied again below with the same value.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);
        // The user must pull 100 px to trigger a refresh.
        refreshLayout.setDistanceToTriggerSync(100);
        refreshLayout.setSize(SwipeRefreshLayout.DEFAULT);
        refreshLayout.setEnabled(true);
        refreshLayout.setOnRefreshListener(refreshListener);

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light);

        // Posting defers the call until the view is attached, so the spinner can show. onRefresh
        // is invoked by hand because setting the refreshing state from code does not fire the
        // listener.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    /**
     * Turns the spinner off at once rather than when the request ends, then asks the server for
     * all of the user's exams. Only a success updates the screen. A network error shows a toast,
     * result code 2 sends the user to log in again, and exceptions and other codes are ignored.
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refreshLayout.setRefreshing(false);
            String userID = ActivityHelper.getUserId();

            // 获取所有考试信息，匹配当前考试ID
            CourseApi.requestExamineList(ExamineDetailPlusActivity.this, userID, new RequestCallback() {
                @Override
                public void onSuccess(Object t) {
                    // The request is expected to deliver a list of ShortExamineBean; a value of
                    // any other type fails this cast.
                    List<ShortExamineBean> examineInfos = (List<ShortExamineBean>) t;
                    updateExamInfo(examineInfos);
                }

                @Override
                public void onException(Exception e) {
                }

                @Override
                public void onNetError() {
                    // Shows the toast through the application context, with the message text read
                    // through this activity.
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), ExamineDetailPlusActivity.this.mContext.getResources().getString(
                            R.string.str_net_exception));
                }

                @Override
                public void onResultCode(int resultCod) {
                    // Only code 2 has an effect here; any other code leaves the screen as it is.
                    if (2 == resultCod) {
                        // 重新登录
                        ActivityHelper.relogin(ExamineDetailPlusActivity.this);
                    }
                }

                @Override
                public void onResponse(Object t) {
                }
            });
        }
    };
    
    /**
     * 刷新考试信息：
     * 1、如果本地有记录，则从本地获取；
     * 2、否则从获取到的考试记录中拿到所需信息；
     * 
     * @param examineInfos
     */
    private void updateExamInfo(List<ShortExamineBean> examineInfos) {
        // The lookup runs only when an exam ID is known. Without an ID, the screen is filled from
        // examineBean exactly as it arrived.
        if (null != examineBean && !TextUtils.isEmpty(examineBean.examineID)) {
            ExamineBean bean = null;
            //优先查询courseID
            if (!TextUtils.isEmpty(examineBean.courseID)) {
                bean = CourseDao.getExamine(HJApplication.getAppContext(), examineBean.courseID, examineBean.examineID);
            }
            else {
                bean = CourseDao.getExamineById(HJApplication.getAppContext(), examineBean.examineID);
            }
            // A database hit replaces the whole bean, so the server list is not consulted for
            // score, status or remaining attempts.
            if (null != bean) {
                //从数据库里获得的数据
                examineBean = bean;
            }
            else {
                // Otherwise the server list is scanned, and only the first entry whose exam_id
                // equals examineID, ignoring case, is applied. A null or empty list leaves the
                // bean unchanged.
                if (null != examineInfos && examineInfos.size() > 0) {
                    for (ShortExamineBean examineInfo : examineInfos) {
                        if (!TextUtils.isEmpty(examineInfo.exam_id) && examineInfo.exam_id.equalsIgnoreCase(examineBean.examineID)) {
                            examineBean.examineStatus = examineInfo.exam_state;
                            try {
                                // The score is truncated to an int, so "87.5" becomes 87 and marks
                                // the exam as joined. A score that will not parse, such as an
                                // empty string, leaves examineScore unchanged and marks it as not
                                // joined.
                                int score = (int) Float.parseFloat(examineInfo.exam_score);
                                examineBean.examineScore = score;
                                examineBean.isJoinExamine = true;
                            } catch (NumberFormatException e1) {
                                e1.printStackTrace();
                                examineBean.isJoinExamine = false;
                            }
                            // The status and remaining count are copied even when the score fails
                            // to parse.
                            examineBean.examineRemainNum = examineInfo.exam_remain_num;
                            break;
                        }
                    }
                }
            }
        }
        
        //例如：未考试，考试N次
        String gradeStatus = "";
        // A score of 0 shows 未考试 only if the user has not joined; a joined user with 0 sees "0".
        // Any nonzero score, such as 87, is shown as is, whatever isJoinExamine holds.
        if (null != examineBean) {
            if (examineBean.examineScore == 0) {
                if (!examineBean.isJoinExamine) {
                    gradeStatus = "未考试";
                    statusView.setText(gradeStatus);
                }
                else {
                    gradeStatus = String.valueOf(examineBean.examineScore);
                    statusView.setText(gradeStatus);
                }
            }
            else {
                //显示真实分数
                gradeStatus = String.valueOf(examineBean.examineScore);
                statusView.setText(gradeStatus);
            }
        }
        // 8、考试名称
        if (null != examineBean && !TextUtils.isEmpty(examineBean.examineName)) {
            titleView.setText(examineBean.examineName);
            nameView.setText(examineBean.examineName);
        }
        
        // Everything below sits in one try block, so an exception at any step skips the remaining
        // updates and leaves those views as they were.
        try {
            // Clears the hidden more button's image and resets the back icon on every refresh.
            moreButton.setImageDrawable(null);
            backButton.setImageResource(R.drawable.ic_return);
            
            // 7、考题数量
            if (null != examineBean && !TextUtils.isEmpty(examineBean.examineQuestionNumber)) {
                amountView.setText("考题数量：" + examineBean.examineQuestionNumber);
            }
            // 13、考试时间——秒/60
            if (null != examineBean && !TextUtils.isEmpty(examineBean.examineTotalTime)) {
                // Converts seconds to whole minutes by integer division: "5400" gives 90 and "100"
                // gives 1. A value that will not parse shows 0 minutes.
                int min = 0;
                try {
                    min = Integer.parseInt(examineBean.examineTotalTime)/60;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                totalTimeView.setText("考试时长：" + min + "分钟");
            }
            // 从考试信息中拿分数
            if (null != examineBean) {
                // The full mark defaults to 100 and the pass mark to 0 when their text is empty or
                // will not parse. Parsed values are truncated, so "59.9" becomes 59.
                String examScore = String.valueOf(examineBean.getExam_score());
                String examPassScore = String.valueOf(examineBean.examinePassScore);
                
                //满分
                int fullPoint = 100;
                try {
                    if (!TextUtils.isEmpty(examScore)) {
                        fullPoint = (int) Float.parseFloat(examScore);
                    }
                } catch (NumberFormatException e1) {
                    e1.printStackTrace();
                }
                //及格
                int passPoint = 0;
                try {
                    if (!TextUtils.isEmpty(examPassScore)) {
                        passPoint = (int) Float.parseFloat(examPassScore);
                    }
                } catch (NumberFormatException e2) {
                    e2.printStackTrace();
                }
                // 11、合格标准
                gradeView.setText("合格标准：满分" + fullPoint + "分，" + passPoint + "分及格");
                
                // 9、剩余考试次数
                numberView.setText("剩余考试次数：" + examineBean.examineRemainNum + "次");
                
                //修改考试时间格式
                String startTime = DateUtil.formatTime(
                        examineBean.getExamineStartTime());
                String endTime = DateUtil.formatTime(
                        examineBean.getExamineEndTime());
                startTimeView.setText("开始时间：" + startTime);
                endTimeView.setText("结束时间：" + endTime);
            }
            
            // 根据考试状态设置背景图和正式考试开关状态
            ExamineStatus examStatus = DateUtil.getExamineStatus(examineBean);
            if (examStatus.status != 2 && examStatus.status != 3) {
                if (examStatus.status == 4) {
                    backgroundLayout.setBackgroundResource(R.drawable.exam_bg_test);
                    typeButton.setBackgroundResource(R.drawable.exam_button_test_blue);
                } else {
                    //其他情况
                    backgroundLayout.setBackgroundResource(R.drawable.exam_bg_before);
                    typeButton.setBackgroundResource(R.drawable.exam_button_test_orange);
                }
            } else {
                backgroundLayout.setBackgroundResource(R.drawable.exam_bg_overdue);
                typeButton.setBackgroundResource(R.drawable.exam_button_test_gray);
            }
            
            // 10、是否开放正式考试
            if (ExamPermission.canTakeOfficialExam(examineBean)) {
                typeButton.setText("正式考试");
                typeButton.setTag("official");
                typeButton.setVisibility(View.VISIBLE);
            } else if (ExamPermission.canTakeEmulateExam(examineBean)) {
                typeButton.setText("模拟考试");
                typeButton.setTag("emulate");
                typeButton.setVisibility(View.VISIBLE);
            } else {
                typeButton.setVisibility(View.INVISIBLE);
                typeButton.setTag("none");
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate, then drops this activity from the registry.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        ActivityRegistry.getInstance().removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens the analytics session that onPause closes.
        MobclickAgent.onResume(this);

        // Every resume fetches the list again, so returning from ExamActivity reloads the exam's
        // score and remaining attempts. On first launch this runs in addition to the refresh
        // posted by setupRefresh.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                if (refreshListener != null) {
                    refreshListener.onRefresh();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Closes the analytics session before the framework pause.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /**
     * 初始化顶部工具栏
     */
    private void initToolbar() {
        // The toolbar takes the theme blue, the more button is hidden, and the title shows
        // str_examine until a refresh supplies the exam name.
        toolbarLayout = (RelativeLayout) findViewById(R.id.layout_examinedetail_toolbar);
        BaseActivity.setViewBgColor(toolbarLayout, BaseActivity.colorBlue);
        backButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_back);
        moreButton = (ImageView) toolbarLayout.findViewById(R.id.iv_toolbar_more);
        moreButton.setVisibility(View.GONE);
        titleView = (TextView) toolbarLayout.findViewById(R.id.tv_toolbar_title);

        // All three views share one listener. Title taps match no case in it and do nothing.
        backButton.setOnClickListener(clickListener);
        moreButton.setOnClickListener(clickListener);
        titleView.setOnClickListener(clickListener);

        backButton.setImageResource(R.drawable.ic_return);
        titleView.setText(R.string.str_examine);
    }

    /**
     * Dispatches by view ID: back finishes the activity, more does nothing, and the start button
     * acts on its tag.
     */
    private class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_toolbar_back: {
                    finish();
                    break;
                }
                case R.id.iv_toolbar_more: {
                    break;
                }
                case R.id.tv_examine_type: {
                    //开始考试
                    String type = typeButton.getTag().toString();
                    if (type.equals("official")) {
                        startOfficialExam();
                    }
                    else if (type.equals("emulate")) {
                        startEmulateExam();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Instance initializers run before onCreate, so this listener already exists when initToolbar
     * and onCreate attach it.
     */
    private ButtonClickListener clickListener = new ButtonClickListener();

    @Override
    public Fragment getFragment(int index) {
        LogUtils.info("交通云教育_课程详情页__", "call getFragment :: " + index);

        // 1、排行，2、记录
        Fragment fragment = null;
        if (0 == index) {
            fragment = ExamineRankFragment.newInstance(examineBean, null);
            officialFragment = fragment;
        }
        else if (1 == index){
            fragment = ExamineRecordFragment.newInstance(examineBean, null);
            emulateFragment = fragment;
        }
        else {
            fragment = cn.com.brirerel.mooc.deprected_package.PlaceholderFragment.newInstance(0);
        }
        return fragment;
    }
    
    /**
     * The extra keys must match the ones read in applyStatusBarPadding, or both beans arrive as
     * null.
     */
    public static Intent newInstance(Context context, CourseBean courseBean, ExamineBean examineBean) {
        Intent intent = new Intent(context, ExamineDetailPlusActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("examine_bean", examineBean);
        bundle.putSerializable("course_bean", courseBean);
        intent.putExtras(bundle);
        return intent;
    }
    
    /**
     * 刷新UI线程
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUIThread(XUpdateEvent event) {
        LogUtils.info(TAG, "练习下载完成后，强行刷新界面。");
    }
    
    /**
     * Needs examineBean; with no course it follows the same steps and passes a null course. Status
     * 0, 2 and 3 are refused with a toast. Otherwise a cached paper decides between a start prompt
     * and a continue prompt, and both launch ExamActivity with mode argument 2.
     */
    private void startOfficialExam() {
        if (null != courseBean && null != examineBean) {
            ExamineStatus status = DateUtil.getExamineStatus(examineBean);
            if (status.status == 0) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_notstart_cant_join));
            }
            else if (status.status == 2 || status.status == 3) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_enduce_cant_join));
            }
            else {
                //判断是否缓存有试卷，若有则询问是否继续
                String cacheKey = "paper_id__1_" + examineBean.examineID;
                String paperKey = CacheManager.getInstance(HJApplication.getAppContext()).getString(cacheKey);
                if (TextUtils.isEmpty(paperKey)) {
                    //开始
                    String startHint = String.format(getResources().getString(R.string.str_examine_warning), examineBean.examineRemainNum, 0);
                    startDialog = DialogUtil.createDialog(ExamineDetailPlusActivity.this, null, R.drawable.popup_icon_hint, startHint, 
                            getString(R.string.str_examine_start), getString(R.string.str_cancel), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Dismisses only if still showing, then opens the exam; start
                                    // and continue build the same intent.
                                    if (startDialog.isShowing()) {
                                        startDialog.dismiss();
                                    }
                                    //进入考试答题界面
                                    Intent intent = ExamActivity.newInstance(
                                            ExamineDetailPlusActivity.this, 2, courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(mContext, intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (startDialog.isShowing()) {
                                        startDialog.dismiss();
                                    }
                                }
                            }, true);
                    startDialog.show();
                }
                else {
                    //继续
                    String continueHint = getString(R.string.str_examine_continue_inquire);
                    continueDialog = DialogUtil.createDialog(ExamineDetailPlusActivity.this, null, R.drawable.popup_icon_hint, continueHint,
                            getString(R.string.str_examine_continue), getString(R.string.str_cancel), 
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (continueDialog.isShowing()) {
                                        continueDialog.dismiss();
                                    }
                                    //进入考试答题界面
                                    Intent intent = ExamActivity.newInstance(
                                            ExamineDetailPlusActivity.this, 2, courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(mContext, intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Cancel dismisses without a showing check.
                                    continueDialog.dismiss();
                                }
                            }, true);
                    continueDialog.show();
                }
            }
        }
        else{
            //无归属课程
            if (null != examineBean) {
                ExamineStatus status = DateUtil.getExamineStatus(examineBean);
                if (status.status == 0) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_notstart_cant_join));
                }
                else if (status.status == 2 || status.status == 3) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_enduce_cant_join));
                }
                else {
                    //判断是否缓存有试卷，若有则询问是否继续
                    String cacheKey = "paper_id__1_" + examineBean.examineID;
                    String paperKey = CacheManager.getInstance(HJApplication.getAppContext()).getString(cacheKey);
                    if (TextUtils.isEmpty(paperKey)) {
                        //开始
                        String startHint = String.format(getResources().getString(R.string.str_examine_warning), examineBean.examineRemainNum, 0);
                        // Same start prompt as the course branch, with courseBean null in the
                        // intent.
                        startDialog = DialogUtil.createDialog(ExamineDetailPlusActivity.this, null, R.drawable.popup_icon_hint, startHint, 
                                getString(R.string.str_examine_start), getString(R.string.str_cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (startDialog.isShowing()) {
                                            startDialog.dismiss();
                                        }
                                        //进入考试答题界面
                                        Intent intent = ExamActivity.newInstance(
                                                ExamineDetailPlusActivity.this, 2, courseBean, examineBean, null, 20);
                                        ActivityHelper.startActivity(mContext, intent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (startDialog.isShowing()) {
                                            startDialog.dismiss();
                                        }
                                    }
                                }, true);
                        startDialog.show();
                    }
                    else {
                        //继续
                        String continueHint = getString(R.string.str_examine_continue_inquire);
                        // Same continue prompt as the course branch, again passing a null course.
                        continueDialog = DialogUtil.createDialog(ExamineDetailPlusActivity.this, null, R.drawable.popup_icon_hint, continueHint,
                                getString(R.string.str_examine_continue), getString(R.string.str_cancel), 
                        new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (continueDialog.isShowing()) {
                                            continueDialog.dismiss();
                                        }
                                        //进入考试答题界面
                                        Intent intent = ExamActivity.newInstance(
                                                ExamineDetailPlusActivity.this, 2, courseBean, examineBean, null, 20);
                                        ActivityHelper.startActivity(mContext, intent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        continueDialog.dismiss();
                                    }
                                }, true);
                        continueDialog.show();
                    }
                }
            }
        }
    }
    
    /**
     * Same status checks as startOfficialExam, but it uses cache prefix 0 and mode argument 1.
     * With no cached paper, it launches ExamActivity directly without the warning prompt.
     */
    private void startEmulateExam() {
        if (null != examineBean && null != courseBean) {
            ExamineStatus status = DateUtil.getExamineStatus(examineBean);
            if (status.status == 0) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_notstart_cant_join));
            }
            else if (status.status == 2 || status.status == 3) {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_enduce_cant_join));
            }
            else {
                //判断是否缓存有试卷，若有则询问是否继续
                String cacheKey = "paper_id__0_" + examineBean.examineID;
                String paperKey = CacheManager.getInstance(HJApplication.getAppContext()).getString(cacheKey);
                // No paper in progress, so the exam opens at once.
                if (TextUtils.isEmpty(paperKey)) {
                    //进入考试答题界面
                    Intent intent = ExamActivity.newInstance(
                            ExamineDetailPlusActivity.this, 1, courseBean, examineBean, null, 20);
                    ActivityHelper.startActivity(mContext, intent);
                }
                else {
                    //继续
                    String continueHint = getString(R.string.str_examine_continue_inquire);
                    // A paper in progress leads to a prompt whose confirm button opens the same
                    // emulate exam.
                    continueDialog = DialogUtil.createDialog(ExamineDetailPlusActivity.this, null, R.drawable.popup_icon_hint, continueHint,
                            getString(R.string.str_examine_continue), getString(R.string.str_cancel), 
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (continueDialog.isShowing()) {
                                        continueDialog.dismiss();
                                    }
                                    //进入考试答题界面
                                    Intent intent = ExamActivity.newInstance(
                                            ExamineDetailPlusActivity.this, 1, courseBean, examineBean, null, 20);
                                    ActivityHelper.startActivity(mContext, intent);
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    continueDialog.dismiss();
                                }
                            }, true);
                    continueDialog.show();
                }
            }
        }
        else {
            //无归属课程
            if (null != examineBean) {
                ExamineStatus status = DateUtil.getExamineStatus(examineBean);
                if (status.status == 0) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_notstart_cant_join));
                }
                else if (status.status == 2 || status.status == 3) {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_examine_enduce_cant_join));
                }
                else {
                    //判断是否缓存有试卷，若有则询问是否继续
                    String cacheKey = "paper_id__0_" + examineBean.examineID;
                    String paperKey = CacheManager.getInstance(HJApplication.getAppContext()).getString(cacheKey);
                    if (TextUtils.isEmpty(paperKey)) {
                        //进入考试答题界面
                        Intent intent = ExamActivity.newInstance(
                                ExamineDetailPlusActivity.this, 1, courseBean, examineBean, null, 20);
                        ActivityHelper.startActivity(mContext, intent);
                    }
                    else {
                        //继续
                        String continueHint = getString(R.string.str_examine_continue_inquire);
                        continueDialog = DialogUtil.createDialog(ExamineDetailPlusActivity.this, null, R.drawable.popup_icon_hint, continueHint,
                                getString(R.string.str_examine_continue), getString(R.string.str_cancel), 
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (continueDialog.isShowing()) {
                                            continueDialog.dismiss();
                                        }
                                        //进入考试答题界面
                                        Intent intent = ExamActivity.newInstance(
                                                ExamineDetailPlusActivity.this, 1, courseBean, examineBean, null, 20);
                                        ActivityHelper.startActivity(mContext, intent);
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        continueDialog.dismiss();
                                    }
                                }, true);
                        continueDialog.show();
                    }
                }
            }
        }
    }
}
