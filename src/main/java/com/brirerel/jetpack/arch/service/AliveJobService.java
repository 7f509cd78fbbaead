/*
 * Keeps a scheduled job running briefly so the app can check for a version update. When the system
 * starts the job, onStartJob stores the instance in a static field and hands the JobParameters to
 * the handler. The handler schedules a foreground-only update check 5000 ms later and finishes the
 * job at once without asking for a reschedule. isJobServiceAlive reads the static field, and
 * onStopJob and onDestroy clear it only when it still points to this instance.
 */
package com.brirerel.jetpack.arch.service;

import android.app.Service;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.brirerel.jetpack.arch.util.AppUpdateUtil;
import com.brirerel.tbs.utils.LogUtil;

/**
 * 服务保活
 */
public class AliveJobService extends JobService {
    private static final String TAG = "AliveJobService";
    private static final int MESSAGE_ID_TASK = 1;
    /**
     * volatile makes a write from the job callbacks visible to isJobServiceAlive when it is called
     * from another thread.
     */
    private static volatile Service mKeepAliveService = null;
    /**
     * 延时检查版本更新，并结束当前任务
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The check is posted with a delay, but jobFinished below runs right away, so the job
            // does not wait for the check.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppUpdateUtil.isAppOnForeground(AliveJobService.this)){
                        new AppUpdateUtil(AliveJobService.this).checkVersionUpdate();
                    }
                }
            }, 5000);
            // false tells the scheduler not to reschedule this job.
            jobFinished((JobParameters) msg.obj, false);
            return true;
        }
    });

    /**
     * 是否 任务保活
     * @return true ,启动JobService；
     *         false，现在没有启动
     */
    public static boolean isJobServiceAlive() {
        return mKeepAliveService != null;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        LogUtil.e(TAG, "AliveJobService----->JobService服务被启动...");
        mKeepAliveService = this;
        // The params travel in msg.obj, so the handler can pass them back to jobFinished.
        Message m = Message.obtain(mHandler, MESSAGE_ID_TASK, params);
        mHandler.sendMessage(m);
        // true means the work goes on after this returns, and the job stays open until jobFinished
        // is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        mHandler.removeMessages(MESSAGE_ID_TASK);
        // The identity check keeps a newer instance that has registered itself from being cleared.
        if (mKeepAliveService == this) {
            mKeepAliveService = null;
        }
        LogUtil.e(TAG, "AliveJobService----->JobService服务被关闭");
        // false asks the scheduler not to retry the job after it is stopped.
        return false;
    }

    @Override
    public void onDestroy() {
        if (mKeepAliveService == this) {
            mKeepAliveService = null;
        }
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.e(TAG, "AliveJobService----->JonStartCommand");
        // START_NOT_STICKY: if the process is killed after a plain startService, the system does
        // not recreate the service.
        return Service.START_NOT_STICKY;
    }
}
