/*
 * Every XTBaseActivity adds itself in onCreate and removes itself in onDestroy. popAllActivity
 * finishes all of them at once.
 */
package com.rs.scan.xitong.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Keeps the open activities, so that they can all be finished at once. */
public class XIActivityUtil {

    public static final XIActivityUtil INSTANCE = new XIActivityUtil();

    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void popAllActivity() {
        // Loops over a copy, so removals made during the loop cannot break it.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Cleared here, so removals that arrive later from onDestroy find nothing left to remove.
        activities.clear();
    }
}
