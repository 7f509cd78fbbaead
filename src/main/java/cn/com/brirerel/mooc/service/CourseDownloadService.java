/*
 * Downloads one course material (EPUB or PDF) or one practice package per start command, chosen by
 * the "type" extra. The file is then checked against its MD5, moved on a new thread into the
 * course's storage path, and the bean's new MD5, version and URL are saved through CourseDao. The
 * URL, MD5 and version come from the bean's update flag when it splits into four "###" parts, and
 * otherwise from the bean's own fields. Progress and outcomes go out on EventBus as
 * XCourseDownEvent for materials and XUpdateEvent for practices. After a practice is stored with
 * isLast set, syncCourseIfNeeded may start SynchronizeService for the course.
 */
package cn.com.brirerel.mooc.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.RequestCallback;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.CourseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.bean.PracticeBean;
import cn.com.brirerel.mooc.download.library.DownloadManager;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.listener.ActionDispatcher;
import cn.com.brirerel.mooc.listener.ProgressListener;
import cn.com.brirerel.mooc.util.ActivityHelper;
import cn.com.brirerel.mooc.util.AppConstants;
import cn.com.brirerel.mooc.util.ExamJsonParser;
import cn.com.brirerel.mooc.util.FileUtil;
import cn.com.brirerel.mooc.util.FileUtils;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.util.Md5Utils;
import cn.com.brirerel.mooc.xevent.XCourseDownEvent;
import cn.com.brirerel.mooc.xevent.XUpdateEvent;
import cn.com.brirerel.openlibrary.cache.CacheManager;
import cn.com.brirerel.openlibrary.okhttputils.OkHttpUtils;
import cn.com.brirerel.openlibrary.okhttputils.callback.FileCallback;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A started service with no binding: all work comes from onStartCommand and the callbacks it
 * registers, and it keeps no per-download fields.
 */
public class CourseDownloadService extends Service{
    public static final String logTag = "CourseDownloadService";

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.logInfo(logTag, "onCreate");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The token is read once per command and appended to download URLs below.
        final String token = ActivityHelper.getToken();

        // A null intent skips all work and falls through to the default return value.
        if(intent != null){
            // "type" picks the branch by a case-insensitive match on "material_bean" or
            // "practive_bean"; any other value downloads nothing.
            String name = intent.getStringExtra("type");
            final MaterialBean mb = (MaterialBean) intent.getSerializableExtra("material_bean");
            final PracticeBean pb = (PracticeBean) intent.getSerializableExtra("practive_bean");
            // cb is needed in both branches, for the storage path and, for practices, the course
            // ID used by the sync check.
            final CourseBean cb = (CourseBean) intent.getSerializableExtra("course_bean");
            // Defaults to false, so a sync is only considered when the sender sets "islast".
            final boolean isLast = intent.getBooleanExtra("islast",false);
            if(name.equalsIgnoreCase("material_bean")){
                final String[] split;

                // An empty flag leaves split with zero parts, so every value below falls back to
                // the bean's own fields.
                if(!TextUtils.isEmpty(mb.materialUpdateFlag)){
                    split = mb.materialUpdateFlag.split("###");
                }else{
                    split = new String[]{};
                }

                int version = mb.materialVersion;
                // Example: a flag "x###abc###3###u" splits into four parts. Index 1 gives the MD5
                // "abc", index 2 the version 3 and index 3 the URL "u"; index 0 is not read. Any
                // other part count, such as three, uses the bean fields instead.
                if(split.length == 4) {
                    try {
                        // If the version part is not a number, version keeps materialVersion,
                        // while md5 and url still come from the flag.
                        version = Integer.parseInt(split[2]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                final int  tmpversion = version;
                final String  md5 = split.length == 4 ?  split[1] :
                        mb.materialMD5CheckCode;

                 version = split.length != 4 ?  mb.materialVersion : tmpversion;
                // finalVersion is the effectively final copy that the anonymous callbacks below
                // capture.
                final int finalVersion = version;
                final String url = split.length == 4 ? split[3] :  mb.materialDownloadUrl;

                String fileName =  FileUtil.getFileName(url);

                // When the file name taken from url is non-empty and shorter than five characters,
                // url is used as is; otherwise "&token=" and the token are appended. A
                // four-character name keeps the bare url, while "book.epub" (nine characters) gets
                // the token.
                String d_url = !TextUtils.isEmpty(fileName)&&fileName.length()<5? url :  (url +  "&token=" + token);

                // Only EPUB and PDF materials with a non-empty URL are fetched; other types or an
                // empty URL end the command with no event posted.
                if (!TextUtils.isEmpty(url)&&
                        (mb.materialType == BaseBean.MaterialType.EPUB || mb.materialType == BaseBean.MaterialType.PDF)) {

                    // A nanosecond timestamp names the temporary file in downloadDir; the final
                    // location comes later from DownloadManager.getEpubPath.
                    final String targetFileName =
                            "" +System.nanoTime();

                    OkHttpUtils.get(d_url)
                            .tag(d_url)
                            .execute(new FileCallback(AppConstants.downloadDir, targetFileName) {
                                                    @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            File file = (File) o;
                            onFileReady(file, call, response);
                        }

                        @Override
                        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.downloadProgress(currentSize, totalSize, progress, networkSpeed);

                            // The progress value is scaled by 100 and truncated, so 0.257 gives
                            // 25.
                            XCourseDownEvent courseDownEvent = new XCourseDownEvent
                                    (XCourseDownEvent.ACTION.DOWNLOADING,mb,(int)(progress*100));

                            EventBus.getDefault().post(courseDownEvent);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // Any download error posts DOWNLOADEXCEPTION with progress 0, and the
                            // bean is left unchanged.
                            LogUtils.logError(logTag, "\u4e0b\u8f7d\u51fa\u73b0\u5f02\u5e38.");
                            XCourseDownEvent courseDownEvent = new XCourseDownEvent
                                    (XCourseDownEvent.ACTION.DOWNLOADEXCEPTION,mb,0);
                            EventBus.getDefault().post(courseDownEvent);
                        }

                        public void onFileReady(final File file, Call call, Response response) {
                            LogUtils.logInfo(logTag, "\u4e0b\u8f7d\u6210\u529f : " + file.getAbsolutePath());

                            // The MD5 check is skipped when md5 is empty. On a mismatch the
                            // temporary file is deleted and DOWNLOADEXCEPTION is posted before any
                            // move.
                            if(!TextUtils.isEmpty(md5) && !Md5Utils.checkMd5(file,md5)){
                                LogUtils.logInfo(logTag, "md5 : "+md5);
                                file.delete();
                                EventBus.getDefault().post(new XCourseDownEvent
                                        (XCourseDownEvent.ACTION.DOWNLOADEXCEPTION,mb,0));
                                return;
                            }

                            // The target path is built from the course URL and the material URL
                            // with the fixed suffix ".epub".
                            final File to = new File(DownloadManager.getEpubPath(cb.courseUrl, url, ".epub"));

                            // The move runs on a new thread, off the download callback.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtils.moveFile(file, to, new RequestCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            // The bean update waits until ActionDispatcher calls
                                            // onComplete on this listener, and a new listener is
                                            // added for each successful move.
                                            ActionDispatcher.getInstance().addListener(new ProgressListener() {
                                                @Override
                                                public void onProgress(int p) {

                                                }

                                                @Override
                                                public void onComplete(int i) {
                                                    try {
                                                        LogUtils.logInfo("CourseDetailActivity","\u79fb\u52a8\u6210\u529f");
                                                        //保存MD5
                                                        mb.materialMD5CheckCode = md5;
                                                        //保存版本号
                                                        mb.materialVersion = finalVersion;
                                                        // Saving the URL and setting the flag to "____none"
                                                        // means a later command for this bean splits the
                                                        // flag into one part, so it uses these saved fields.
                                                        mb.materialDownloadUrl = url;
                                                        mb.materialUpdateFlag = "____none";

                                                        // Persists the updated material before DOWNLOADED is
                                                        // posted, so listeners that react to the event can
                                                        // read the saved values.
                                                        CourseDao.updateMaterial(HJApplication.getAppContext(), mb);

                                                        XCourseDownEvent courseDownEvent = new XCourseDownEvent
                                                                (XCourseDownEvent.ACTION.DOWNLOADED,mb,100);
                                                        //通知更新缓存标记成功
                                                        EventBus.getDefault().post(courseDownEvent);
                                                    } catch (Exception e) {
                                                        // Any exception here is only printed, and no failure
                                                        // event is posted on this path.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(int errorCode) {

                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            // A move error posts DOWNLOADEXCEPTION, so the UI sees
                                            // the same event as for a failed download or MD5
                                            // mismatch.
                                            LogUtils.logInfo("CourseDetailActivity", "e:" + e);
                                            EventBus.getDefault().post(new XCourseDownEvent
                                                    (XCourseDownEvent.ACTION.DOWNLOADEXCEPTION,mb,0));
                                        }

                                        @Override
                                        public void onStart() {
                                        }

                                        @Override
                                        public void onCache(Object o) {

                                        }
                                    });
                                }
                            }).start();

                        }
                    });

                }
            }
            else if(name.equalsIgnoreCase("practive_bean")){
                // Parses the practice update flag by the same four-part "###" rule as the material
                // branch.
                String[] split = new String[]{};

                if(!TextUtils.isEmpty(pb.practiceUpdateFlag)){
                    split = pb.practiceUpdateFlag.split("###");
                }

                int version = pb.practiceVersion;
                if(split.length == 4){
                    try {
                        version = Integer.parseInt(split[2]);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                final int  tmpversion = version;
                final String  md5 = split.length == 4 ?  split[1] :
                        pb.practiceMD5CheckCode;
                 version = split.length != 4 ?  pb.practiceVersion : tmpversion;
                final int finalVersion = version;
                // With a four-part flag, md5, version and url come from parts 1, 2 and 3;
                // otherwise they come from practiceMD5CheckCode, practiceVersion and practiceUrl.
                final String url =  split.length == 4 ? split[3] : pb.practiceUrl;

                // Practice URLs always get "&token=" appended, with no file-name length rule as in
                // the material branch.
                final String d_url =  (url +  "&token=" + token);

                // Unlike materials, there is no type check; any non-empty URL is downloaded.
                if (!TextUtils.isEmpty(url)) {
                    final String targetFileName = ""+System.nanoTime();
                    OkHttpUtils.get(d_url)
                            .tag(d_url)
                            .execute(new FileCallback(AppConstants.downloadDir, targetFileName) {

                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            File file = (File) o;
                            onFileReady(file, call, response);
                        }

                        public void onFileReady(File f, Call call, Response response) {
                            LogUtils.logInfo(logTag, "\u4e0b\u8f7d\u6210\u529f");

                            // This MD5 check runs even when md5 is empty, so Md5Utils.checkMd5
                            // alone decides. A failure deletes the file and posts the same UPDATE
                            // event that a success posts.
                            if(!Md5Utils.checkMd5(f,md5)){
                                LogUtils.logInfo(logTag, "md5\u7801\u6821\u9a8c\u4e0d\u6210\u529f \uff1a "+md5);
                                f.delete();
                                EventBus.getDefault().post(new XUpdateEvent(XUpdateEvent.ACTION.UPDATE));
                                return;
                            }

                            final File to = new File(DownloadManager.getPracticePath(cb.courseUrl, url));
                            // A final alias of f so the Runnable below can capture it.
                            final File file = f;
                            LogUtils.logInfo(logTag, "\u5f00\u59cb\u79fb\u52a8\u6587\u4ef6\uff1a" + file.getAbsolutePath());
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    FileUtils.moveFile(file, to, new RequestCallback() {
                                        @Override
                                        public void onSuccess(Object o) {
                                            ActionDispatcher.getInstance().addListener(new ProgressListener() {
                                                @Override
                                                public void onProgress(int p) {

                                                }

                                                @Override
                                                public void onComplete(int i) {
                                                    try {

                                                        LogUtils.logInfo(logTag, "\u79fb\u52a8\u6210\u529f : " + to.getAbsolutePath());

                                                        pb.practiceMD5CheckCode = md5;
                                                        pb.practiceVersion = finalVersion;
                                                        pb.practiceUrl = url;
                                                        pb.practiceUpdateFlag = "____none";
                                                        CourseDao.updatePractice(HJApplication.getAppContext(), pb);
                                                        // Parses the stored practice with ExamJsonParser; if
                                                        // that throws, the catch below also skips the UPDATE
                                                        // event and the sync step.
                                                        savePracticeBean(cb, pb);
                                                        //通知更新缓存标记成功
                                                        EventBus.getDefault().post(new XUpdateEvent(XUpdateEvent.ACTION.UPDATE));
                                                        // Runs only after every step above succeeded, and
                                                        // starts a sync only when this was flagged as the
                                                        // last download.
                                                        syncCourseIfNeeded(cb, isLast);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                        }

                                        @Override
                                        public void onFailure(int errorCode) {
                                            // A move failure with an error code is only logged; no
                                            // event is posted.
                                            LogUtils.logInfo(logTag, "\u79fb\u52a8\u5931\u8d25 : " + to.getAbsolutePath());
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            LogUtils.logInfo(logTag, "\u79fb\u52a8\u5931\u8d25 : " + to.getAbsolutePath());
                                            LogUtils.logInfo(logTag, "e:" + e);
                                            EventBus.getDefault().post(new XUpdateEvent(XUpdateEvent.ACTION.UPDATE));
                                        }

                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onCache(Object o) {

                                        }
                                    });
                                }
                            }
                            ).start();
                        }
                    });
                }
            }
        }
        // Keeps the base return value, which on current targets is START_STICKY. A restarted
        // service may then get a null intent, which the check above handles.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Starts a sync only when isLast is true and the cached value under "_IS_SYNC_" plus the
     * course ID is empty or "false". SynchronizeService writes "true" there after a successful
     * sync, so later calls skip it while that value stays.
     */
    public void syncCourseIfNeeded(CourseBean cb, boolean isLast){
        if(isLast) {
            String syncValues = CacheManager.getInstance(HJApplication.getAppContext()).get("_IS_SYNC_" + cb.courseID);
            if (TextUtils.isEmpty(syncValues)
                    || syncValues.equalsIgnoreCase("false")) {
                startSynchronizeService(HJApplication.getAppContext(), cb.courseID);
            }
        }
    }

    /**
     * Passes null as the first argument, and any parse exception reaches the caller's try block.
     */
    private void savePracticeBean(CourseBean courseBean, final PracticeBean practiceBean) throws Exception {
        ExamJsonParser.parsePractice(null, courseBean, practiceBean);
    }

    /**
     * A static helper so callers need only a Context. The course ID travels in "sync_obj", the key
     * SynchronizeService reads.
     */
    public static void startSynchronizeService(Context context, String courseId) {
        Intent intent = new Intent(context, SynchronizeService.class);
        intent.putExtra("sync_obj", courseId);
        context.startService(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
