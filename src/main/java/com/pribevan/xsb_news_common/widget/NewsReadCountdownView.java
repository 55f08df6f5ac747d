/*
 * Shows a translucent badge and lowers its count once a second with a Runnable that reposts itself
 * on the view. setCountdownTime sets the value, startCountdown begins the ticks, and detaching
 * stops them.
 */
package com.pribevan.xsb_news_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A badge that counts a reading time down, a second at a time, to "阅读完成".
 */
public class NewsReadCountdownView extends AppCompatTextView {
    private int countdownTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            countdownTime--;
            show();
            // Reposts only while time remains: from 3 the text reads 阅读 2s, 阅读 1s, then 阅读完成, a
            // second apart.
            if (countdownTime > 0) postDelayed(this, 1000);
        }
    };

    public NewsReadCountdownView(Context context) {
        this(context, null);
    }

    public NewsReadCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(0x99000000);
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
    }

    /** The seconds to count down. */
    public void setCountdownTime(int seconds) {
        countdownTime = seconds;
        show();
    }

    public void startCountdown() {
        // Clearing a pending tick first keeps repeated calls from running two chains at double
        // speed.
        removeCallbacks(tick);
        if (countdownTime > 0) postDelayed(tick, 1000);
    }

    private void show() {
        setText(countdownTime > 0 ? "阅读 " + countdownTime + "s" : "阅读完成");
    }

    @Override
    protected void onDetachedFromWindow() {
        // The count is kept, and only another startCountdown resumes it.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
