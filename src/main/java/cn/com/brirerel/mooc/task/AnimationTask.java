package cn.com.brirerel.mooc.task;

import cn.com.brirerel.mooc.listener.ProgressListener;

/**
 * A stepped animation run by TaskScheduler: each run reports the next step (1..steps); after
 * the last it reports the end and cancels itself.
 */
public class AnimationTask implements Runnable {

    private final ProgressListener listener;
    private final int steps;
    private int step;

    public AnimationTask(ProgressListener listener, int steps) {
        this.listener = listener;
        this.steps = steps;
    }

    @Override
    public void run() {
        if (step >= steps) {
            return;
        }
        step++;
        listener.onProgress(step);
        if (step >= steps) {
            TaskScheduler.getInstance().cancel(this);
            listener.onFinish(step);
            listener.onComplete(step);
        }
    }
}
