/*
 * Thin static wrappers over the share SDK's UMShareAPI for the screens.
 */
package com.pribevan.umeng_tools;

import android.app.Activity;
import android.content.Intent;

import com.pribevan.umeng_tools.common.PlatformType;
import com.umeng.socialize.UMShareAPI;

/**
 * The share SDK as the screens use it.
 */
public class UMengTools {

    /**
     * Whether the platform's app is on this device.
     */
    public static boolean isSupported(Activity activity, PlatformType type, Object extra) {
        // A null activity or type gives false before the SDK is touched; type.media names the
        // platform to check.
        return activity != null && type != null && UMShareAPI.get(activity).isInstall(activity, type.media);
    }

    /**
     * Hands a platform app's answer back to the share SDK.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Passes the result on unchanged; a null activity drops it.
        if (activity != null) UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }
}
