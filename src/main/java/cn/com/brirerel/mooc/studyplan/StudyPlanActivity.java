/*
 * Shows one study plan: a header image and title, a two-page pager with an overview page and an
 * introduction page, a "continue studying" block and the plan's course list. onCreate reads the
 * plan id, title and plan from the intent extras that newInstance writes, binds the views and
 * builds the list adapter. Each onResume requests the plan detail through CourseApi; the callback
 * stores it in detail and posts message 100 (render) or 101 (hide the continue block) to
 * StudyPlanHandler, so all view work runs on the main thread that created the handler.
 * continueStudy reopens the course and material from the latest local study record. EventBus is
 * registered only between onResume and onPause, and an XUpdateEvent triggers a reload.
 */
package cn.com.brirerel.mooc.studyplan;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.adapter.DataModelAdapter;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.StudyPlan;
import cn.com.brirerel.mooc.bean.StudyPlanDetail;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.imageloader.ImageLoaderManager;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.main_update.ListDividerDecoration;
import cn.com.brirerel.mooc.studyplan.adapter.StudyPlanPagerAdapter;
import cn.com.brirerel.mooc.studyplan.fragment.IntroductionFragment;
import cn.com.brirerel.mooc.studyplan.fragment.StudyPlanOverviewFragment;
import cn.com.brirerel.mooc.studyplan.view.NoScrollViewPager;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.xevent.XCourseUpdateEvent;
import cn.com.brirerel.mooc.xevent.XUpdateEvent;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyPlanActivity extends FragmentActivity {
    /**
     * Intent extra keys; newInstance writes them and initIntentData reads them back.
     */
    public final static String STUDYPLANID = "STUDYPLANID";
    public final static String STUDYPLAN = "STUDYPLAN";
    public final static String STUDYPLANTITLE = "STUDYPLANTITLE";
    ImageView ivPlant;
    TextView tvTitle;
    TextView tvEmpty;
    RadioButton rbStudy;
    RadioButton rbComplete;
    View vComplete;
    View vStudy;
    /**
     * Page list for the pager, rebuilt on each showDetail with the overview page at index 0 and
     * the introduction page at index 1.
     */
    List<Fragment> fragments = new ArrayList<>();
    private NoScrollViewPager viewPager;
    private RecyclerView recyclerView;
    private String planId;
    private String planTitle;
    /**
     * Null until the first successful load; onSuccess assigns it before posting message 100, and
     * both showDetail and continueStudy read it.
     */
    private StudyPlanDetail detail;
    private Context context;
    private DataModelAdapter adapter;
    /**
     * 继续学习布局
     */
    private RelativeLayout rlStudy;
    private TextView tvStudyExplain;
    private TextView tvStudyTime;
    private TextView tvStudyContinue;
    /**
     * 正在产生的动态
     */
    private FrameLayout flDynamic;
    private TextView tvDynamic;
    private LinearLayout llJoin;
    /**
     * Only TYPE_COURSE rows open anything, and showDetail creates every row as TYPE_COURSE. The
     * position indexes the adapter's current data list. The course screen gets no material and the
     * value 99 here; continueStudy passes 102 instead.
     */
    private ItemClickListener itemListener = new ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            DataModel model = adapter.getData().get(position);
            if (model.type == DataModel.TYPE_COURSE) {
                CourseBean courseBean = (CourseBean) model.object;
                Intent intent = CourseParticularsActivity.newInstance(context, courseBean, null, 99);
                // If no activity resolves the intent, a toast is shown instead of starting it.
                if (ActivityHelper.isIntentAvailable(context, intent, false)) {
                    ActivityHelper.startActivity(context, intent);
                } else {
                    ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                }
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };
    /**
     * Filled in showDetail from element [1] of the latest study record and used only to look up
     * the material name shown in the continue block.
     */
    private String currentMaterialId;
    private StudyPlan studyPlan;
    /**
     * Created in onCreate on the main thread, so messages posted from the request callbacks are
     * handled on that thread.
     */
    private StudyPlanHandler handler;
    private ImageView ivBack;

    /**
     * Called after setContentView, so the content frame already holds the layout; the null
     * checks stay as a guard. Lollipop and later color the navigation bar; KitKat gets a translucent status bar
     * with a blue view of status bar height added to the content frame.
     */
    private void initStatusBar() {
        Window window = getWindow();
        int blue = getResources().getColor(android.R.color.holo_blue_light);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            // LAYOUT_FULLSCREEN lets content extend under the status bar. setFitsSystemWindows on
            // the root below then pads the root back down by the bar's height.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(blue);

            // 内容贴近顶部
            ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View parentView = contentFrameLayout.getChildAt(0);
            if (parentView != null) {
                parentView.setFitsSystemWindows(true);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 透明状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // 内容贴近顶部
            ViewGroup contentFrameLayout = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
            View parentView = contentFrameLayout.getChildAt(0);
            if (parentView != null) {
                parentView.setFitsSystemWindows(true);
            }

            // 添加假状态栏
            View statusBarBackgroundView = new View(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getStatusBarHeight(this));
            statusBarBackgroundView.setLayoutParams(lp);
            statusBarBackgroundView.setBackgroundColor(blue);
            // Added after the inflated layout, so the content frame draws it over the top edge
            // where the translucent status bar sits.
            contentFrameLayout.addView(statusBarBackgroundView);
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension by name and returns it in pixels.
     */
    private static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous listeners and request callbacks can reach resources and start
        // activities.
        this.context = this;
        setContentView(R.layout.activity_study_plan);
        // Must follow setContentView, because initStatusBar reads the content frame's first child.
        initStatusBar();

        // Paired with removeActivity in onDestroy.
        ActivityRegistry.getInstance().addActivity(this);

        handler = new StudyPlanHandler(this);

        // Runs before initViews, because initViews reads planTitle.
        initIntentData();

        viewPager = (NoScrollViewPager) findViewById(R.id.viewpager_top);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        rbStudy = (RadioButton) findViewById(R.id.rb_study);
        rbComplete = (RadioButton) findViewById(R.id.rb_complete);
        vComplete = findViewById(R.id.v_complete);
        vStudy = findViewById(R.id.v_study);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvEmpty = (TextView) findViewById(R.id.tv_empty);
        ivPlant = (ImageView) findViewById(R.id.iv_plant);

        // Runs after the lookups above, because initViews uses tvTitle and recyclerView.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ActivityRegistry.getInstance().removeActivity(this);

        // LeakCanary then reports the activity if it is still strongly reachable after being
        // destroyed.
        RefWatcher refWatcher = HJApplication.getRefWatcher(context);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from a course refreshes the latest study record
        // and the course list.
        loadDetail();
        // The guard matters because EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onPause() {
        // Events are received only while the screen is in the foreground; the next onResume
        // reloads anyway.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();

    }

    private void initIntentData() {
        // Title and plan are present only when newInstance was given a non-empty title or a
        // non-null plan; otherwise these reads return null.
        planId = getIntent().getStringExtra(STUDYPLANID);
        planTitle = getIntent().getStringExtra(STUDYPLANTITLE);
        studyPlan = (StudyPlan) getIntent().getSerializableExtra(STUDYPLAN);
    }

    private void loadDetail() {
        // The callbacks only store results and post messages; rendering happens in the handler. A
        // network error shows a toast and posts nothing, so the previous content stays. Cached
        // data is ignored.
        CourseApi.getStudyPlanDetail(this, planId, new RequestCallback() {
            @Override
            public void onNetworkError() {
                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getResources().getString(R.string.str_net_exception));
            }

            @Override
            public void onCacheData(Object datum) {

            }

            @Override
            public void onSuccess(Object datum) {
                detail = (StudyPlanDetail) datum;
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onFailure(int errorCode) {
                // Failure and error both post 101, which hides only the continue block and leaves
                // the rest of the screen as it was.
                handler.obtainMessage(101).sendToTarget();
            }

            @Override
            public void onError(Exception exception) {
                handler.obtainMessage(101).sendToTarget();
            }
        });
    }

    private void hideStudyLayout() {
        rlStudy.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread through message 100. The continue block is made visible first and
     * may be hidden again at the end when the plan has no courses. An exception from any step is
     * printed, and the remaining steps are skipped.
     */
    private void showDetail() {
        // 显示继续学习布局 固定显示
        rlStudy.setVisibility(View.VISIBLE);
        try {

            if (detail != null && detail.studyPlan != null && !TextUtils.isEmpty(detail.studyPlan.picture)) {
                ImageLoaderManager.getInstance().displayImage(context, ivPlant, detail.studyPlan.picture);
            } else {

                // When the plan has no picture, the bundled default image is loaded through a
                // drawable URI.
                ImageLoaderManager.getInstance().displayImage(context, ivPlant, "drawable://" + R.drawable.img_study_plan_default);
            }


            // Cleared so each reload builds a fresh pair of pages instead of appending to the old
            // ones.
            fragments.clear();
            if (detail != null && detail.studyPlan != null) {
                tvTitle.setText(detail.studyPlan.name);
                fragments.add(StudyPlanOverviewFragment.newInstance(detail, detail.studyPlan));
                fragments.add(IntroductionFragment.newInstance(detail.studyPlan.introduction));
                viewPager.setNoScroll(true);
                // A new adapter is set on each load and replaces the pages from the previous
                // detail.
                viewPager.setAdapter(new StudyPlanPagerAdapter(getSupportFragmentManager(), fragments));
                viewPager.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the pager's space in the layout while hiding it.
                viewPager.setVisibility(View.INVISIBLE);
            }
            // Course ids are collected in list order. In the record returned from CourseDao,
            // element [0] is used as a course id (see continueStudy), [1] as a material id, and
            // [2] is formatted by DateUtil as the study time.
            if (detail.course_list != null && detail.course_list.size() > 0) {
                // 继续学习布局 内容
                List<String> courseIds = new ArrayList<>();
                for (int i = 0; i < detail.course_list.size(); i++) {
                    CourseBean courseBean = detail.course_list.get(i);
                    courseIds.add(courseBean.courseID);
                }
                String[] firstCourse = CourseDao.getLatestStudyRecord(HJApplication.getAppContext(), courseIds);
                if (firstCourse != null && firstCourse.length > 0) {
                    currentMaterialId = firstCourse[1];
                    String time = DateUtil.formatDate(firstCourse[2]);
                    tvStudyTime.setText(time + " 学习至：");
                    tvStudyTime.setVisibility(View.VISIBLE);
                    // If the material id is empty or has no name, the explanation text keeps
                    // whatever it showed before.
                    if (!TextUtils.isEmpty(currentMaterialId)) {
                        MaterialBean bean = CourseDao.getMaterial(HJApplication.getAppContext(), currentMaterialId);
                        if (bean != null && !TextUtils.isEmpty(bean.materialName)) {
                            tvStudyExplain.setText(bean.materialName);
                        }
                    }
                } else {
                    // With no study record, the time is hidden and a "no studied course" message
                    // is shown.
                    tvStudyTime.setVisibility(View.INVISIBLE);
                    tvStudyExplain.setText(R.string.str_no_study_course);
                }
            }
            // Every course is flagged as required on the detail's own beans and wrapped as a
            // TYPE_COURSE row, which is the only type itemListener reacts to.
            if (detail.course_list != null && detail.course_list.size() > 0) {
                List<DataModel> models = new ArrayList<DataModel>();
                for (CourseBean courseBean : detail.course_list) {
                    courseBean.courseRequired = true;
                    DataModel model = new DataModel();
                    model.type = DataModel.TYPE_COURSE;
                    model.object = courseBean;
                    models.add(model);
                }
                adapter.setData(models);
                // The notify call is posted to the main looper, so it runs after the current
                // message finishes.
                Handler handler = new Handler(context.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
                tvEmpty.setVisibility(View.GONE);
            } else {
                // With no courses, the empty text is shown and the continue block is hidden,
                // overriding the VISIBLE set at the start.
                tvEmpty.setVisibility(View.VISIBLE);
                rlStudy.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The title comes from the intent, or the generic study-plan string if none was passed;
     * showDetail later replaces it with the plan's name.
     */
    private void initViews() {
        if (!TextUtils.isEmpty(planTitle)) {
            tvTitle.setText(planTitle);
        } else {
            tvTitle.setText(getResources().getString(R.string.str_study_plan));
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        adapter = new DataModelAdapter(context);
        // Load-more is turned off because the whole course list arrives in one detail response.
        adapter.setLoadMoreEnabled(false);
        adapter.setOnItemClickListener(itemListener);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 1));
        llJoin = (LinearLayout) findViewById(R.id.ll_studyplan_join);
        llJoin.setVisibility(View.GONE);
        llJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvDynamic = (TextView) findViewById(R.id.tv_study_dynamic);
        flDynamic = (FrameLayout) findViewById(R.id.fl_study_dynamic);
        rlStudy = (RelativeLayout) findViewById(R.id.rl_studyplan_study);
        rlStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        tvStudyExplain = (TextView) findViewById(R.id.tv_studyplan_study_explain);
        tvStudyTime = (TextView) findViewById(R.id.tv_studyplan_study_time);
        tvStudyContinue = (TextView) findViewById(R.id.tv_studyplan_study_continue);
        tvStudyContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                continueStudy();
            }
        });
        // initViews runs in onCreate, before loadDetail first runs in onResume, so detail is still
        // null here and this takes the branch that hides the dynamic frame.
        if (detail != null && detail.studyPlan != null && !TextUtils.isEmpty(detail.studyPlan.dynamic_condition)) {
            flDynamic.setVisibility(View.VISIBLE);
            tvDynamic.setText(detail.studyPlan.dynamic_condition);
        } else {
            flDynamic.setVisibility(View.GONE);
        }
        flDynamic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 继续学习
     */
    private void continueStudy() {
        // Without any courses, only a toast is shown.
        if (detail == null || detail.course_list == null || detail.course_list.size() == 0) {
            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), getString(R.string.str_no_course_study));
            return;
        }
        if (detail != null && detail.course_list != null && detail.course_list.size() > 0) {
            List<String> courseIds = ActivityHelper.getCourseIds(detail.course_list);
            // Re-reads the latest record at click time, so studying done since the last render is
            // taken into account.
            String[] firstCourse = CourseDao.getLatestStudyRecord(HJApplication.getAppContext(), courseIds);
            if (firstCourse != null && firstCourse.length > 0) {
                if (!TextUtils.isEmpty(firstCourse[0])) {
                    // The course is looked up in the local store first. If it is not there, the
                    // matching entry of the loaded course list is used. The material comes from
                    // record element [1], and the course screen gets 102.
                    CourseBean bean = CourseDao.getCourse(HJApplication.getAppContext(), firstCourse[0]);
                    if (bean != null) {
                        MaterialBean materialBean = CourseDao.getMaterial(HJApplication.getAppContext(), firstCourse[1]);
                        Intent intent = CourseParticularsActivity.newInstance(context, bean, materialBean, 102);
                        if (ActivityHelper.isIntentAvailable(context, intent, false)) {
                            ActivityHelper.startActivity(context, intent);
                        } else {
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                        }
                    } else {
                        bean = findCourseById(firstCourse[0]);
                        if (bean != null) {
                            MaterialBean materialBean = CourseDao.getMaterial(HJApplication.getAppContext(), firstCourse[1]);
                            Intent intent = CourseParticularsActivity.newInstance(context, bean, materialBean, 102);
                            if (ActivityHelper.isIntentAvailable(context, intent, false)) {
                                ActivityHelper.startActivity(context, intent);
                            } else {
                                ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                            }
                        }
                    }
                }
            } else {
                // 配套课程显示第一个
                if (detail != null && detail.course_list != null && detail.course_list.size() > 0) {
                    CourseBean bean = detail.course_list.get(0);
                    if (bean != null) {
                        Intent intent = CourseParticularsActivity.newInstance(context, bean, null, 102);
                        if (ActivityHelper.isIntentAvailable(context, intent, false)) {
                            ActivityHelper.startActivity(context, intent);
                        } else {
                            ToastUtil.getInstance().showToast(HJApplication.getAppContext(), context.getString(R.string.str_cant_start_activity));
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first course whose id matches, ignoring case, or null for an empty id or no
     * match. It reads detail.course_list directly; its only caller has already checked that list
     * is non-null.
     */
    private CourseBean findCourseById(String courseId) {
        if (TextUtils.isEmpty(courseId)) {
            return null;
        }
        for (CourseBean bean : detail.course_list) {
            if (courseId.equalsIgnoreCase(bean.courseID)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Delivered on the main thread, and only while registered between onResume and onPause. It
     * reloads the whole detail.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDownloadThread(XUpdateEvent event) { // 定义一个方法来接受传递进来的实体类对象
        LogUtils.d("交通云教育_练习测试__", "练习下载完成后，强行刷新界面。");
        loadDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateNotificationThread(XCourseUpdateEvent event) { // 定义一个方法来接受传递进来的实体类对象
        XCourseUpdateEvent.ACTION action = event.action;
        if (action == XCourseUpdateEvent.ACTION.UPDATE) {

        }
    }

    /**
     * 改变顶部状态
     *
     * @param i 要改变的状态
     */
    public void changeTopStatus(int i) {
        // Index 0 shows the overview page and 1 the introduction, matching the order showDetail
        // adds them.
        viewPager.setCurrentItem(i);
    }

    /**
     * The plan id is always written, even when null. The title and plan are added only when
     * present, so initIntentData reads null for them otherwise and initViews falls back to the
     * default title.
     */
    public static Intent newInstance(Context context, String studyPlanId, String studyPlanTitle, StudyPlan studyPlan) {
        Intent intent = new Intent(context, StudyPlanActivity.class);
        intent.putExtra(STUDYPLANID, studyPlanId);
        if (!TextUtils.isEmpty(studyPlanTitle)) {
            intent.putExtra(STUDYPLANTITLE, studyPlanTitle);
        }
        if (studyPlan != null) {
            intent.putExtra(STUDYPLAN, studyPlan);
        }
        return intent;
    }


    /**
     * Static and holding only a weak reference, so pending messages do not keep a finished
     * activity alive. A message arriving after the activity is collected is dropped. 100 renders
     * the detail, 101 hides the continue block, and any other value is ignored.
     */
    public static class StudyPlanHandler extends Handler {
        WeakReference<StudyPlanActivity> activityRef = null;

        public StudyPlanHandler(StudyPlanActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            StudyPlanActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 100) {
                    activity.showDetail();
                } else if (msg.what == 101) {
                    activity.hideStudyLayout();
                }
            }
        }
    }
}
