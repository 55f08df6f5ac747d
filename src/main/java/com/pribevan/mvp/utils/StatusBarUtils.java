/*
 * Helpers for drawing a screen under the status bar. setStatusBar makes the bar transparent and
 * lets content extend beneath it. setStatusBarHeight gives a view the bar's height, and the other
 * two switch icon colour and full screen. They act on window and decor flags, and the decor
 * changes keep the flags they don't touch.
 */
package com.pribevan.mvp.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * The system's status bar height in px, 0 when it gives none.
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the system has no such dimension, which the next line turns
        // into a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Dark status bar icons on a light bar when dark is true, light icons otherwise.
     */
    public static void setAndroidNativeLightStatusBar(Window window, boolean dark) {
        if (window == null) {
            return;
        }
        View decor = window.getDecorView();
        // Reading the current flags first keeps every other flag, so only the light-status-bar bit
        // is set or cleared.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Hides the status bar (full screen) or shows it again.
     */
    public static void setScreenFull(Activity activity, boolean full) {
        if (full) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Lays the content under a transparent status bar; view is the bar's stand-in at the top of the
     * content, sized by setStatusBarHeight.
     */
    public static void setStatusBar(Activity activity, View view) {
        Window window = activity.getWindow();
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds,
        // so this flag is set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 0 is fully transparent.
        window.setStatusBarColor(0);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content start at the top of the screen under the bar.
        // LAYOUT_STABLE keeps the insets the same when bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Makes the view as tall as the status bar.
     */
    public static void setStatusBarHeight(View view) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            // A view not yet in a layout gets full-width params so its height can still be set.
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        lp.height = getStatusBarHeight(view.getContext());
        // setLayoutParams requests a new layout, so the new height shows.
        view.setLayoutParams(lp);
    }
}
