/*
 * Package queries go through the application from Utils.getApp(), which throws until Utils.init
 * has run.
 */
package com.intcreator.commmon.android.util;

import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    /** Whether an app with this package name is installed. */
    public static boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a missing package, and that is
            // turned into false.
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** This app's version name. */
    public static String getAppVersionName() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(getAppPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string stands for a failed lookup of this app's own package.
            return "";
        }
    }

    /** This app's package name. */
    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }
}
