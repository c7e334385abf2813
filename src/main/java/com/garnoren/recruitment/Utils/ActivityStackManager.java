/*
 * Keeps a shared list of activities, filled by push and emptied only by the finish methods, so
 * they can be closed by class or all at once.
 */
package com.garnoren.recruitment.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，用于统一关闭
 */
public class ActivityStackManager {
    private static ActivityStackManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityStackManager getInstance() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    public void push(Activity activity) {
        // Removing first keeps each activity listed once and moves a re-pushed one to the end.
        activities.remove(activity);
        activities.add(activity);
    }

    /**
     * 关闭指定类的全部页面
     */
    public void finishActivity(Class<? extends Activity> activityClass) {
        // Loops over a copy so the remove inside the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            // Exact class match, so subclasses of activityClass are left open.
            if (activity.getClass() == activityClass) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public void finishAll() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
