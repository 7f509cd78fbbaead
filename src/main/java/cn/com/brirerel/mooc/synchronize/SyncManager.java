package cn.com.brirerel.mooc.synchronize;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.com.brirerel.mooc.HJApplication;
import cn.com.brirerel.mooc.bean.BaseBean;
import cn.com.brirerel.mooc.bean.MaterialBean;
import cn.com.brirerel.mooc.service.CourseDownloadService;
import cn.com.brirerel.mooc.util.ActivityHelper;

/**
 * Tracks the material being studied (a pdf, epub or audio/video played in the background) and
 * queues what has been studied, and answers given offline, for SynchronizeService, which hands
 * them to the local records once the course has been synchronised with the server.
 * The readers call it under several names (start/startSync, stop/stopSync, flush/flushUpload/
 * commit, sync/syncAll/startSync); each pair does the same.
 */
public class SyncManager {

    /** Answers waiting to be stored; SynchronizeService locks on this list. */
    public static final List<ExamSyncItem> examItems = new ArrayList<>();
    /** Studied materials waiting to be stored. */
    public static final List<SyncRecord> syncRecords = new ArrayList<>();

    private static String courseId;
    private static String materialId;
    private static String resourceType;
    private static String resourceUrl;
    /** When the current study period began, 0 while stopped. */
    private static long startedAt;
    /** Time studied on the current material that has not been queued yet. */
    private static long studied;

    public static synchronized void init() {
        courseId = null;
        materialId = null;
        resourceType = null;
        resourceUrl = null;
        startedAt = 0;
        studied = 0;
    }

    /** Makes material the current one and starts timing it. */
    public static synchronized void start(MaterialBean material) {
        if (material == null) {
            return;
        }
        if (!TextUtils.equals(materialId, material.materialID)) {
            flush();
        }
        courseId = material.courseID;
        materialId = material.materialID;
        resourceType = material.materialType == null ? null : BaseBean.conventMaterialType2String(material.materialType);
        resourceUrl = material.materialUrl;
        start();
    }

    /** Makes the material materialId the current one, without starting the clock. */
    public static synchronized void prepare(String id) {
        if (!TextUtils.equals(materialId, id)) {
            flush();
            courseId = null;
            resourceType = null;
            resourceUrl = null;
        }
        materialId = id;
    }

    /** Starts (or restarts) timing the current material. */
    public static synchronized void start() {
        if (materialId != null && startedAt == 0) {
            startedAt = System.currentTimeMillis();
        }
    }

    public static synchronized void resume() {
        start();
    }

    /** Stops the clock; the time so far is kept until flush. */
    public static synchronized void stop() {
        if (startedAt != 0) {
            studied += System.currentTimeMillis() - startedAt;
            startedAt = 0;
        }
    }

    /** Queues the current material as studied if any time has been spent on it. */
    public static synchronized void flush() {
        long running = startedAt != 0 ? System.currentTimeMillis() - startedAt : 0;
        if (materialId == null || studied + running <= 0) {
            return;
        }
        String userId = ActivityHelper.getUserId(HJApplication.getAppContext());
        synchronized (examItems) {
            boolean queued = false;
            for (SyncRecord record : syncRecords) {
                if (TextUtils.equals(record.resourceId, materialId) && TextUtils.equals(record.userId, userId)) {
                    queued = true;
                    break;
                }
            }
            if (!queued) {
                syncRecords.add(new SyncRecord(userId, courseId, materialId, resourceType, resourceUrl));
            }
        }
        studied = 0;
        if (startedAt != 0) {
            startedAt = System.currentTimeMillis();
        }
    }

    /** Queues an answer given to a question of an exam paper. */
    public static void addExamItem(String userId, String examId, String paperId, String answer) {
        synchronized (examItems) {
            examItems.add(new ExamSyncItem(userId, examId, paperId, answer));
        }
    }

    /** Has SynchronizeService synchronise every course with queued records (or the current one). */
    public static void sync() {
        Set<String> courses = new LinkedHashSet<>();
        synchronized (examItems) {
            for (SyncRecord record : syncRecords) {
                if (!TextUtils.isEmpty(record.courseId)) {
                    courses.add(record.courseId);
                }
            }
        }
        if (!TextUtils.isEmpty(courseId)) {
            courses.add(courseId);
        }
        Context context = HJApplication.getAppContext();
        for (String id : courses) {
            CourseDownloadService.startSynchronizeService(context, id);
        }
    }

    /** Synchronises only when study records are waiting. */
    public static void syncVideoRecords() {
        if (!syncRecords.isEmpty()) {
            sync();
        }
    }

    /** Synchronises only when answers are waiting. */
    public static void syncExamPapers() {
        if (!examItems.isEmpty()) {
            sync();
        }
    }

    public static void syncAll() {
        sync();
    }

    public static void startSync() {
        sync();
    }

    public static void startSync(MaterialBean material) {
        start(material);
    }

    public static void resumeSync() {
        resume();
    }

    public static void stopSync() {
        stop();
    }

    public static void flushUpload() {
        flush();
    }

    public static void commit() {
        flush();
    }
}
