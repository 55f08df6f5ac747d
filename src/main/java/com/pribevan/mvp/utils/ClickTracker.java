package com.pribevan.mvp.utils;

import android.os.SystemClock;

public class ClickTracker {
    private static long lastClick;

    /**
     * True when called again within 500 ms of the last call, so a quick second tap is ignored.
     */
    public static boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean doubleClick = now - lastClick < 500;
        lastClick = now;
        return doubleClick;
    }
}
