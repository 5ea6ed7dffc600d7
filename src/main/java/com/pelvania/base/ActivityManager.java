package com.pelvania.base;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities, the newest on top.
 */
public class ActivityManager {
    private static final ActivityManager instance = new ActivityManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getInstance() {
        return instance;
    }

    void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The activity on top, or null when none is open.
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * Finishes every open activity. The callers name no activity to keep, so none is kept.
     */
    public void popAllActivityExceptOne() {
        while (!activityStack.isEmpty()) {
            activityStack.pop().finish();
        }
    }
}
