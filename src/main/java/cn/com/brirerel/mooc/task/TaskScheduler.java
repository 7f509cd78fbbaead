/*
 * Runs Runnables repeatedly on a shared pool of two threads. Each task's ScheduledFuture is kept
 * in a concurrent map keyed by the Runnable object itself, so the same object can later be checked
 * or cancelled. cancel(false) does not interrupt a run in progress, so a task such as
 * AnimationTask can cancel itself from inside its own run.
 */
package cn.com.brirerel.mooc.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/** Runs tasks after a delay and then again every period (ms) until they are cancelled. */
public class TaskScheduler {

    private static TaskScheduler instance;

    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2);
    private final Map<Runnable, ScheduledFuture<?>> tasks = new ConcurrentHashMap<>();

    public static synchronized TaskScheduler getInstance() {
        if (instance == null) {
            instance = new TaskScheduler();
        }
        return instance;
    }

    public void schedule(final Runnable task, long delayMs, long periodMs) {
        // Drops any earlier schedule of the same task so it never runs on two timers at once.
        cancel(task);
        // Delay is clamped to at least 0 and period to at least 1 ms, because scheduleAtFixedRate
        // rejects a period of 0 or less.
        ScheduledFuture<?> future = executor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    // a failing run must not end the later runs silently
                    e.printStackTrace();
                }
            }
        }, Math.max(0, delayMs), Math.max(1, periodMs), TimeUnit.MILLISECONDS);
        tasks.put(task, future);
    }

    public boolean isScheduled(Runnable task) {
        ScheduledFuture<?> future = tasks.get(task);
        return future != null && !future.isDone();
    }

    public void cancel(Runnable task) {
        ScheduledFuture<?> future = tasks.remove(task);
        if (future != null) {
            future.cancel(false);
        }
    }
}
