/*
 * Keeps one process-wide record of open activities, so the app can ask whether a screen of some
 * class is open and can finish groups of screens. Callers register each activity with addActivity
 * and drop it with removeActivity. The query and finish methods read or empty that one shared
 * stack. The instance is created lazily under a class-level lock.
 */
package com.cyvetor.android.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity 栈管理（单例）
 */
public class AppManagerUtil {

    private static AppManagerUtil instance;
    /**
     * Used only as an ordered list in insertion order; nothing pops from it, and entries are found
     * by equals.
     */
    private final Stack<Activity> activityStack = new Stack<>();

    private AppManagerUtil() {
    }

    public static synchronized AppManagerUtil getAppManager() {
        if (instance == null) {
            instance = new AppManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry; an activity that is not on the stack leaves it
        // unchanged.
        activityStack.remove(activity);
    }

    /**
     * True when an activity whose simple class name equals simpleName is on the stack.
     */
    public boolean contains(String simpleName) {
        for (Activity activity : activityStack) {
            if (activity.getClass().getSimpleName().equals(simpleName)) {
                return true;
            }
        }
        return false;
    }

    public void finishAllActivity() {
        // The stack is copied and cleared before finishing, so a removeActivity call triggered
        // while finishing finds nothing and cannot change the list being walked.
        List<Activity> all = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity except those of class keep.
     */
    public void finishOtherActivity(Class<?> keep) {
        // Walks a copy so that removing from activityStack inside the loop does not throw
        // ConcurrentModificationException; classes are compared exactly, so a subclass of keep is
        // still finished.
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (activity.getClass() != keep) {
                activityStack.remove(activity);
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Leaves the app by finishing every activity on the stack.
     */
    public void exitApp() {
        finishAllActivity();
    }
}
