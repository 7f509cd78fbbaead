/*
 * A lazily created, process-wide singleton around the system JobScheduler. It schedules and
 * cancels a single periodic job, always under JOB_ID, that runs AliveJobService.
 */
package com.brirerel.jetpack.arch.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

/**
 * 任务调度管理：Android O 及以上代替 AppUpdateService，周期性启动 AliveJobService
 */
public class JobSchedulerManager {
    private static final int JOB_ID = 1;
    /**
     * 周期 15 分钟（系统允许的最短周期）
     */
    private static final long JOB_PERIODIC = 15 * 60 * 1000L;
    /**
     * volatile lets the double-checked locking in getJobSchedulerInstance hand a fully built
     * instance to other threads.
     */
    private static volatile JobSchedulerManager mJobManager;
    private final Context mContext;
    private final JobScheduler mJobScheduler;

    private JobSchedulerManager(Context context) {
        // The application context is kept so the singleton never holds a caller's Activity. Only
        // the first caller's context is ever used.
        mContext = context.getApplicationContext();
        mJobScheduler = (JobScheduler) mContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
    }

    public static JobSchedulerManager getJobSchedulerInstance(Context context) {
        if (mJobManager == null) {
            synchronized (JobSchedulerManager.class) {
                if (mJobManager == null) {
                    mJobManager = new JobSchedulerManager(context);
                }
            }
        }
        return mJobManager;
    }

    /**
     * 开启任务，AliveJobService 已启动过则不再重复
     */
    public void startJobScheduler() {
        // No job is scheduled while the service reports itself alive. Otherwise schedule replaces
        // any pending job that has the same JOB_ID.
        if (AliveJobService.isJobServiceAlive()) {
            return;
        }
        JobInfo jobInfo = new JobInfo.Builder(JOB_ID, new ComponentName(mContext, AliveJobService.class))
                .setPeriodic(JOB_PERIODIC)
                .build();
        mJobScheduler.schedule(jobInfo);
    }

    /**
     * 取消任务
     */
    public void stopJobScheduler() {
        mJobScheduler.cancel(JOB_ID);
    }
}
