/*
 * Hosts the app's main screen: a four-page pager that cannot be swiped and is driven by a tab bar,
 * plus a floating button that starts quick course creation. At creation it builds the pages,
 * starts the download service and data syncs, then routes any deep link or push payload in the
 * launching intent to a course, study plan, notice or update screen, and onNewIntent repeats that
 * routing for later intents. A static instance and a shared five-thread pool are exposed to other
 * code. Version data fetched from the server is kept in fields and cache, then compared with the
 * installed version to choose a forced update, an optional update or an up-to-date dialog. Once
 * calendar permission is held, study plans are fetched and mirrored into the system calendar on a
 * pool thread.
 */
package cn.com.brirerel.mooc.main_update;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.R;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.api.BbsApi;
import cn.com.brirerel.mooc.bbs.NoticeDetailActivity;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MessageBean;
import cn.com.brirerel.mooc.bean.StudyPlan;
import cn.com.brirerel.mooc.course.CourseParticularsActivity;
import cn.com.brirerel.mooc.curriculum.CurriculumQuickCreateActivity;
import cn.com.brirerel.mooc.curriculum.QuickActivity;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.jpush.PushUtils;
import cn.com.brirerel.mooc.main.BaseActivity;
import cn.com.brirerel.mooc.mission.MissionProgressActivity;
import cn.com.brirerel.mooc.receiver.PushBundle;
import cn.com.brirerel.mooc.service.CourseDownloadService;
import cn.com.brirerel.mooc.start.AppUpdateActivity;
import cn.com.brirerel.mooc.studyplan.StudyPlanActivity;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.task.TaskScheduler;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.ActivityRegistry;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.CalendarUtil;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.DateUtil;
import cn.com.brirerel.mooc.util.DialogUtil;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.NotificationUtil;
import cn.com.brirerel.mooc.util.ToastUtil;
import cn.com.brirerel.mooc.view.CustomViewPager;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.StringCallback;
import cn.com.brirerel.openlibrary.sensor.ShakeDetector;

import com.squareup.leakcanary.RefWatcher;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.sofia.Sofia;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通云教育主页
 */
public class HjMainActivity extends BaseActivity {
    /**
     * Request code shared by the calendar permission request and the course detail screens started
     * from links and pushes; onRequestPermissionsResult acts on it only for the permission result.
     */
    public static final int CALENDAR_REQUESTCODE = 99;
    private static final String logTag = HjMainActivity.class.getSimpleName();
    /**
     * Set in onCreate and cleared in doFinish and onDestroy, so getInstance returns null once this
     * screen has been finished or destroyed.
     */
    public static HjMainActivity instance = null; //MainActivity单例.
    /**
     * Static pool of five threads shared by the app; getFixedThreadPool recreates it if the field
     * has been set to null, and handleStudyPlan runs its calendar work on it.
     */
    public static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);  // 全局线程池.
    File cacheFile = new File(AppConstants.ROOT_PATH);
    /**
     * Page references created in initViews in the same order they are added to fragmentList;
     * doFinish drops all four.
     */
    Fragment homeFragment;
    Fragment categoryFragment;
    Fragment leaningFragment;
    Fragment profileFragment;
    /**
     * The detector is created in onCreate, started in onResume and stopped in onPause, so
     * shakeListener only fires while this screen is in the foreground.
     */
    private ShakeDetector sensorHelper;
    private SensorManager sensorManager;
    private Activity activity;
    private TabLayout tabLayout; //tab界面的控件.
    private CustomViewPager viewPager;  //页面切换的ViewPager.
    private FloatingActionButton addCourseButton; //添加课程的按钮.
    private MainPagerAdapter pagerAdapter;  //pager界面的ViewPager适配器.
    /**
     * Tab handles taken from tabLayout after setupWithViewPager has created the tabs; they are
     * used only to set icons.
     */
    private TabLayout.Tab homeTab; //首页的tab.
    private TabLayout.Tab courseTab;  //课程的tab.
    private TabLayout.Tab questionBankTab;
    private TabLayout.Tab meTab;  //我的tab.
    /**
     * tab切换的监听类: 负责ViewPager页面的切换.
     */
    private OnTabSwitchListener tabSwitchListener = new OnTabSwitchListener() {

        @Override
        public void switchTab(int position) {
            // Only positions 0 to 3 move the pager; any other value matches no branch and is
            // ignored without error.
            try {
                if (position == 3)
                    viewPager.setCurrentItem(3);
                else if (position == 2)
                    viewPager.setCurrentItem(2);
                else if (position == 1)
                    viewPager.setCurrentItem(1);
                else if (position == 0)
                    viewPager.setCurrentItem(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showCategory() {
            try {
                // The pager moves to the category page first, and the category list is opened 200
                // ms later from the pager's message queue, after the page change has been
                // requested; getCategoryFragment reads page 1 from the adapter.
                viewPager.setCurrentItem(1);
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getCategoryFragment().showCategoryList();
                    }
                }, 200);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void showCategoryFor(String method) {
            try {
                viewPager.setCurrentItem(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * 摇一摇反馈.
     */
    private ShakeDetector.OnShakeListener shakeListener = new ShakeDetector.OnShakeListener() {

        @Override
        public void onShake() {
            ToastUtil.getInstance().show(HJApplication.getAppContext(),"摇一摇");
        }
    };
    /**
     * Installed version code, read in checkAppUpdate just before it is compared with the server's
     * codes.
     */
    private int currentVersionCode;
    /**
     * 双击退出按钮的runnable
     */
    private Runnable backPressedTask = new Runnable() {
        @Override
        public void run() {
            // The task works as a marker: while it stays scheduled, onBackPressed treats a press
            // as the second one, and this self-cancel after 2000 ms closes that window.
            TaskScheduler.getInstance().cancel(this);// 等待时间结束后移除自身
        }
    };
    /**
     * Replaced as a whole by the study plan request's result and then read by handleStudyPlan on a
     * pool thread.
     */
    private List<StudyPlan> studyPlans = new ArrayList<>();
    /**
     * Filled by fetchVersionInfo from the server's data object and read by checkAppUpdate;
     * versionCode stays 0 until a response supplies it, which checkAppUpdate treats as no version
     * data.
     */
    private int minVersionCode;
    private int versionCode;
    private String versionName;
    private String versionInfo;
    private String md5CheckCode;
    private String updateUrl;

    /**
     * Clears the static instance and the activity registry and drops the four page references
     * before finishing; an exception anywhere is printed and swallowed, so finish may not be
     * reached in that case.
     */
    public void doFinish() {
        try {
            instance = null;
            ActivityRegistry.getInstance().clear();
            homeFragment = null;
            categoryFragment = null;
            leaningFragment = null;
            profileFragment = null;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Backing list for the pager adapter in the order home, category, learning, profile; the
     * get...Fragment helpers cast by these indexes. onDestroy clears it and sets it to null.
     */
    private ArrayList<Fragment> fragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Base class setup runs first, before any view or field of this screen is prepared.
        super.initWithPermissions(savedInstanceState, true);
        // activity must be set before initViews, the link and push handlers and the request
        // callbacks, all of which use it as their context.
        activity = this;
        // The layout must be set before initViews looks up the pager and tab bar, and initViews
        // must run before handleDeepLink, whose handleUriAction switches pager pages.
        setContentView(R.layout.activity_brirerel_main);
        // 可实现全局管理
        instance = this;
        // The registry is emptied on every creation of this screen, as doFinish also does.
        ActivityRegistry.getInstance().clear();
        // The sensor service and detector are only created here; starting and stopping them is
        // left to onResume and onPause.
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorHelper = new ShakeDetector(shakeListener);
        //启动下载服务
        startService(new Intent(this, DownLoadService.class));
        //初始化UI
        initViews();
        //添加JPush 逻辑
        PushUtils.init(this);
        // These three sync jobs start on every creation of this screen, whichever tab is showing.
        SyncManager.startSync();
        SyncManager.syncVideoRecords();
        SyncManager.syncExamPapers();
        // 跨平台唤醒逻辑
        handleDeepLink();
        // 处理推送bundle的逻辑.
        handlePushBundle();
        // 检查通知权限
        applyStatusBarPadding();
        // 请求日历权限
        requestCalendarPermission();
    }

    /**
     * 未打开通知权限时, 提示一次去设置中打开.
     */
    private void applyStatusBarPadding() {
        // The prompt is tracked per user: the cache key is NOTIFICATION_CHECK followed by the user
        // name, so once it has been shown the same user is not asked again while the cached flag
        // remains.
        String userName = ActivityHelper.getUserName(activity);
        String notiCheck = CacheManager.get(HJApplication.getAppContext())
                .getAsString("NOTIFICATION_CHECK" + userName);
        // The dialog appears only when the flag is absent or "false" and notifications are
        // disabled; a flag of "true" skips it even if notifications are still off.
        if ((TextUtils.isEmpty(notiCheck)
                || (!TextUtils.isEmpty(notiCheck) && notiCheck.equalsIgnoreCase("false"))) &&
                !NotificationUtil.isNotificationEnabled(this)) {
            // The flag is written before the dialog appears, so cancelling or ignoring the dialog
            // still counts as having asked.
            CacheManager.get(HJApplication.getAppContext())
                    .put("NOTIFICATION_CHECK" + userName, "true");
            // The dialog is shown first and then its content is replaced by the inflated layout,
            // so the text and buttons below are looked up inside that layout.
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.show();
            View view = View.inflate(this, R.layout.notification_dialog, null);
            alertDialog.setContentView(view);
            TextView content = (TextView) view.findViewById(R.id.tv_dialog_context);
            content.setText("检测到您没有打开通知权限，是否去打开？");
            TextView sure = (TextView) view.findViewById(R.id.btn_confirm);
            sure.setText("确定");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // From API 9 up, the app details settings screen is opened by action and a
                    // package URI; the older branch names the settings component directly.
                    // NEW_TASK is added in both cases.
                    if (Build.VERSION.SDK_INT >= 9) {
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                    } else if (Build.VERSION.SDK_INT <= 8) {
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setClassName("com.android.settings",
                                "com.android.settings.InstalledAppDetails");
                        intent.putExtra("com.android.settings.ApplicationPkgName",
                                getPackageName());
                    }
                    startActivity(intent);
                }
            });
            TextView cancel = (TextView) view.findViewById(R.id.btn_off);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
        }
    }

    /**
     * Routes a VIEW intent that carries a URI. A non-empty method query parameter goes to
     * handleUriAction and ends the routing; otherwise URIs starting with one of the listed portal
     * prefixes open a course by tid, or a study plan or mission progress screen by the path's last
     * segment. Intents without data are only logged.
     */
    private void handleDeepLink() {
        // Reads getIntent, so onNewIntent must call setIntent first for a later link to be seen
        // here.
        Intent intent = getIntent();
        if (intent == null) {
            LogUtils.i("交通云教育_WAKE__", "webHref :; intent == null.");
            return;
        }
        String action = intent.getAction();
        Uri uri = intent.getData();
        if (uri != null) {
            LogUtils.i("交通云教育_WAKE__",  "wake from deep linking.");
            LogUtils.i("交通云教育_WAKE__",  "scheme: " + uri.getScheme());
            LogUtils.i("交通云教育_WAKE__",  "host: " + uri.getHost());
            LogUtils.i("交通云教育_WAKE__",  "port: " + uri.getPort());
            LogUtils.i("交通云教育_WAKE__",  "path: " + uri.getPath());
            LogUtils.i("交通云教育_WAKE__",  "getLastPathSegment: " + uri.getLastPathSegment());
            LogUtils.i("交通云教育_WAKE__",  "queryString: " + uri.getQuery());
            LogUtils.i("交通云教育_WAKE__",  "queryParameter: " + uri.getQueryParameter("tid"));
            LogUtils.i("交通云教育_WAKE__",  "action; " + action);
            // Only ACTION_VIEW is routed; a URI arriving with any other action is logged above and
            // then ignored.
            if (Intent.ACTION_VIEW.equals(action) && uri != null) {
                try {
                    String method = uri.getQueryParameter("method");
                    LogUtils.i("交通云教育_WAKE__",  "method; " + method);
                    // An exception while reading method or handling it is printed, and control
                    // falls through to the portal checks below instead of returning.
                    if (!TextUtils.isEmpty(method)) {
                        handleUriAction(uri, method);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.i("交通云教育_WAKE__",  "queryParameter: " + uri.getQueryParameter("tid"));
                LogUtils.i("交通云教育_WAKE__",  "uri.toString(): " + uri.toString());
                // The full URI string is compared, scheme included and case-sensitive, so a URI
                // whose scheme or host case differs from these prefixes is not handled.
                if (uri.toString().startsWith("http://portal1.example") ||
                        uri.toString().startsWith("http://portal2.example") ||
                        uri.toString().startsWith("http://portal3.example") ||
                        uri.toString().startsWith("http://portal4.example") ||
                        uri.toString().startsWith("http://portal5.example") ||
                        uri.toString().startsWith("http://portal6.example") ||
                        uri.toString().startsWith("http://portal7.example") ||
                        uri.toString().startsWith("http://portal8.example") ||
                        uri.toString().startsWith("http://portal9.example") ||
                        uri.toString().startsWith("http://portal10.example") ||
                        uri.toString().startsWith("http://portal11.example") ||
                        uri.toString().startsWith("http://portal12.example") ||
                        uri.toString().startsWith("http://portal13.example") ||
                        uri.toString().startsWith("http://portal14.example") ||
                        uri.toString().startsWith("http://portal15.example") ||
                        uri.toString().startsWith("http://portal16.example")
                        ) {
                    try {
                        // A tid query parameter takes priority over path matching: a URI with both
                        // tid=12 and a /study_plan_id/ path opens course 12, not the plan.
                        String tid = uri.getQueryParameter("tid");
                        if (!TextUtils.isEmpty(tid))
                            createAssetManager(tid);
                        else if (uri.getPath().contains("/study_plan_id/")) {
                            // The id is the last path segment, so a path ending in
                            // /study_plan_id/34 yields planId 34; an empty id starts nothing.
                            String planId = uri.getLastPathSegment();
                            if (!TextUtils.isEmpty(planId)) {
                                Intent intent2 = StudyPlanActivity.newInstance(activity, planId, "", null);
                                // canStart is checked before start; when it fails a toast says the
                                // screen cannot be started instead.
                                if (ActivityHelper.canStart(activity, intent2, false))
                                    ActivityHelper.start(activity, intent2);
                                else {
                                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                            activity.getString(R.string.str_cant_start_activity));
                                }
                            }
                        } else if (uri.getPath().contains("/create_plan_id/")) {
                            // Same last-segment rule as the study plan branch, but the id is
                            // handed to the mission progress screen.
                            String planId = uri.getLastPathSegment();
                            if (!TextUtils.isEmpty(planId)) {
                                Intent intent2 = MissionProgressActivity.newInstance(activity, planId);
                                if (ActivityHelper.canStart(activity, intent2, false))
                                    ActivityHelper.start(activity, intent2);
                                else {
                                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                            activity.getString(R.string.str_cant_start_activity));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LogUtils.i("交通云教育_WAKE__", "wake from user.");
        }
    }

    /**
     * 根据课程id打开课程详情, 本地没有时从网络获取.
     */
    private void createAssetManager(final String tid) {
        LogUtils.i("交通云教育_WAKE__",  "openCourse(tid): " + tid);
        if (!TextUtils.isEmpty(tid)) {
            try {
                // The local course table is consulted first; only a miss there triggers the
                // network request below.
                CourseBean cb = CourseDao.findCourse(activity, tid);
                LogUtils.i("交通云教育_WAKE__",  "openCourse(tid) CourseBean cb: " + cb);
                if (cb != null) {
                    // The course detail screen is built with CALENDAR_REQUESTCODE as its request
                    // code argument, the same value used for the calendar permission request.
                    Intent intent1 = CourseParticularsActivity.newInstance(activity, cb, null, CALENDAR_REQUESTCODE);
                    if (ActivityHelper.canStart(activity, intent1, false))
                        ActivityHelper.start(activity, intent1);
                    else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                activity.getString(R.string.str_cant_start_activity));
                    }
                } else {
                    LogUtils.i("交通云教育_WAKE__",  "openCourse(tid)  HttpUtil.getCourseListById. ");
                    // The result arrives later in a callback: a returned course opens the detail
                    // screen, a null course is only logged, failure and no-network show the
                    // network error toast, a response error code is only logged and a cached
                    // result is ignored.
                    CourseApi.getCourseListById(tid, new RequestCallback() {

                        @Override
                        public void onSuccess(Object obj) {
                            CourseBean course = (CourseBean) obj;
                            LogUtils.i("交通云教育_WAKE__",  "openCourse(tid)  CourseBean course: " + course);
                            if (course != null) {
                                Intent intent1 = CourseParticularsActivity.newInstance(activity, course, null, CALENDAR_REQUESTCODE);
                                if (ActivityHelper.canStart(activity, intent1, false))
                                    ActivityHelper.start(activity, intent1);
                                else {
                                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                            activity.getString(R.string.str_cant_start_activity));
                                }
                            } else {
                                LogUtils.i("交通云教育_WAKE__", "openCourse(tid) 没有找到课程.");
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            e.printStackTrace();
                            try {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(),activity.getResources().getString(R.string.str_net_exception));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onResponseError(int resultCode) {
                            LogUtils.i("交通云教育_WAKE__", "openCourse(tid) fail: " + resultCode);

                        }
                        @Override
                        public void onCache(Object object) {

                        }

                        @Override
                        public void onNoNetwork() {
                            try {
                                ToastUtil.getInstance().show(HJApplication.getAppContext(),activity.getResources().getString(R.string.str_net_exception));
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dispatches on the method parameter by exact, case-sensitive match: openMainType shows page 0
     * and openFriendCircle shows page 2; a value matching none of the branches has no effect.
     */
    private void handleUriAction(Uri uri, String method) {
        if (method.equals("openMainType")) {
            try {
                // An exception from the page switch is swallowed without being logged.
                viewPager.setCurrentItem(0);
            } catch (Exception e) {
            }

        } else if (method.equals("openProduct")) {
            try {
                String plat = uri.getQueryParameter("bookPlat");
                String bookId = uri.getQueryParameter("bookId");
                String bookName = uri.getQueryParameter("bookName");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (method.equals("openFriendCircle")) {
            try {
                viewPager.setCurrentItem(2);
            } catch (Exception e) {
            }
        } else if (method.equals("openLiving")) {
            // 无操作
        } else if (method.equals("openBookClass")) {
            try {
                String classId = uri.getQueryParameter("classId");
                String bookClassName = uri.getQueryParameter("className");
                String hasSon = uri.getQueryParameter("hasSon");
            } catch (Exception e) {
            }
        }
    }

    /**
     * Recreates the shared pool only if the static field has been set to null; callers going
     * through this method always get a pool, whereas reading the field directly may give null.
     */
    public static ExecutorService getFixedThreadPool() {
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newFixedThreadPool(5);
        }
        return fixedThreadPool;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.v(logTag, "onNewIntent.................");
        // setIntent replaces the stored intent, so both handlers below, which read getIntent, see
        // this intent instead of the one that launched the screen.
        setIntent(intent);
        // 跨平台唤醒逻辑
        handleDeepLink();
        try {
            // The home page's callback is cleared each time a new intent arrives; the field holds
            // the HomeFragment created in initViews, and the cast fails if another type is stored
            // there.
            if (homeFragment != null) {
                ((HomeFragment) homeFragment).setCallback((HomeFragment.Callback) null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 处理推送bundle的逻辑.
        handlePushBundle();
    }


    /**
     * 处理推送bundle的逻辑.
     */
    private void handlePushBundle() {
        try {
            // An intent without extras has nothing to route and ends the method here.
            Bundle bundle = getIntent().getExtras();
            if (bundle == null)
                return;
            // getInt returns 0 when the key is missing, so such an intent looks up the cache entry
            // for notification id 0.
            int notificationId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
            String my = ActivityHelper.getUserId(activity);
            // The payload is looked up under userId_notificationId, so user 42 and notification 7
            // give the key 42_7; it must already be in the cache under that exact key, otherwise
            // the method returns.
            PushBundle pushBundle = (PushBundle) CacheManager.get(activity).getAsObject(my + "_" + notificationId);
            if (pushBundle == null)
                return;
            LogUtils.i("trace007","HjMainActivity.java pushLogic pushBundle = " + pushBundle.toString());
            // 公告(1), 课程(2), 学习计划(3), 版本更新(4)
            if (!TextUtils.isEmpty(pushBundle.typeId) && pushBundle.typeId.equals("1")) {
                // 公告详情.
                BbsApi.getNoticeDetail(activity, pushBundle.dataId, new RequestCallback() {

                    @Override
                    public void onSuccess(Object obj) {
                        // On success the notice screen starts without a canStart check; the other
                        // callbacks of this request do nothing, so a failed request is silent.
                        try {
                            MessageBean messageBean = (MessageBean) obj;
                            if (messageBean != null) {
                                Intent intent2 = NoticeDetailActivity.newInstance(activity, messageBean);
                                ActivityHelper.start(activity, intent2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onNoNetwork() {
                    }

                    @Override
                    public void onResponseError(int resultCode) {
                    }

                    @Override
                    public void onFailure(Exception e) {
                    }
                    @Override
                    public void onCache(Object object) {

                    }
                });
            } else if (!TextUtils.isEmpty(pushBundle.typeId) && pushBundle.typeId.equals("2")) {
                // 课程详情.
                CourseApi.getCourseListById(pushBundle.dataId, new RequestCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                        try {
                            // Same handling as the network path in createAssetManager: a returned
                            // course opens its detail screen, a null one is only logged.
                            CourseBean course = (CourseBean) obj;
                            LogUtils.i("交通云教育_WAKE__",  "openCourse(tid)  CourseBean course: " + course);
                            if (course != null) {
                                Intent intent1 = CourseParticularsActivity.newInstance(activity, course, null, CALENDAR_REQUESTCODE);
                                if (ActivityHelper.canStart(activity, intent1, false))
                                    ActivityHelper.start(activity, intent1);
                                else {
                                    ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                            activity.getString(R.string.str_cant_start_activity));
                                }
                            } else {
                                LogUtils.i("交通云教育_WAKE__", "openCourse(tid) 没有找到课程.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                        try {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(),activity.getResources().getString(R.string.str_net_exception));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponseError(int resultCode) {
                        LogUtils.i("交通云教育_WAKE__", "openCourse(tid) fail: " + resultCode);

                    }
                    @Override
                    public void onCache(Object object) {

                    }

                    @Override
                    public void onNoNetwork() {
                        try {
                            ToastUtil.getInstance().show(HJApplication.getAppContext(),activity.getResources().getString(R.string.str_net_exception));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } else if (!TextUtils.isEmpty(pushBundle.typeId) && pushBundle.typeId.equals("3")) {
                // Type 3 opens the study plan straight from the pushed dataId and content, with no
                // network request; a typeId outside 1 to 4 matches no branch and nothing happens.
                try {
                    // 跳转学习计划.
                    Intent intent2 = StudyPlanActivity.newInstance(activity, pushBundle.dataId, pushBundle.content, null);
                    if (ActivityHelper.canStart(activity, intent2, false))
                        ActivityHelper.start(activity, intent2);
                    else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                activity.getString(R.string.str_cant_start_activity));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(pushBundle.typeId) && pushBundle.typeId.equals("4")) {
                // 版本更新.
                checkAppUpdate();
            }

        } catch (Exception e) {
            // Any exception while reading the bundle or dispatching is printed and swallowed, so a
            // bad payload never breaks onCreate or onNewIntent.
            e.printStackTrace();
        }
    }

    /**
     * 版本更新.
     */
    private void checkAppUpdate() {
        // 1 获取版本信息.
        fetchVersionInfo(new OnVersionLoadedListener() {
            // Held so the confirm button's listener can dismiss the dialog it belongs to; it is
            // assigned from the value showHintDialog returns.
            private Dialog dialog;

            @Override
            public void onLoaded() {
                // 2 读取缓存的版本说明.
                String readCache = CacheManager.get(HJApplication.getAppContext()).getAsString("version_info");
                // A "|" in the cached version notes becomes a line break for display, so "a|b" is
                // shown as two lines.
                if (!TextUtils.isEmpty(readCache))
                    readCache = readCache.replace("|", "\n");

                // No version data has been loaded, so no version result is shown.
                if (versionCode == 0)
                    return;
                // With min 5 and latest 7 from the server, installed 4 gives a forced update,
                // installed 6 an optional update, and installed 7 or more the up-to-date dialog.
                currentVersionCode = ActivityHelper.getVersionCode(activity);
                // 最小版本号大于当前版本号时强制更新.
                if (minVersionCode > currentVersionCode) {
                    Intent intent = AppUpdateActivity.newInstance(activity, readCache, versionName,
                            updateUrl, md5CheckCode, versionCode, minVersionCode, currentVersionCode, true);
                    if (ActivityHelper.canStart(activity, intent, false))
                        ActivityHelper.start(activity, intent);
                    else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                activity.getString(R.string.str_cant_start_activity));
                    }

                } else if (currentVersionCode < versionCode) {
                    Intent intent = AppUpdateActivity.newInstance(activity, readCache, versionName,
                            updateUrl, md5CheckCode, versionCode, minVersionCode, currentVersionCode, false);
                    if (ActivityHelper.canStart(activity, intent, false))
                        ActivityHelper.start(activity, intent);
                    else {
                        ToastUtil.getInstance().show(HJApplication.getAppContext(),
                                activity.getString(R.string.str_cant_start_activity));
                    }
                } else {
                    // Reaching this branch means the installed code is at least versionCode and at
                    // least minVersionCode.
                    dialog = DialogUtil.showHintDialog(activity, null, R.drawable.popup_icon_hint,
                            getString(R.string.str_version_newest), null, getString(R.string.str_sure), null, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    }, false);
                }
            }
        });
    }

    /**
     * Requests the version record for this app's package, copies its fields into both the activity
     * fields and the cache, then calls the listener so checkAppUpdate can compare them.
     */
    private void fetchVersionInfo(final OnVersionLoadedListener callback) {
        String url = ActivityHelper.getBaseUrl(HJApplication.getAppContext())
                + "app/version/findOne.do?applicationId=" + HJApplication.getAppContext().getPackageName();
        OkHttpUtils.get(url)
                .tag(url)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject result = new JSONObject(s);
                            // A response without a result field is treated as success, the same as
                            // result 1.
                            int re = 1;
                            if (result.has("result"))
                                re = result.getInt("result");
                            if (re == 1) {
                                if (result.has("data")) {
                                    JSONObject jsonObject = result.getJSONObject("data");
                                    try {
                                        // Both codes arrive as strings and are parsed to int; a
                                        // missing key throws JSONException, which skips the rest
                                        // of this block and keeps whatever earlier values the
                                        // fields hold.
                                        minVersionCode = Integer.parseInt(jsonObject.getString("min_version_code"));
                                        versionCode = Integer.parseInt(jsonObject.getString("version_code"));
                                        CacheManager.get(HJApplication.getAppContext())
                                                .put("version_code", String.valueOf(versionCode));
                                        CacheManager.get(HJApplication.getAppContext())
                                                .put("min_version_code", String.valueOf(minVersionCode));
                                        // Each optional field is read in its own try, so one
                                        // missing key does not stop the remaining ones from being
                                        // stored.
                                        try {
                                            versionName = jsonObject.getString("version_name");
                                            CacheManager.get(HJApplication.getAppContext())
                                                    .put("version_name", versionName);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            versionInfo = jsonObject.getString("version_info");
                                            CacheManager.get(HJApplication.getAppContext())
                                                    .put("version_info", versionInfo);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            md5CheckCode = jsonObject.getString("md5_check_code");
                                            CacheManager.get(HJApplication.getAppContext())
                                                    .put("md5_check_code", md5CheckCode);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            updateUrl = jsonObject.getString("update_url");
                                            CacheManager.get(HJApplication.getAppContext())
                                                    .put("update_url", updateUrl);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The listener runs whether or not a data object was present;
                                // checkAppUpdate relies on versionCode being non-zero to tell
                                // whether any version data exists.
                                callback.onLoaded();
                            } else {
                                callback.onLoaded();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.onLoaded();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // A network error shows a toast and still calls back, so checkAppUpdate
                        // runs with whatever the fields already hold.
                        ToastUtil.getInstance().show(HJApplication.getAppContext(), getResources().getString(R.string.str_net_error));
                        callback.onLoaded();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 220 is the request code used by the add-course button in initViews.
        if (requestCode == 220) {
            if (resultCode == Activity.RESULT_OK) {
                // The quick-create screen opens only if the cache holds a file path under
                // QUICK_COURSE_FILE_KEY and that file exists on disk; otherwise nothing happens.
                String cachePath = CacheManager.get(HJApplication.getAppContext()).getAsString(AppConstants.QUICK_COURSE_FILE_KEY);
                if (!TextUtils.isEmpty(cachePath) && new File(cachePath).exists()) {
                    Intent intent2 = CurriculumQuickCreateActivity.newInstance(activity);
                    if (ActivityHelper.canStart(activity, intent2, false))
                        ActivityHelper.start(activity, intent2);
                }
            }
        } else if (requestCode == 200 && resultCode == 206) {  // 切换平台
            // Result 206 for request 200 reloads the pages for the platform stored under
            // Course_Choose; with no stored entry the home page receives a null platform id.
            CloudPlatformBean cloudPlatformBean = (CloudPlatformBean) CacheManager.get(HJApplication.getAppContext()).getAsObject("Course_Choose");
            String cloudPlatformID = null;
            if (cloudPlatformBean != null) {
                cloudPlatformID = cloudPlatformBean.cloudPlatformID;
            }
            HomeFragment homeFragment = getHomeFragment();
            if (homeFragment != null) {
                homeFragment.setPlatformId(cloudPlatformID);
            }
            UpdateState categoryFragment = getCategoryFragment();
            if (categoryFragment != null) {
                // The static flag is set before refresh, the same order used in onTabReselected.
                UpdateState.needRefresh = true;
                categoryFragment.refresh();
            }
            ProfileFragment profileFragment = getProfileFragment();
            if (profileFragment != null) {
                profileFragment.refresh();
            }
            // The pager returns to the home page, which then refreshes after its platform id was
            // set above.
            viewPager.setCurrentItem(0, true);
            if (homeFragment != null) {
                homeFragment.refresh();
            }
        } else if (requestCode == 101) {
        }
    }


    /**
     * @return the category
     */
    public UpdateState getCategoryFragment() {
        if (pagerAdapter != null) {
            // Index 1 must match the order pages are added in initViews, as must indexes 2, 3 and
            // 0 in the getters below; a different order makes these casts fail.
            return (UpdateState) pagerAdapter.getItem(1);
        } else {
            return null;
        }
    }

    /**
     * @return the leaning
     */
    public LearningFragment getLeaningFragment() {
        if (pagerAdapter != null) {
            return (LearningFragment) pagerAdapter.getItem(2);
        } else {
            return null;
        }
    }

    /**
     * @return the profile
     */
    private ProfileFragment getProfileFragment() {
        if (pagerAdapter != null) {
            return (ProfileFragment) pagerAdapter.getItem(3);
        } else {
            return null;
        }
    }

    /**
     * @return the home
     */
    private HomeFragment getHomeFragment() {
        if (pagerAdapter != null) {
            return (HomeFragment) pagerAdapter.getItem(0);
        } else {
            return null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不调用super, 不保存界面状态.
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any dialog held by DialogUtil, then unregisters this screen from
        // ActivityRegistry and hands it to the leak watcher if one exists.
        DialogUtil.dismiss();
        LogUtils.d(logTag, "onDestroy");

        ActivityRegistry.getInstance().remove(this);
        RefWatcher refWatcher = HJApplication.getRefWatcher(activity);
        if (refWatcher != null) {
            refWatcher.watch(this);
        }
        // instance is static, so this clears it for every caller of getInstance.
        this.instance = null; //置空.
        // Stops the course download service as well as the download service started in onCreate.
        stopService(new Intent(this, CourseDownloadService.class));
        // 停止下载服务
        stopService(new Intent(this, DownLoadService.class));
        for (Fragment fragment : fragmentList) {
            if (fragment != null) {
            }
        }
        // The list is emptied and then set to null after the loop over it.
        fragmentList.clear();
        fragmentList = null;


        LogUtils.i("交通云教育_平板生命周期__", HjMainActivity.class.getSimpleName() + "    onDestroy call");

        super.onDestroy();
    }

    // 按两次返回键退出
    @Override
    public void onBackPressed() {
        // A second press while backPressedTask is still scheduled, about 2000 ms after the first,
        // moves the task to the background instead of finishing this screen; a first press shows
        // the hint and starts that window.
        if (TaskScheduler.getInstance().isScheduled(backPressedTask)) // 退出程序.
            moveTaskToBack(false);
        else {
            ToastUtil.getInstance().show(HJApplication.getAppContext(), getString(R.string.str_twiceclick_exit));
            TaskScheduler.getInstance().schedule(backPressedTask, 2000, 1);// 间隔2秒执行
        }
    }

    private void initViews() {
        // 1
        viewPager = (CustomViewPager) findViewById(R.id.viewPager);
        // Swiping is off, so pages change only through tab taps, tabSwitchListener and direct
        // setCurrentItem calls.
        viewPager.setPagingEnabled(false);// 是否允许滑动.
        // 2
        if (fragmentList == null) {
            // The list is created only if absent; the four new pages are then appended to it.
            fragmentList = new ArrayList<>();
        }
        homeFragment = HomeFragment.newInstance();
        categoryFragment = UpdateState.newInstance();
        leaningFragment = LearningFragment.newInstance();
        profileFragment = ProfileFragment.newInstance();
        fragmentList.add(homeFragment);
        fragmentList.add(categoryFragment);
        fragmentList.add(leaningFragment);
        fragmentList.add(profileFragment);
        // tabSwitchListener is handed to the adapter together with the page list.
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), tabSwitchListener, fragmentList);
        // With four pages and an offscreen limit of 3, every page stays created whichever one is
        // showing.
        viewPager.setAdapter(pagerAdapter);
        // 预加载Fragment
        viewPager.setOffscreenPageLimit(3);
        // 3
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // setupWithViewPager creates one tab per adapter page, so the getTabAt(0) to getTabAt(3)
        // calls below rely on the adapter holding four pages.
        tabLayout.setupWithViewPager(viewPager);
        // Each selection also sets the status bar style: light text on the primary colour for tabs
        // 0 and 1, dark text on white for tabs 2 and 3.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    Sofia.with(activity).statusBarLightFont().statusBarBackground(getResources().getColor(R.color.colorPrimary));
                    viewPager.setCurrentItem(0, true);
                } else if (tab.getPosition() == 1) {
                    Sofia.with(activity).statusBarLightFont().statusBarBackground(getResources().getColor(R.color.colorPrimary));
                    viewPager.setCurrentItem(1, true);
                } else if (tab.getPosition() == 2) {
                    Sofia.with(activity).statusBarDarkFont().statusBarBackground(getResources().getColor(R.color.white));
                    viewPager.setCurrentItem(2, true);
                } else if (tab.getPosition() == 3) {
                    Sofia.with(activity).statusBarDarkFont().statusBarBackground(getResources().getColor(R.color.white));
                    viewPager.setCurrentItem(3, true);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Leaving tab 2 notifies the learning page through onTabLeave.
                if (tab.getPosition() == 2) {  // 学习
                    LearningFragment leaningFragment = getLeaningFragment();
                    if (leaningFragment != null) {
                        leaningFragment.onTabLeave();
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping tab 1 while it is already selected forces a category refresh, setting
                // the static needRefresh flag first.
                if (tab.getPosition() == 1) { // 发现.
                    UpdateState categoryFragment = getCategoryFragment();
                    if (categoryFragment != null) {
                        UpdateState.needRefresh = true;
                        categoryFragment.refresh();
                    }
                }
            }
        });
        homeTab = tabLayout.getTabAt(0);
        courseTab = tabLayout.getTabAt(1);
        questionBankTab = tabLayout.getTabAt(2);
        meTab = tabLayout.getTabAt(3);
        // Selector icons from resources are set first; each is replaced below only when
        // createTabIcon gets non-null theme drawables.
        homeTab.setIcon(R.drawable.icon_home_selector);
        courseTab.setIcon(R.drawable.icon_course_selector);
        questionBankTab.setIcon(R.drawable.icon_questionbank_selector);
        meTab.setIcon(R.drawable.icon_me_selector);
        // 主题图标
        StateListDrawable stateDrawableHome = null;
        StateListDrawable stateDrawableFind = null;
        StateListDrawable stateDrawableMe = null;
        // The home tab uses the course theme icons, while tabs 1 and 2 both use the find icons.
        stateDrawableHome = createTabIcon(this, BaseActivity.icon_course, BaseActivity.icon_course_press, BaseActivity.icon_course_press);
        if (stateDrawableHome != null)
            homeTab.setIcon(stateDrawableHome);
        // 切换课程.
        stateDrawableFind = createTabIcon(this, BaseActivity.icon_find, BaseActivity.icon_find_press, BaseActivity.icon_find_press);
        if (stateDrawableFind != null)
            courseTab.setIcon(stateDrawableFind);

        stateDrawableFind = createTabIcon(this, BaseActivity.icon_find, BaseActivity.icon_find_press, BaseActivity.icon_find_press);
        if (stateDrawableFind != null) {
            questionBankTab.setIcon(stateDrawableFind);
        }

        stateDrawableMe = createTabIcon(this, BaseActivity.icon_me, BaseActivity.icon_me_press, BaseActivity.icon_me_press);
        if (stateDrawableMe != null)
            meTab.setIcon(stateDrawableMe);

        // 切换主题元素颜色: tab选项卡颜色
        if (BaseActivity.useTheme && BaseActivity.hasLoaded) {
            // The selected tab text turns to the theme blue only when a theme is enabled and
            // loaded; otherwise the layout's text colours stay.
            tabLayout.setTabTextColors(getResources().getColor(R.color.colorBlack), BaseActivity.colorBlue);
        }
        addCourseButton = (FloatingActionButton) findViewById(R.id.fab_course_add);
        addCourseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for result with request code 220, which onActivityResult handles.
                Intent intent = QuickActivity.newInstance(activity);
                if (ActivityHelper.canStart(activity, intent, false))
                    startActivityForResult(intent, 220);
            }
        });
    }

    /**
     * 创建tab图标的状态选择器, 缺少默认或按下图标时返回null.
     */
    private StateListDrawable createTabIcon(Context context, Drawable default_icon, Drawable pressed_icon, Drawable selected_icon) {
        // Only the default and pressed icons are required; selected_icon is used as given.
        if (default_icon == null || pressed_icon == null) {
            return null;
        }
        StateListDrawable res = new StateListDrawable();
        // StateListDrawable uses the first entry whose states all match, so selected is tested
        // before pressed and the empty set comes last as the fallback; a tab that is both selected
        // and pressed gets selected_icon.
        res.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_selected}, selected_icon);
        res.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressed_icon);
        res.addState(new int[]{android.R.attr.state_selected}, selected_icon);
        res.addState(new int[]{android.R.attr.state_pressed}, pressed_icon);
        res.addState(new int[]{android.R.attr.state_enabled}, default_icon);
        res.addState(new int[]{}, default_icon);
        return res;
    }

    @Override
    protected void onResume() {
        // Usage timing and shake detection start here and are stopped in onPause, so each start is
        // paired with a stop.
        super.onResume();
        // 统计时长
        MobclickAgent.onResume(this);
        // 摇一摇
        sensorHelper.start(sensorManager);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // 统计时长
        MobclickAgent.onPause(this);
        // 摇一摇
        sensorHelper.stop();
    }

    /**
     * 启动HjMainActivity的Intent.
     */
    public static Intent newInstance(Context context) {
        return new Intent(context, HjMainActivity.class);
    }

    /**
     * 获取HjMainActivity单例.
     */
    public static HjMainActivity getInstance() {
        return instance;
    }

    /**
     * 日历权限请求结果.
     *
     * @param requestCode  请求码
     * @param permissions  权限集合
     * @param grantResults 请求结果.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CALENDAR_REQUESTCODE) {
            // Both results are read, since the request above asks for read and write access.
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                handleStudyPlanInSystemCalendar();
            }
            return;
        }
    }

    /**
     * 请求日历权限.
     */
    private void requestCalendarPermission() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            // Both permissions are checked and requested. When a rationale
            // should be shown, nothing is requested and the calendar sync does not run on this
            // launch.
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_CALENDAR)) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR,
                        Manifest.permission.WRITE_CALENDAR}, CALENDAR_REQUESTCODE);
            }
        } else {
            // Both permissions are already held, so the calendar sync runs at once without a
            // request.
            handleStudyPlanInSystemCalendar();
        }
    }


    /**
     * 获取学习计划并同步到系统日历中.
     */
    @Override
    public void handleStudyPlanInSystemCalendar() {
        // Base handling runs before the plans request; the list is only processed when it is
        // non-null and non-empty.
        super.handleStudyPlanInSystemCalendar();
        CourseApi.getStudyPlans(activity, new RequestCallback() {

            @Override
            public void onFailure(Exception e) {
            }

            @Override
            public void onSuccess(Object obj) {
                // The whole field is replaced, so the pool thread started by handleStudyPlan reads
                // this result.
                studyPlans = (List<StudyPlan>) obj;
                if (studyPlans != null && studyPlans.size() > 0) {
                    handleStudyPlan();
                }
            }

            @Override
            public void onResponseError(int resultCode) {
            }

            @Override
            public void onNoNetwork() {

            }

            @Override
            public void onCache(Object result) {

            }
        });
    }


    /**
     * Mirrors each plan into the system calendar on a pool thread: finished plans lose their
     * event, unfinished ones without an event gain one at 09:00 on their end day, and plans whose
     * end day has passed are skipped.
     */
    public void handleStudyPlan() {
        getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                for (StudyPlan studyPlan : studyPlans) {
                    LogUtils.i("trace007","HjMainActivity.java handleStudyPlan studyPlan = " + studyPlan.toString());
                    // A missing or unparsable progress counts as 0, so such a plan is treated as
                    // unfinished.
                    float process = 0f;
                    try {
                        if (!TextUtils.isEmpty(studyPlan.completed_progress))
                            process = Float.parseFloat(studyPlan.completed_progress);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // 处理四舍五入.
                    int progress = (int) ((float) (process + 0.005) * 100);
                    // progress is the fraction plus 0.005, times 100, then truncated: 0.42 gives
                    // 42 and stays unfinished, while 0.995 gives 100 and counts as finished.
                    if (progress >= 100) {
                        // 1 已经完成,需要取消该日历事件.
                        if (!TextUtils.isEmpty(studyPlan.plan_id)) {
                            // The plan id is the key for calendar events here and in queryEvent
                            // and addEvent below.
                            CalendarUtil.deleteEvent(activity, studyPlan.plan_id);
                        }
                    } else {
                        // 2 没有完成, 需要添加系统日历, 注意重复.
                        if (!TextUtils.isEmpty(studyPlan.plan_id)) {
                            String data = CalendarUtil.queryEvent(activity, studyPlan.plan_id);
                            // An existing event for this id means the plan is already on the
                            // calendar, so no duplicate is added.
                            if (TextUtils.isEmpty(data)) {
                                //创建系统日历提醒事件.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                                // The event text ends with the base URL, study_plan_id/ and the
                                // id, the same path segment handleDeepLink looks for.
                                String confirmContent = "学习任务快到期了, 快点去学习吧! \n\n "
                                        + ActivityHelper.getBaseUrl(HJApplication.getAppContext())
                                        + "study_plan_id/" + studyPlan.plan_id;
                                // startTime starts as now, but inside the try below it is either
                                // replaced by the end-day time or the plan is skipped.
                                long startTime = System.currentTimeMillis();
                                try {
                                    // plan_endTime is read as milliseconds and formatted by
                                    // DateUtil; the lines below parse that text back with
                                    // yyyy-MM-dd, so the formatted text must begin in that form or
                                    // the plan is skipped.
                                    String endTime = DateUtil.formatDate(Long.parseLong(studyPlan.plan_endTime));
                                    // 判断计划的时间和当前时间的对比.
                                    long millis = System.currentTimeMillis();
                                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                                    String now = dateFormat1.format(millis);
                                    // Both sides are cut to midnight of their day, so a plan
                                    // ending today is still added and one that ended yesterday is
                                    // skipped.
                                    long current = dateFormat1.parse(now).getTime();
                                    if (current > dateFormat1.parse(endTime).getTime()) {
                                        // 如果计划到期,不用添加日历.
                                        continue;
                                    }
                                    // The reminder time is 09:00 on the plan's end day.
                                    startTime = dateFormat.parse(endTime + " 09:00:00").getTime();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Any failure while parsing skips this plan rather than adding
                                    // an event at the current time.
                                    continue;
                                }
                                // 日历中添加 计划 .
                                CalendarUtil.addEvent(activity, studyPlan.name, confirmContent, startTime, studyPlan.plan_id);
                            }
                        }
                    }
                }
            }
        });
    }

}
