package cn.com.brirerel.mooc.listener;

/**
 * Progress of work done elsewhere: an upload (bytes, fraction, speed), or the steps of a task
 * run by ActionDispatcher or an AnimationTask, which ends with onFinish and onComplete.
 * Each caller overrides only what it follows.
 */
public interface ProgressListener {

    /** Upload progress: bytes sent, total bytes, fraction 0..1, bytes per second. */
    default void onProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    /** A step of a task. */
    default void onProgress(int progress) {
    }

    /** The task ended. */
    default void onFinish(int progress) {
    }

    /** The task ended. */
    default void onComplete(int progress) {
    }
}
