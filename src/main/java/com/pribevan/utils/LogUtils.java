/*
 * Writes messages to Logcat under one tag at info, debug or error level; logMessage and logError
 * are aliases for log and error.
 */
package com.pribevan.utils;

import android.util.Log;

/**
 * The app's log, under the tag "XSB".
 */
public class LogUtils {
    private static final String TAG = "XSB";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text null, so Log always gets a string.
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        log(msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logError(String msg) {
        error(msg);
    }
}
