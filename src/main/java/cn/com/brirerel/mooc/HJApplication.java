/*
 * Sets up process-wide state when the app starts, but only in the main process. onCreate first
 * stores the application context and opens the bundled user database as a shared DaoSession,
 * because later steps read getAppContext. It then sets up routing, the cache, crash reporting,
 * HTTP, ActivityHelper, background services, sync, push, the X5 web engine and sharing. A video
 * cache proxy is built on first request, and a background task moves old download files to their
 * new location once.
 */
package cn.com.brirerel.mooc;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;
import android.util.Log;

import cn.com.brirerel.mooc.bbs.VideoCacheNamer;
import cn.com.brirerel.mooc.bean.CloudPlatformBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.database.DatabaseCopier;
import cn.com.brirerel.mooc.database.DatabaseFactory;
import cn.com.brirerel.mooc.download.library.DownLoadService;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.download.library.db.DownloadStorage;
import cn.com.brirerel.mooc.download.library.db.DownloadTaskDao;
import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;
import cn.com.brirerel.mooc.greendao.DaoSession;
import cn.com.brirerel.mooc.main_update.HjMainActivity;
import cn.com.brirerel.mooc.service.AppUpdateService;
import cn.com.brirerel.mooc.service.CourseDownloadService;
import cn.com.brirerel.mooc.service.NotificationService;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.FileUtils;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.jpush.android.api.JPushInterface;

import com.danikula.videocache.HttpProxyCacheServer;
import com.mob.MobSDK;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 全局的上下文
 */
public class HJApplication extends MultiDexApplication {
    /**
     * Assigned only in onCreate of the main process, so in any other process it stays null and
     * getAppContext returns null.
     */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Holds the boolean that DatabaseCopier.copyDatabase returned when the bundled user database
     * was copied during startup.
     */
    public static boolean dbCopied;

    /**
     * Computed once when the class loads, from the external storage directory at that moment.
     */
    public static final String imageLoadPath = Environment.getExternalStorageDirectory() + "/cn.com.brirerel.mooc/imageload/";

    /**
     * Created once in initUserDatabase; it stays null in processes that return early from
     * onCreate.
     */
    public static DaoSession daoSession;

    /**
     * Null until onCreate runs; it is assigned before the process check, so every process gets a
     * value.
     */
    private RefWatcher refWatcher = null;

    /**
     * Casts the application context to HJApplication, so a context whose application is not this
     * class throws ClassCastException.
     */
    public static RefWatcher getRefWatcher(Context context) {
        HJApplication application = (HJApplication) context.getApplicationContext();
        return application.refWatcher;
    }

    /**
     * Returns a disabled watcher by default, so no leaks are watched unless a subclass overrides
     * this.
     */
    protected RefWatcher createRefWatcher() {
        return RefWatcher.DISABLED;
    }

    /**
     * Built lazily by getVideoCacheProxy and then reused.
     */
    private HttpProxyCacheServer videoCacheProxy;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here so that classes in secondary dex files can load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        refWatcher = createRefWatcher();

        // 先得到当前进程ID
        String mProcessesName = getProcessName(android.os.Process.myPid());
        LogUtils.log("多进程问题测试", "本应用名：" + mProcessesName);
        // 我们只初始化本进程。
        if (!TextUtils.equals(mProcessesName, getPackageName())) {
            // getProcessName returns null when the pid is not matched. TextUtils.equals(null,
            // package) is false, so that process skips all remaining setup too.
            return;
        }

        // appContext must be set before initUserDatabase and before any later step that calls
        // getAppContext.
        LogUtils.log("多进程问题测试", "初始化上下文。");
        // 初始化上下文
        appContext = this.getApplicationContext();
        // 初始化用户数据
        initUserDatabase(this);

        // 初始化路由
        com.alibaba.android.arouter.launcher.ARouter.init(this);

        // 移除选课临时缓存。
        CacheManager.get(appContext).remove("Course_Choose_Temp");
        LogUtils.log("多进程问题测试", "初始化缓存类。");

        // Written again on every main-process start.
        CacheManager.get(appContext).put("app_initialize", "true");

        // 初始化异常类
        LogUtils.log("多进程问题测试", "初始化异常类。");
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);

        // 初始化网络请求库
        LogUtils.log("多进程问题测试", "初始化网络请求库。");
        // The HTTP library and ActivityHelper are initialised before the services that may use
        // them are started.
        OkHttpUtils.init(this);
        ActivityHelper.init(this);
        ActivityHelper.setup(this);

        // 启动下载。
        LogUtils.log("多进程问题测试", "初始化启动下载线程。");
        // The download service starts only when a cloud platform id is stored; a null or empty id
        // skips it.
        if (!TextUtils.isEmpty(ActivityHelper.getCloudPlatformId(getAppContext()))) {
            startService(new Intent(this, DownLoadService.class));
        }
        // 转移下载资源目录
        moveDownloadResources();

        // 启动更新线程。
        LogUtils.log("多进程问题测试", "初始化启动更新线程。");
        Intent appUpdateService = new Intent(this, AppUpdateService.class);
        startService(appUpdateService);

        // start notification service, 启动通知线程。
        LogUtils.log("多进程问题测试", "初始化启动通知线程。");
        Intent intent = new Intent(HJApplication.this, NotificationService.class);
        startService(intent);

        // 初始化异步任务
        LogUtils.log("多进程问题测试", "初始化异步任务。");
        SyncManager.init();

        LogUtils.log("多进程问题测试", "初始化推送。");
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);

        // The app folder on external storage is created before X5 starts; mkdirs returns false,
        // with no error, if the folder already exists.
        File tbsFile = new File(Environment.getExternalStorageDirectory().getPath()
                + "/cn.com.brirerel.mooc/");
        tbsFile.mkdirs();
        initX5Environment();

        // 添加分享
        MobSDK.init(this);
    }


    /**
     * The TBS settings map must be applied before initX5Environment and before any WebView is
     * created, as the comment below notes.
     */
    private void initX5Environment() {
        // 优化X5内核初始化的速度问题。
        // 在调用TBS初始化、创建WebView之前进行如下配置，以开启优化方案
        HashMap map = new HashMap();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", false);
        QbSdk.initTbsSettings(map);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            // Only logs whether the X5 core loaded; a false value means it did not.
            @Override
            public void onViewInitFinished(boolean arg0) {
                // x5內核初始化完成的回调，为true表示x5内核加载成功。
                Log.d("app", " onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };
        //x5内核初始化接口
        QbSdk.initX5Environment(getApplicationContext(), cb);

        //允许非WIFI网络下载TBS内核。
        QbSdk.setDownloadWithoutWifi(true);
    }

    /**
     * Gives one proxy per application. The first call creates and stores it, and later calls
     * return the stored instance.
     */
    public static HttpProxyCacheServer getVideoCacheProxy(Context context) {
        HJApplication application = (HJApplication) context.getApplicationContext();
        HttpProxyCacheServer proxy = application.videoCacheProxy == null ? application.createVideoCacheProxy() : application.videoCacheProxy;
        application.videoCacheProxy = proxy;
        return proxy;
    }

    /**
     * 1024L * 1024 * 1024 = 1,073,741,824 bytes; the cache holds at most 20 files, named by
     * VideoCacheNamer.
     */
    private HttpProxyCacheServer createVideoCacheProxy() {
        return new HttpProxyCacheServer.Builder(this)
                .maxCacheSize(1024L * 1024 * 1024) // 1G
                .maxCacheFilesCount(20)
                .fileNameGenerator(VideoCacheNamer.create(this))
                .build();
    }

    // init database
    private void initUserDatabase(Context context) {

        // copy database
        dbCopied = DatabaseCopier.copyDatabase(this, R.raw.user_data, DatabaseCopier.databaseDir, "user_data.db", false);

        // Opens a session on the same file name that was copied just above, so the copy has to
        // happen first.
        daoSession = DatabaseFactory.createSession("user_data.db");
    }

    /**
     * Returns null if onCreate returned early in this process.
     */
    public static DaoSession getDaoSession() {
        return daoSession;
    }

    @Override
    public void onTerminate() {
        // Stops the course-download, download and update services.
        stopService(new Intent(this, CourseDownloadService.class));
        stopService(new Intent(this, DownLoadService.class));
        stopService(new Intent(this, AppUpdateService.class));
        super.onTerminate();
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Only an alias for getAppContext.
     */
    public static Context getContext() {
        return getAppContext();
    }


    /**
     * Walks the running app processes and returns the name of the one whose pid matches. The name
     * is also used as a package name to log the app label; if that lookup throws, the exception is
     * swallowed and the loop goes on, so the method can end by returning null.
     */
    private String getProcessName(int pid) {
        // 通过当前的进程id得到当前进程名
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // 通过系统服务得到系统中正在运行的进程列表
        List processInfoList = am.getRunningAppProcesses();
        Iterator i = processInfoList.iterator();
        // 得到包管理器
        PackageManager pm = getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pid) {
                    LogUtils.log("交通云教育_", "app name : " + pm.getApplicationLabel(
                            pm.getApplicationInfo(info.processName, PackageManager.GET_META_DATA))
                            .toString());
                    return info.processName;
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * Runs on HjMainActivity's fixed thread pool, off the main thread. For each cloud platform it
     * reads that platform's download tasks. Each file is moved from its old path, built from the
     * course URL and file name, to a new path built from the course id and resource name. The new
     * path is then written back to the task in the database.
     */
    private void moveDownloadResources() {
        HjMainActivity.getFixedThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                // 如果小于236，不进行处理。
                int versionCode = ActivityHelper.getVersionCode(appContext);
                String flag = CacheManager.get(getAppContext()).getString("moveDownloadResource");

                LogUtils.log("resource_move", "versionCode = " + versionCode + " flag = " + flag);

                // Migrates only once. With versionCode 240 and flag null or "false" it runs; with
                // flag "true" or versionCode 235 it is skipped.
                if (versionCode >= 236 && (flag == null || flag.equalsIgnoreCase("false"))) {
                    List<CloudPlatformBean> platformBeans = CourseDao.getCloudPlatforms(getAppContext());
                    for (CloudPlatformBean platformBean : platformBeans) {
                        String platformId = platformBean.cloudPlatformID;

                        // 查询以前的下载任务。
                        String downloadPath = ActivityHelper.getDownloadPath(appContext);
                        DownloadTaskDao downloadTaskDao = new DownloadTaskDao(appContext);
                        List<DownloadTask> tasks = downloadTaskDao.queryTasks(platformId, downloadPath);
                        for (DownloadTask downloadTask : tasks) {

                            String courseId = downloadTask.getCourseId();
                            CourseBean courseBean = CourseDao.getCourse(appContext, courseId);

                            // Tasks whose course is no longer found are left as they are.
                            if (courseBean != null) {
                                // 旧的下载目录
                                String cacheFileName = courseBean.courseUrl;
                                // The storage category is switched to each platform before its
                                // paths are built. The category is restored to the current
                                // platform at the end.
                                DownloadStorage.initCategory(platformId);
                                String saveFolder = DownloadManager.getOldFilePath(cacheFileName, downloadTask.getFileName());

                                String saveDirectory = DownloadManager.getFilePath(downloadTask.getCourseId(), downloadTask.getResourceName());

                                LogUtils.log("resource_move", "fileSrouce = " + saveFolder + " fileTarget = " + saveDirectory);

                                FileUtils.moveFile(new File(saveFolder), new File(saveDirectory));

                                downloadTask.setSavePath(saveDirectory);
                                // 重新写入数据库。
                                downloadTaskDao.update(downloadTask);
                            }
                        }
                    }

                    // 标记已经转移。
                    CacheManager.get(HJApplication.getAppContext()).put("moveDownloadResource", "true");
                    // Puts the storage category back to the selected platform after the loop
                    // changed it for each platform.
                    DownloadStorage.initCategory(ActivityHelper.getCloudPlatformId(appContext));
                }
            }
        });
    }
}
