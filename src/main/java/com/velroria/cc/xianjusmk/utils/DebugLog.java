/*
 * Forwards tag and message to Android's Log.i at info level.
 */
package com.velroria.cc.xianjusmk.utils;

import android.util.Log;

public class DebugLog {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
