/*
 * Tracks activities through lifecycle callbacks registered on the application at init: created
 * ones are appended, a resumed one moves to the end, and destroyed ones are removed. The end of
 * ACTIVITIES is therefore the latest resumed activity, which ActivityUtils uses as the top screen.
 */
package com.intcreator.commmon.android.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the application and the stack of live activities for the other utils; set up once by
 * init(Application).
 */
public final class Utils {
    private static Application app;
    static final List<Activity> ACTIVITIES = new ArrayList<>();

    private Utils() {
    }

    public static void init(Application application) {
        // A repeated init with the same application returns at once, so the callbacks are not
        // registered twice.
        if (app == application) return;
        app = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Removing and then adding moves the activity to the end; for example, [A, B]
                // becomes [B, A] when A resumes.
                ACTIVITIES.remove(activity);
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Application getApp() {
        // Every helper that needs a context goes through here, so calling one before init fails
        // with this exception.
        if (app == null) throw new IllegalStateException("Utils.init(Application) has not been called");
        return app;
    }
}
