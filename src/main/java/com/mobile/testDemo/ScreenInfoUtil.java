package com.mobile.testDemo;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The Class ScreenInfoUtil.
 */
public class ScreenInfoUtil {
    
    /**
     * Instantiates a new screen info util.
     */
    private ScreenInfoUtil() {
    }

    /** The screen height. */
    private static float screenHeight = 0;
    
    /** The screen width. */
    private static float screenWidth = 0;
    
    /** The density. */
    private static float density = 0;

    /**
     * Gets the density.
     *
     * @param context the context
     * @return the density
     */
    public static float getDensity(Context context) {
        // Zero means not loaded yet. After the first load the values stay cached for the process
        // and are not refreshed, for example after a rotation.
        if (0 == density) {
            loadMetrics(context);
        }
        return density;
    }

    /**
     * Gets the screen height.
     *
     * @param context the context
     * @return the screen height
     */
    public static float getScreenHeight(Context context) {
        if (0 == screenHeight) {
            loadMetrics(context);
        }
        return screenHeight;
    }

    /**
     * Gets the screen width.
     *
     * @param context the context
     * @return the screen width
     */
    public static float getScreenWidth(Context context) {
        if (0 == screenWidth) {
            loadMetrics(context);
        }
        return screenWidth;
    }

    /**
     * Load metrics.
     *
     * @param context the context
     */
    private static void loadMetrics(Context context) {
        // The context must be an Activity, or the cast throws ClassCastException. All three values
        // are loaded together.
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;
    }
}
