/*
 * Acts on the activity list that Utils records, so Utils.init must run first.
 */
package com.intcreator.commmon.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;

public final class ActivityUtils {
    private ActivityUtils() {
    }

    /** Finishes every live activity of the given class. */
    public static void finishActivity(Class<? extends Activity> clz) {
        // Loops over a copy, so lifecycle callbacks that change Utils.ACTIVITIES cannot disturb
        // the iteration; the class must match exactly, so subclasses of clz stay open.
        for (Activity activity : new ArrayList<>(Utils.ACTIVITIES)) {
            if (activity.getClass() == clz) activity.finish();
        }
    }

    /** Starts the intent from the top activity, or from the application in a new task. */
    public static void startActivity(Intent intent) {
        // The last entry is the most recently resumed or created activity; with none alive, the
        // application context is used, and starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        Context context = Utils.ACTIVITIES.isEmpty() ? null : Utils.ACTIVITIES.get(Utils.ACTIVITIES.size() - 1);
        if (context == null) {
            context = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens this app's page in the system settings, where its permissions are granted. */
    public static void launchAppDetailsSettings(Activity activity) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())));
    }
}
