/*
 * On each start with a non-empty "sync_obj" course ID, requests that course's data through
 * CourseApi.syncFromServer. On success it writes the entries in SyncManager's static examItems and
 * syncRecords lists to local storage. Exam answers are saved through ExamDbManager before
 * QuestionUpdateEvent is posted, and each sync record then goes through CourseDao. Last, the
 * course is marked synced in CacheManager under "_IS_SYNC_" plus its ID, the key
 * CourseDownloadService.syncCourseIfNeeded checks before starting another sync.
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
import cn.com.brirerel.mooc.exam.db.ExamDbManager;
import cn.com.brirerel.mooc.exam.util.AnswerUtil;
import cn.com.brirerel.mooc.dao.CourseDao;
import cn.com.brirerel.mooc.synchronize.ExamSyncItem;
import cn.com.brirerel.mooc.synchronize.SyncManager;
import cn.com.brirerel.mooc.synchronize.SyncRecord;
import cn.com.brirerel.mooc.util.CourseApi;
import cn.com.brirerel.mooc.util.LogUtils;
import cn.com.brirerel.mooc.xevent.QuestionUpdateEvent;
import cn.com.brirerel.openlibrary.cache.CacheManager;

import org.greenrobot.eventbus.EventBus;

public class SynchronizeService extends Service {
    private static final String logTag = "SynchronizeService";

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null) {
            final String sync_obj = intent.getStringExtra("sync_obj");
            Context appContext = HJApplication.getAppContext();
            // A missing or empty course ID returns at once without any request.
            if (TextUtils.isEmpty(sync_obj)) return super.onStartCommand(intent, flags, startId);
            CourseApi.syncFromServer(appContext, sync_obj, new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    // The lock on examItems covers both loops and the cache write, so other code
                    // that synchronizes on that list waits until the whole write-back is done.
                    synchronized (SyncManager.examItems) {
                        for (ExamSyncItem examItem : SyncManager.examItems) {
                            String userId = examItem.userId;
                            String examId = examItem.examId;
                            String paperId = examItem.paperId;
                            // The stored answer is turned into the int form that saveAnswer takes,
                            // before saving by user, exam and paper.
                            int answer = AnswerUtil.convert(examItem.answer);
                            ExamDbManager.getInstance("").saveAnswer(userId, examId, paperId, answer);
                        }
                        // Posted after every exam answer is saved, before the sync records are
                        // handled.
                        EventBus.getDefault().post(new QuestionUpdateEvent());
                        LogUtils.logError(logTag, SyncManager.syncRecords.toString());
                        for (SyncRecord record : SyncManager.syncRecords) {
                            String userId = record.userId;
                            String courseId = record.courseId;
                            String resourceId = record.resourceId;
                            String resourceType = record.resourceType;
                            String resourceUrl = record.resourceUrl;
                            LogUtils.logError("sync_debug", "SynchronizeService.java - " + "onStartCommand = " + record);
                            // For each record, saveRecord is called and then removeRecord for that
                            // record's user and course, in that order.
                            CourseDao.saveRecord(userId, resourceId, resourceType, resourceUrl);
                            CourseDao.removeRecord(userId, courseId);
                        }
                        // The synced flag is set only on success. Failure and error just log,
                        // leaving the flag unset so a later last download can start the sync
                        // again.
                        CacheManager.getInstance(HJApplication.getAppContext()).put("_IS_SYNC_" + sync_obj, "true");
                    }
                }

                @Override
                public void onFailure(int errorCode) {
                    LogUtils.logError(logTag, "\u4ece\u670d\u52a1\u5668\u540c\u6b65\u6570\u636e\u65f6\u5931\u8d25\u3002");
                }

                @Override
                public void onError(Exception e) {
                    LogUtils.logError(logTag, "\u4ece\u670d\u52a1\u5668\u540c\u6b65\u6570\u636e\u65f6\u5f02\u5e38\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u3002");
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onCache(Object o) {

                }
            });
        }
        // Keeps the base return value, so a restart may bring a null intent, which the check above
        // skips.
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
