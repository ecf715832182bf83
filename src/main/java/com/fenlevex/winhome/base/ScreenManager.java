package com.fenlevex.winhome.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the open activities (BaseActivity adds each in onCreate and removes it in finish), so
 * screens can close others by class, or the whole app can be closed.
 */
public class ScreenManager {

    private static ScreenManager instance;

    private final List<Activity> activities = new ArrayList<>();

    private ScreenManager() {
    }

    public static synchronized ScreenManager getScreenManager() {
        if (instance == null) {
            instance = new ScreenManager();
        }
        return instance;
    }

    public synchronized void pushActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * Removes the activity from the list without finishing it, for an instance that is already
     * being destroyed (e.g. recreated on rotation).
     */
    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Removes the activity from the list and finishes it if it is not finishing already.
     */
    public void popActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        synchronized (this) {
            activities.remove(activity);
        }
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity of this class.
     */
    public void popActivity(Class<?> cls) {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (Activity activity : copy) {
            if (activity.getClass().equals(cls)) {
                popActivity(activity);
            }
        }
    }

    /**
     * Finishes every open activity, newest first.
     */
    public void exitAPP() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            popActivity(copy.get(i));
        }
    }
}
