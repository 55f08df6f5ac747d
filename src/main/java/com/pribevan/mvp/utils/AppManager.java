package com.pribevan.mvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens; BaseActivity adds itself on create and removes itself on destroy.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently opened screen still open, or null.
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * The screen under the current one, or null when the current one is alone.
     */
    public Activity lastActivity() {
        return activities.size() < 2 ? null : activities.get(activities.size() - 2);
    }

    /**
     * The topmost open screen of that class, or null.
     */
    public <T extends Activity> T findActivity(Class<T> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (cls.isInstance(activities.get(i))) {
                return cls.cast(activities.get(i));
            }
        }
        return null;
    }
}
