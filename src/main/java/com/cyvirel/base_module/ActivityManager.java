package com.cyvirel.base_module;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that BaseActivity has created, in creation order, until each is removed.
 */
public class ActivityManager {

    /**
     * Holds strong references until removeActivity is called.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Adding the same activity twice keeps two entries; remove drops one at a time.
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Removes the activity and finishes it. An activity already being destroyed (called from its
     * own onDestroy, also on a configuration change) is only removed.
     */
    public static void removeActivity(Activity activity) {
        activities.remove(activity);
        if (!activity.isDestroyed()) {
            activity.finish();
        }
    }
}
