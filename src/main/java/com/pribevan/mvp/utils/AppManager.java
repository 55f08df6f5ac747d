/*
 * Keeps one process-wide, ordered list of live screens, with the last element as the front one.
 * addActivity and removeActivity keep the list current. currentActivity, lastActivity and
 * findActivity read it from the top down.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open screens, kept by XSBCoreApplication's lifecycle callbacks: a screen goes on top
 * when it is created and again when it resumes, and leaves when it is destroyed.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    /**
     * Holds strong references, so a screen stays reachable until removeActivity takes it out.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing first keeps each screen in the list once and moves a returning one to the top:
        // with [A, B], adding A again gives [B, A].
        activities.remove(activity);
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Forgets every screen: an application that starts has none open. */
    public void clear() {
        activities.clear();
    }

    /**
     * The screen in front (the last one resumed or created) still open, or null.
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
            // isInstance also matches subclasses, so asking for a base class returns the topmost
            // screen derived from it.
            if (cls.isInstance(activities.get(i))) {
                return cls.cast(activities.get(i));
            }
        }
        return null;
    }
}
