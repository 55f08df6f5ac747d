/*
 * A static pass-through to android.util.Log; debug and log both write at debug level, so the two
 * are interchangeable.
 */
package com.mobile.util;

import android.util.Log;

/**
 * Log wrapper used across the player and engines: debug and log write debug lines, info info
 * lines, error error lines.
 */
public class CLog {
	private CLog() {
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
