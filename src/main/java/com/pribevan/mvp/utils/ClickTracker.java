package com.pribevan.mvp.utils;

import android.os.SystemClock;
import android.widget.TextView;

import com.pribevan.mvp.R;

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

    /**
     * Puts the comment bar's prompt into the view as its hint.
     */
    public static void setComment_long_word(TextView textView) {
        textView.setHint(R.string.comment_long_word);
    }
}
