/*
 * Keeps one shared, ordered list of open screens so a group of them can be finished at once.
 * Screens register and unregister themselves, and the finish methods empty the list before
 * finishing. Every method that touches the list synchronizes on the single instance, so
 * registration and finishing from different threads don't interleave.
 */
package cn.com.brirerel.mooc.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The open screens that may have to be closed together (login flow, creation wizards). */
public class ActivityRegistry {

    private static ActivityRegistry instance;

    /**
     * The list keeps registration order, so its last element is the newest screen; addActivity
     * ignores null and duplicates.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityRegistry getInstance() {
        if (instance == null) {
            instance = new ActivityRegistry();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void add(Activity activity) {
        addActivity(activity);
    }

    public void register(Activity activity) {
        addActivity(activity);
    }

    public void remove(Activity activity) {
        removeActivity(activity);
    }

    public void unregister(Activity activity) {
        removeActivity(activity);
    }

    public synchronized int size() {
        return activities.size();
    }

    /** Finishes every registered screen but the newest, which stays registered. */
    public synchronized void finishAllButNewest() {
        if (activities.isEmpty()) {
            return;
        }
        // The newest screen is taken out before finishAll so it is neither finished nor forgotten,
        // then put back as the only entry; for example, [A, B, C] leaves C open and registered
        // alone.
        Activity newest = activities.remove(activities.size() - 1);
        finishAll();
        activities.add(newest);
    }

    public void clear() {
        finishAll();
    }

    /** Finishes every registered screen and forgets them. */
    public synchronized void finishAll() {
        // Finishing iterates over a copy, and the list is cleared first, so a removeActivity call
        // made while screens close only touches the live list, never the one being walked.
        List<Activity> open = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
