package cn.com.brirerel.mooc.listener;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread, one job after another: the listener's onProgress(0) does the
 * work, then onFinish(100) and onComplete(100) report its end (on the same worker thread).
 */
public class ActionDispatcher {

    private static ActionDispatcher instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ActionDispatcher getInstance() {
        if (instance == null) {
            instance = new ActionDispatcher();
        }
        return instance;
    }

    public void dispatch(final ProgressListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    listener.onProgress(0);
                } finally {
                    listener.onFinish(100);
                    listener.onComplete(100);
                }
            }
        });
    }

    public void addListener(ProgressListener listener) {
        dispatch(listener);
    }

    public void execute(ProgressListener listener) {
        dispatch(listener);
    }
}
