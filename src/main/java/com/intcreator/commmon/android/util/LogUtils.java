/*
 * Debug logging under the tag LogUtils: one value is printed as itself and several as a list, so
 * d("a", 1) logs [a, 1].
 */
package com.intcreator.commmon.android.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtils {
    private LogUtils() {
    }

    /** Logs the values at debug level. */
    public static void d(Object... contents) {
        Log.d("LogUtils", contents.length == 1 ? String.valueOf(contents[0]) : Arrays.toString(contents));
    }
}
