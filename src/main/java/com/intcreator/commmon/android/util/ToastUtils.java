/*
 * Toasts are built with the application context from Utils and always posted to the main looper,
 * so these methods can be called from any thread.
 */
package com.intcreator.commmon.android.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    private static void show(CharSequence text, int duration) {
        MAIN.post(() -> Toast.makeText(Utils.getApp(), text, duration).show());
    }

    /** Short toast. */
    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** Long toast. */
    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** Short toast of a string resource. */
    public static void showShort(int resId) {
        // The string is resolved on the calling thread, before the post.
        show(Utils.getApp().getString(resId), Toast.LENGTH_SHORT);
    }
}
