package com.intcreator.commmon.android.util;

import android.content.pm.PackageManager;

public final class AppUtils {
    private AppUtils() {
    }

    /** Whether an app with this package name is installed. */
    public static boolean I(String packageName) {
        try {
            Utils.getApp().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** This app's version name. */
    public static String t() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(k(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** This app's package name. */
    public static String k() {
        return Utils.getApp().getPackageName();
    }
}
