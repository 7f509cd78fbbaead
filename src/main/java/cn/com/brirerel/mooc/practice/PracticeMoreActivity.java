/*
 * Shows the course practice screen: a tab of joined courses and a tab of not-joined courses, each
 * a paged list, plus tiles for all-course random practice, favourites and wrong answers with their
 * counts. onCreate binds the views, starts a sync and asks for the first page of each list. The
 * network callbacks merge new courses into joinedCourses or joinNotCourses by course ID and post
 * message 100 or 101 to ActivityHandler, which rebuilds the matching adapter and starts
 * CourseDownloadService for each practice that has no questions stored locally. Each joined-list
 * refresh posts an XUpdateEvent, which this activity receives only while registered between
 * onResume and onPause, to reload the counts from ExamDbManager. Joined courses are also recorded
 * in the static allRandomPracticeBeans, which the random practice flow (request code 203) searches
 * for the chosen course.
 */
package cn.com.brirerel.mooc.practice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.adapter.CacheListAdapter;
import cn.com.brirerel.mooc.adapter.EndlessScrollListener;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.CourseBeanPack;
import cn.com.brirerel.mooc.bean.DataModel;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.exam.ExamActivity;
import cn.com.brirerel.mooc.exam.MyCollectionActivity;
import cn.com.brirerel.mooc.exam.MyErrorActivity;
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.model.QuestionCardBean;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.main_update.ItemClickListener;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.service.CourseDownloadService;
import cn.com.brirerel.mooc.xevent.XUpdateEvent;

import com.squareup.leakcanary.RefWatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 实现课程练习界面
 */

public class PracticeMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The item click listener compares currentCategory with these constants by reference, so
     * currentCategory must always be assigned one of these constants and never an equal string
     * built elsewhere.
     */
    public static final String CATAGORY_EMPTY = "CATAGORY_EMPTY";//无课程模式
    public static final String CATAGORY_JOINED = "CATAGORY_JOINED";//已参加课程模式
    public static final String CATAGORY_JOINNOT = "CATAGORY_JOINNOT";//未参加课程模式

    private Context appContext;

    /**
     * Only createAssetManager changes this. While it stays CATAGORY_EMPTY, item clicks do nothing.
     */
    private String currentCategory = CATAGORY_EMPTY;
    private LinearLayout emptyLayout; //无课程模式根布局
    private LinearLayout existLayout; //有课程模式根布局
    private RelativeLayout globalPracticeLayout; //课程练习模式跳转
    private RelativeLayout globalErrorLayout; //我的错题模式跳转
    private RelativeLayout globalCollectLayout; //我的收藏模式跳转

    private TextView globalErrorNumber; //我的错题数目的显示
    private TextView globalCollectNumber; //我的收藏数目的显示

    private LinearLayout joinedCategoryLayout;
    private TextView joinedCategoryText;
    private View joinedCategoryIndicator;

    private LinearLayout joinNotCategoryLayout;
    private TextView joinNotCategoryText;
    private View joinNotCategoryIndicator;

    /**
     * Both lists gather courses across every loaded page. containsCourse keeps course IDs unique,
     * and nothing shown here clears either list.
     */
    private List<CourseBean> joinedCourses = new ArrayList<>();
    private List<CourseBean> joinNotCourses = new ArrayList<>();

    /**
     * 可用于随机练习的课程包装类列表
     */
    public static List<RandomPracticeBean> allRandomPracticeBeans = new ArrayList<>();

    private RecyclerView joinedList;
    private CacheListAdapter joinedAdapter;
    private EndlessScrollListener joinedScrollListener;

    private RecyclerView joinNotList;
    private CacheListAdapter joinNotAdapter;
    private EndlessScrollListener joinNotScrollListener;

    /**
     * Built during field initialisation, on the thread that constructs the activity. Network
     * callbacks post here so that list rebuilds run on that thread.
     */
    private ActivityHandler handler = new ActivityHandler(this);

    /**
     * Holds the activity only weakly, so messages still queued after the activity is destroyed do
     * not keep it in memory. Message 100 refreshes the joined list and message 101 refreshes the
     * not-joined list.
     */
    private static class ActivityHandler extends Handler {

        private final WeakReference<PracticeMoreActivity> activityRef;

        private ActivityHandler(PracticeMoreActivity reference) {
            activityRef = new WeakReference<PracticeMoreActivity>(reference);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // If the activity has already been collected, the message is dropped without effect.
            PracticeMoreActivity activity = activityRef.get();
            if (activity != null) {
                if (msg.what == 100) {
                    activity.refreshJoined();
                } else if (msg.what == 101) {
                    activity.applyStatusBarPadding();
                }
            }
        }
    }

    /**
     * One listener serves both adapters. currentCategory decides which adapter's items the
     * position indexes, and it matches the visible list because createAssetManager switches both
     * together.
     */
    private ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(View v, final int position) {
            // Reference equality works here only because createAssetManager assigns the constant
            // itself rather than its argument.
            if (currentCategory == CATAGORY_JOINED) {  //已参加课程
                DataModel dm = joinedAdapter.getItems().get(position);
                if (dm.type == DataModel.TYPE_GLOBAL_PRACTICE_KNOT) {
                    CourseBean mCourseBean = (CourseBean) dm.object;

                    // Loads the questions of the whole course from the local database and opens
                    // ExamActivity in mode 6 with them.
                    List<QuestionCardBean> questions =
                            ExamDbManager.getInstance("").getQuestionsByCourse(mCourseBean);

                    Intent intent = ExamActivity.newInstance(appContext,
                            6, questions);
                    // The activity is started only if ActivityHelper reports that it can be.
                    // Otherwise a toast is shown instead.
                    if (ActivityHelper.canStart(appContext, intent, false)) {
                        ActivityHelper.start(appContext, intent);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                appContext.getString(R.string.str_cant_start_activity));
                    }
                }
            } else if (currentCategory == CATAGORY_JOINNOT) { //未参加课程
                DataModel dm = joinNotAdapter.getItems().get(position);
                if (dm.type == DataModel.TYPE_GLOBAL_PRACTICE_KNOT) {
                    try {
                        CourseBean mCourseBean = (CourseBean) dm.object;
                        // A not-joined course that has practices goes straight to the exam. A
                        // course with a null or empty practice list opens its details screen with
                        // code 104.
                        if (mCourseBean.practiceBeen_list != null && mCourseBean.practiceBeen_list.size() > 0) {
                            List<QuestionCardBean> questions =
                                    ExamDbManager.getInstance("").getQuestionsByCourse(mCourseBean);

                            Intent intent = ExamActivity.newInstance(appContext,
                                    6, questions);
                            if (ActivityHelper.canStart(appContext, intent, false)) {
                                ActivityHelper.start(appContext, intent);
                            } else {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                        appContext.getString(R.string.str_cant_start_activity));
                            }
                        } else {
                            Intent intent = CourseParticularsActivity.newInstance(appContext, mCourseBean, null,
                                    104);
                            if (ActivityHelper.canStart(appContext, intent, false)) {
                                ActivityHelper.start(appContext, intent);
                            } else {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                        appContext.getString(R.string.str_cant_start_activity));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        @Override
        public void onItemLongClick(View v, int position) {

        }
    };

    /**
     * 在随机练习列表中查找课程，未找到时将课程加入列表
     */
    private CourseBean getOrAddCourseBean(CourseBean mCourseBean) {
        // Matches course IDs ignoring case and returns the stored bean of the first match. A
        // course that is not yet present is appended and null is returned, so a non-null result
        // means the course was already known. An exception, for example from a null courseID, is
        // printed and null is returned.
        try {
            for (RandomPracticeBean randomPracticeBean : allRandomPracticeBeans) {
                if (randomPracticeBean.mCourseBean.courseID.equalsIgnoreCase(mCourseBean.courseID)) {
                    return randomPracticeBean.mCourseBean;
                }
            }
            // The new entry has a null practice and title. getRandomPracticeBean looks only at
            // entries with a null mPracticeBean, so this marks a course-level entry that random
            // practice can find.
            RandomPracticeBean randomPracticeBean = new RandomPracticeBean();
            randomPracticeBean.mCourseBean = mCourseBean;
            randomPracticeBean.mPracticeBean = null;
            randomPracticeBean.itemTitle = null;
            allRandomPracticeBeans.add(randomPracticeBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below and in initToolbarAndLists.
        setContentView(R.layout.activity_practice_more);
        // Must be assigned before initToolbarAndLists, which passes appContext to the layout
        // managers, adapters and scroll listeners.
        appContext = this;

        // Must run before existLayout is used on the next lines and before the loads below,
        // because it assigns existLayout, the adapters and the scroll listeners that the network
        // callbacks update.
        initToolbarAndLists();
        SyncManager.startSync();

        //设置有课程页面不显示
        existLayout.setVisibility(View.GONE);

        //课程练习全部
        globalPracticeLayout = (RelativeLayout) findViewById(R.id.rl_globle_practice);
        globalPracticeLayout.setOnClickListener(this);

        //我的收藏
        globalCollectLayout = (RelativeLayout) findViewById(R.id.rl_global_collect);
        globalCollectLayout.setOnClickListener(this);

        //我的错题
        globalErrorLayout = (RelativeLayout) findViewById(R.id.rl_global_error);
        globalErrorLayout.setOnClickListener(this);

        //我的错题number
        globalErrorNumber = (TextView) findViewById(R.id.tv_global_error_number);

        //我的收藏number
        globalCollectNumber = (TextView) findViewById(R.id.tv_global_collect_number);

        //已参加课程
        joinedCategoryLayout = (LinearLayout) findViewById(R.id.ll_practice_catagory_joined);
        joinedCategoryText = (TextView) findViewById(R.id.tv_practice_catagory_joined);
        joinedCategoryIndicator = findViewById(R.id.view_practice_catagory_joined);
        joinedCategoryLayout.setOnClickListener(this);

        //未参加课程
        joinNotCategoryLayout = (LinearLayout) findViewById(R.id.ll_practice_catagory_joinnot);
        joinNotCategoryText = (TextView) findViewById(R.id.tv_practice_catagory_joinnot);
        joinNotCategoryIndicator = findViewById(R.id.view_practice_catagory_joinnot);
        joinNotCategoryLayout.setOnClickListener(this);

        //获取数据
        loadJoinedCourses(0, 10);
        // Requests page 0 with 10 items for each list. Later pages are requested by the
        // EndlessScrollListener instances.
        loadJoinNotCourses(0, 10);
    }

    /**
     * 显示课程模式
     */
    private void createAssetManager(String category) {
        // Switches between the empty view and the two-tab view. The chosen tab's text and
        // indicator get colorGreyPractice and the other tab's get colorGrey6, and only the chosen
        // list is visible. The match ignores case, a category that fits none of the constants
        // changes nothing, and a null category throws.
        if (category.equalsIgnoreCase(CATAGORY_EMPTY)) {
            //无课程
            existLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            currentCategory = CATAGORY_EMPTY;
        } else if (category.equalsIgnoreCase(CATAGORY_JOINED)) {
            //已参加课程
            currentCategory = CATAGORY_JOINED;
            existLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            joinedCategoryText.setTextColor(getResources().getColor(R.color.colorGreyPractice));
            joinedCategoryIndicator.setBackgroundColor(getResources().getColor(R.color.colorGreyPractice));
            joinedCategoryIndicator.setVisibility(View.VISIBLE);
            joinNotCategoryText.setTextColor(getResources().getColor(R.color.colorGrey6));
            joinNotCategoryIndicator.setBackgroundColor(getResources().getColor(R.color.colorGrey6));
            joinNotCategoryIndicator.setVisibility(View.INVISIBLE);
            joinedList.setVisibility(View.VISIBLE);
            joinNotList.setVisibility(View.INVISIBLE);

        } else if (category.equalsIgnoreCase(CATAGORY_JOINNOT)) {
            //未参加课程
            currentCategory = CATAGORY_JOINNOT;
            existLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            joinedCategoryText.setTextColor(getResources().getColor(R.color.colorGrey6));
            joinedCategoryIndicator.setBackgroundColor(getResources().getColor(R.color.colorGrey6));
            joinedCategoryIndicator.setVisibility(View.INVISIBLE);
            joinNotCategoryText.setTextColor(getResources().getColor(R.color.colorGreyPractice));
            joinNotCategoryIndicator.setBackgroundColor(getResources().getColor(R.color.colorGreyPractice));
            joinNotCategoryIndicator.setVisibility(View.VISIBLE);
            joinedList.setVisibility(View.INVISIBLE);
            joinNotList.setVisibility(View.VISIBLE);

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //判断消息类有没有被注册，如果没有就注册一下消息类
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        itemClickListener = null;

        // 监测内存泄漏
        RefWatcher refWatcher = HJApplication.getRefWatcher(appContext);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
    }

    @Override
    protected void onPause() {

        //判断消息类有没有被订阅，如果有就移除订阅，取消消息类的注册
        if (EventBus.getDefault().isRegistered(this)) {
            //取消
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }

    /**
     * 启动后台下载服务
     */
    public static void startCourseDownloadService(Context mContext, final String type, PracticeBean practiceBean,
                                                  CourseBean mCourseBean, boolean islast) {

        // Each call queues one practice for download, passing the practice, its course and the
        // islast flag as extras.
        Intent downloadService = new Intent(mContext, CourseDownloadService.class);
        downloadService.putExtra("type", "practive_bean");
        downloadService.putExtra("practive_bean", practiceBean);
        downloadService.putExtra("course_bean", mCourseBean);
        downloadService.putExtra("islast", islast);
        mContext.startService(downloadService);
    }

    private void applyStatusBarPadding() {

        // Runs for message 101. The not-joined adapter is rebuilt only when at least one
        // not-joined course is loaded, so an empty response leaves the current rows untouched.
        if (joinNotCourses != null && joinNotCourses.size() > 0) {
            joinedCourses.size();

            List<DataModel> joinNotItems = buildJoinNotItems();
            joinNotAdapter.setItems(joinNotItems);
            joinNotAdapter.notifyDataSetChanged();
        }

        // Starts a download for every practice with no locally stored questions. Unlike
        // refreshJoined, islast is always false here.
        if (joinNotCourses != null && joinNotCourses.size() > 0) {
            for (final CourseBean mCourseBean : joinNotCourses) {
                if (mCourseBean.practiceBeen_list != null && mCourseBean.practiceBeen_list.size() > 0) {
                    for (int index = 0; index < mCourseBean.practiceBeen_list.size(); index++) {
                        PracticeBean practiceBean = mCourseBean.practiceBeen_list.get(index);
                        List<QuestionCardBean> questions = ExamDbManager.getInstance("")
                                .getQuestionsByPractice(mCourseBean, practiceBean);
                        if (questions == null || questions.size() <= 0) {
                            startCourseDownloadService(appContext, "practive_bean", practiceBean, mCourseBean, false);
                        }
                    }
                }
            }
        }
    }

    private void refreshJoined() {
        // Runs for message 100. Any non-empty joined list switches the screen to the joined tab,
        // so a later page arriving also brings that tab back to the front.
        if (joinedCourses != null && joinedCourses.size() > 0) {
            createAssetManager(CATAGORY_JOINED);
            List<DataModel> joinedItems = buildJoinedItems();
            joinedAdapter.setItems(joinedItems);
            joinedAdapter.notifyDataSetChanged();
        }

        // islast is true only for the last practice of a course. For a course with three
        // practices, an empty index 2 is sent with true. If index 2 already has questions, that
        // course never sends true.
        for (CourseBean mCourseBean : joinedCourses) {
            if (mCourseBean.practiceBeen_list != null && mCourseBean.practiceBeen_list.size() > 0) {
                for (int index = 0; index < mCourseBean.practiceBeen_list.size(); index++) {
                    PracticeBean practiceBean = mCourseBean.practiceBeen_list.get(index);
                    List<QuestionCardBean> questions = ExamDbManager.getInstance("")
                            .getQuestionsByPractice(mCourseBean, practiceBean);
                    if (questions == null || questions.size() <= 0) {
                        if (index == mCourseBean.practiceBeen_list.size() - 1)
                            startCourseDownloadService(appContext, "practive_bean", practiceBean, mCourseBean, true);
                        else
                            startCourseDownloadService(appContext, "practive_bean", practiceBean, mCourseBean, false);
                    }
                }
            }
        }

        // Posted after every message 100, including the no-data and error callbacks, so the counts
        // are reloaded even when no course arrived. It reaches this activity only while it is
        // registered.
        XUpdateEvent event = new XUpdateEvent(XUpdateEvent.ACTION.UPDATE);
        EventBus.getDefault().post(event);
    }

    //在主线程接收更新事件，刷新错题与收藏数目
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeDownloadThread(XUpdateEvent event) {
        LogUtils.logInfo("交通云教育_练习测试__", "练习下载完成后，强行刷新界面。");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                int collectCount = ExamDbManager.getInstance("").getCollectCount();
                int errorCount = ExamDbManager.getInstance("").getErrorCount();
                globalErrorNumber.setText(errorCount + "");
                globalCollectNumber.setText(collectCount + "");

            }
        });
    }

    private int countBoughtCourses() {
        // Counts joined courses whose course_ifBuy equals "1", ignoring case. Null or empty flags
        // are not counted.
        int boughtCoursesCount = 0;
        for (CourseBean mCourseBean : joinedCourses) {
            if ((!TextUtils.isEmpty(mCourseBean.course_ifBuy) &&
                    mCourseBean.course_ifBuy.equalsIgnoreCase("1"))) {
                boughtCoursesCount++;
            }
        }
        return boughtCoursesCount;
    }

    /**
     * 获取未购买数量
     */
    public int getNotBuyCourseCount() {
        // A null or empty flag, or "0", counts as not bought. Any other value, such as "1", is
        // excluded. For example, flags null, "0" and "1" give 2.
        int notBuyCount = 0;
        for (CourseBean mCourseBean : joinNotCourses) {
            if (TextUtils.isEmpty(mCourseBean.course_ifBuy)) {
                notBuyCount++;
            } else if (!TextUtils.isEmpty(mCourseBean.course_ifBuy) && mCourseBean.course_ifBuy.equalsIgnoreCase("0")) {
                notBuyCount++;
            }
        }
        return notBuyCount;
    }

    private List<DataModel> buildJoinNotItems() {
        // Only not-bought courses become rows, but the tab label shows the size of every loaded
        // not-joined course. With flags null, "0" and "1", the label says 3 and the list shows 2
        // rows. With no not-bought course, the list is empty and the label is left unchanged.
        List<DataModel> realItems = new ArrayList<>();
        int notBuyCourseCount = getNotBuyCourseCount();
        if (notBuyCourseCount > 0) {
            // This colour can be overwritten when createAssetManager next restyles the tabs.
            joinNotCategoryText.setTextColor(getResources().getColor(R.color.colorGrey7));
            joinNotCategoryText.setText("未参加课程（" + joinNotCourses.size() + ")");

            for (CourseBean mCourseBean : joinNotCourses) {
                if (TextUtils.isEmpty(mCourseBean.course_ifBuy) ||
                        (!TextUtils.isEmpty(mCourseBean.course_ifBuy) && mCourseBean.course_ifBuy.equalsIgnoreCase("0"))) {
                    DataModel dm = new DataModel();
                    dm.type = DataModel.TYPE_GLOBAL_PRACTICE_KNOT;
                    dm.object = mCourseBean;
                    realItems.add(dm);
                }
            }
        }
        return realItems;
    }

    private List<DataModel> buildJoinedItems() {

        // The bought count only gates the list. Once at least one course is bought, every joined
        // course becomes a row. Flags "1" and "0" give 2 rows, while flags all "0" give an empty
        // list even though refreshJoined has already switched to the joined tab.
        List<DataModel> realItems = new ArrayList<>();
        int boughtCoursesCount = countBoughtCourses();
        if (boughtCoursesCount > 0) {
            joinedCategoryText.setTextColor(getResources().getColor(R.color.colorBlueCyan));
            joinedCategoryText.setText("已参加课程（" + joinedCourses.size() + ")");

            for (CourseBean mCourseBean : joinedCourses) {
                DataModel dm = new DataModel();
                dm.type = DataModel.TYPE_GLOBAL_PRACTICE_KNOT;
                dm.object = mCourseBean;
                realItems.add(dm);
            }
        }
        return realItems;
    }

    private void initToolbarAndLists() {

        //标题背景颜色
        BaseActivity.setViewBgColor((RelativeLayout) findViewById(R.id.rl_course_more_header), BaseActivity.colorBlue);
        //标题
        TextView title = (TextView) findViewById(R.id.tv_toolbar_title);
        title.setText("课程练习");
        //返回按钮
        ImageView returnImage = (ImageView) findViewById(R.id.iv_toolbar_back);
        returnImage.setImageResource(R.drawable.icon_return_selector);
        returnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //随机练习
        TextView randomText = (TextView) findViewById(R.id.tv_confirm);
        // The toolbar confirm button acts as the random practice button and is routed to onClick
        // together with the global practice tile.
        randomText.setText(R.string.str_random_practice);
        randomText.setVisibility(View.VISIBLE);
        randomText.setOnClickListener(this);

        //无课程界面
        emptyLayout = (LinearLayout) findViewById(R.id.ll_practice_empty);
        //有课程界面
        existLayout = (LinearLayout) findViewById(R.id.ll_practice_exist);
        //已参加课程数据渲染
        joinedList = (RecyclerView) findViewById(R.id.rv_practice_more_list_joined);
        //未参加课程数据渲染
        joinNotList = (RecyclerView) findViewById(R.id.rv_practice_more_list_joinnot);

        //已参加课程
        LinearLayoutManager joinedLayoutManager = new LinearLayoutManager(appContext);
        joinedLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        joinedList.setLayoutManager(joinedLayoutManager);
        // The adapter starts with no items and is filled by setItems when the first response is
        // handled. Both adapters share itemClickListener.
        joinedAdapter = new CacheListAdapter(appContext, null);
        joinedAdapter.setItemClickListener(itemClickListener);
        joinedList.setAdapter(joinedAdapter);
        //获取已参加课程分页数据
        joinedScrollListener = new EndlessScrollListener(joinedLayoutManager, appContext, joinedList) {
            @Override
            public void onLoadMore(int page, int totalCount) {
                // The listener's second value is forwarded as the page size.
                loadJoinedCourses(page, totalCount);
            }

            @Override
            public void onLoadStateChanged(boolean isLoading) {

            }
        };
        joinedList.addOnScrollListener(joinedScrollListener);

        //未参加课程
        LinearLayoutManager joinNotLayoutManager = new LinearLayoutManager(appContext);
        joinNotLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        joinNotList.setLayoutManager(joinNotLayoutManager);
        joinNotAdapter = new CacheListAdapter(appContext, null);
        joinNotAdapter.setItemClickListener(itemClickListener);
        joinNotList.setAdapter(joinNotAdapter);
        //获取未参加课程分页数据
        joinNotScrollListener = new EndlessScrollListener(joinNotLayoutManager, appContext, joinNotList) {
            @Override
            public void onLoadMore(int page, int totalCount) {
                loadJoinNotCourses(page, totalCount);
            }

            @Override
            public void onLoadStateChanged(boolean isLoading) {

            }
        };
        joinNotList.addOnScrollListener(joinNotScrollListener);
    }

    /**
     * 获取未参加课程数据
     */
    private void loadJoinNotCourses(final int page, final int pageSize) {
        // Every outcome except a network error posts message 101, so the list is rebuilt after a
        // failed status or an exception as well. A network error only shows a toast.
        String session = ActivityHelper.getSession();

        CourseApi.fetchJoinNotCourses(HJApplication.getAppContext(), session, page, pageSize, new RequestCallback() {
            @Override
            public void onNetworkError() {
                try {
                    // Any failure while showing the toast, such as when getting the string, is
                    // printed and ignored.
                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                            appContext.getResources().getString(R.string.str_net_exception));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoData(Object object) {
                handler.obtainMessage(101).sendToTarget();

            }

            @Override
            public void onSuccess(Object object) {
                CourseBeanPack mCourseBeanPack = (CourseBeanPack) object;
                List<CourseBean> courseBeans = mCourseBeanPack.courseBeanList;
                // The server's total is given to the scroll listener so that it can tell when
                // every page has been loaded.
                joinNotScrollListener.setTotalCount(mCourseBeanPack.num);
                if (courseBeans != null && courseBeans.size() > 0) {
                    for (CourseBean mCourseBean : courseBeans) {
                        // Skips courses already loaded, so a page fetched twice adds no
                        // duplicates.
                        if (!containsCourse(joinNotCourses, mCourseBean)) {
                            joinNotCourses.add(mCourseBean);
                        }
                    }
                }
                // The rebuild and downloads run on the handler's thread rather than in this
                // callback.
                handler.obtainMessage(101).sendToTarget();
            }

            @Override
            public void onStatusError(int status) {
                handler.obtainMessage(101).sendToTarget();
            }

            @Override
            public void onException(Exception e) {
                handler.obtainMessage(101).sendToTarget();

            }
        });
    }

    /**
     * 获取已参加课程数据
     */
    private void loadJoinedCourses(final int page, final int pageSize) {
        String session = ActivityHelper.getSession();
        // Mirrors loadJoinNotCourses but posts message 100, which also starts downloads and
        // triggers a count refresh.
        CourseApi.fetchJoinedCourses(HJApplication.getAppContext(), session, page, pageSize, new RequestCallback() {
            @Override
            public void onNetworkError() {
                try {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                            appContext.getResources().getString(R.string.str_net_exception));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNoData(Object object) {
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onSuccess(Object object) {
                CourseBeanPack mCourseBeanPack = (CourseBeanPack) object;
                List<CourseBean> courseBeans = mCourseBeanPack.courseBeanList;
                joinedScrollListener.setTotalCount(mCourseBeanPack.num);
                for (CourseBean mCourseBean : courseBeans) {
                    if (!containsCourse(joinedCourses, mCourseBean)) {
                        joinedCourses.add(mCourseBean);
                        // Each newly seen joined course is also registered for random practice.
                        // The static list outlives this activity, and getOrAddCourseBean keeps it
                        // free of repeated IDs.
                        getOrAddCourseBean(mCourseBean);
                    }
                }
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onStatusError(int status) {
                handler.obtainMessage(100).sendToTarget();
            }

            @Override
            public void onException(Exception e) {
                handler.obtainMessage(100).sendToTarget();
            }
        });
    }

    /**
     * 判断list里面是否包含某条数据
     */
    private boolean containsCourse(List<CourseBean> items, CourseBean mCourseBean) {
        // Compares course IDs ignoring case and stops at the first match. Merging a page of m
        // courses into n loaded ones costs up to n×m comparisons. A null courseID throws.
        boolean ret = false;
        for (CourseBean item : items) {
            if (item.courseID.equalsIgnoreCase(mCourseBean.courseID)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 203 is the course and question-count selection started from onClick. Other
        // results are ignored.
        if (requestCode == 203 &&
                resultCode == Activity.RESULT_OK) {
            try {
                String courseId = data.getStringExtra("COURSE_SPINNER");
                // When the count extra is missing, 20 questions are used.
                int numberId = data.getIntExtra("NUMBER_SPINNER", 20);
                if (!TextUtils.isEmpty(courseId)) {
                    // The course must be one registered in allRandomPracticeBeans, which happens
                    // only when joined courses are loaded. The exam then opens in mode 5 with the
                    // chosen number of questions.
                    RandomPracticeBean bean = getRandomPracticeBean(courseId);
                    if(bean.mCourseBean != null) {
                        Intent intent = ExamActivity.newInstance(this, 5,
                                bean.mCourseBean, null, null, numberId);
                        if (ActivityHelper.canStart(this, intent, false)) {
                            ActivityHelper.start(appContext, intent);
                        } else {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                    appContext.getString(R.string.str_cant_start_activity));
                        }
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                getString(R.string.str_boot_random_practice_failed));
                    }
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                            getString(R.string.str_boot_random_practice_failed));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据课程id获取课程练习包装类
     */
    public RandomPracticeBean getRandomPracticeBean(String courseId) {
        // Only course-level entries, those with a null mPracticeBean, are searched. The first ID
        // match ignoring case is returned, and null is returned if there is none.
        for(RandomPracticeBean randomPracticeBean : allRandomPracticeBeans) {
            if(null == randomPracticeBean.mPracticeBean) {
                if(randomPracticeBean.mCourseBean.courseID.equalsIgnoreCase(courseId)) {
                    return randomPracticeBean;
                }
            }
        }
        return null;
    }

    public static Intent newInstance(Context context) {
        // Builds an explicit intent, so callers start this screen without extras.
        return new Intent(context, PracticeMoreActivity.class);
    }

    @Override
    public void onClick(View v) {
        // The tab layouts only restyle the screen. The random practice button and the global
        // practice tile share one path, and the collection and wrong-answer tiles open their
        // screens without the canStart check.
        switch (v.getId()) {
            case R.id.ll_practice_catagory_joinnot:
                //未参加课程
                createAssetManager(CATAGORY_JOINNOT);
                break;
            case R.id.ll_practice_catagory_joined:
                //已参加课程
                createAssetManager(CATAGORY_JOINED);
                break;
            case R.id.tv_confirm:
            case R.id.rl_globle_practice: //课程练习全部
                // The selection screen opens only once at least one joined course has been
                // registered in the static list by this or an earlier instance. Otherwise a
                // failure toast is shown.
                if(allRandomPracticeBeans.size() > 0) {
                    Intent intent = PracticeSelectActivity.newInstance(this);
                    if (ActivityHelper.canStart(this, intent, false)) {
                        startActivityForResult(intent, 203);
                    } else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                appContext.getString(R.string.str_cant_start_activity));
                    }
                } else {
                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                            getString(R.string.str_boot_random_practice_failed));
                }
                break;
            case R.id.rl_global_collect: { //我的收藏
                Intent intent = MyCollectionActivity.newInstance(appContext);
                ActivityHelper.start(appContext, intent);
                break;
            }
            case R.id.rl_global_error: { //我的错题
                Intent intent = MyErrorActivity.newInstance(appContext);
                ActivityHelper.start(appContext, intent);
                break;
            }
            default:
                break;
        }
    }
}
