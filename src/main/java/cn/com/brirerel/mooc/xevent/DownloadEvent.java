package cn.com.brirerel.mooc.xevent;

import cn.com.brirerel.mooc.download.library.core.task.DownloadTask;

/**
 * EventBus event of the download library: action names what happened to task ("onStopAll",
 * progress, finish...), success tells how it ended, flag/needDownProgress ask for a UI update.
 */
public class DownloadEvent {

    public DownloadTask task;
    public String action;
    public boolean success;
    public boolean flag;
    public boolean needDownProgress;

    public DownloadEvent(DownloadTask task, boolean flag, String action) {
        this.task = task;
        this.flag = flag;
        this.needDownProgress = flag;
        this.success = true;
        this.action = action;
    }

    public DownloadEvent(DownloadTask task, boolean flag, String action, boolean success) {
        this(task, flag, action);
        this.success = success;
    }
}
