/*
 * Keeps a static list of activities that callers add and remove. finishAllActivity finishes each
 * listed activity that is not already finishing, then empties the list.
 */
package com.honeywell.cardiagnose;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every open BaseActivity, so a logout can close them all at once.
 */
public class ActivityCollectorUtil {

    private static final List<Activity> activities = new ArrayList<>();

    /**
     * Adding the same activity twice stores it twice, and removeActivity drops only one of those
     * entries.
     */
    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static void finishAllActivity() {
        // The loop walks a copy, so a removeActivity call made while an activity finishes cannot
        // change the list under the iterator.
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
