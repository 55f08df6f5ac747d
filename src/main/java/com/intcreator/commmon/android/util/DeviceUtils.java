/*
 * Reads the secure-settings ANDROID_ID through the application's content resolver, so Utils.init
 * must have run first.
 */
package com.intcreator.commmon.android.util;

import android.provider.Settings;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** The device id (ANDROID_ID). */
    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getApp().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
