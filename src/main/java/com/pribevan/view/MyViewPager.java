/*
 * Turns pages on a timer: startLoop posts the next runnable, which advances one page, wrapping
 * from the last to the first, and reposts itself every LOOP_DELAY ms until stopLoop or detaching
 * clears looping and removes the queued post.
 */
package com.pribevan.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * A pager that, when it may loop, turns to the next page every 3 seconds while started.
 */
public class MyViewPager extends ViewPager {
    private static final long LOOP_DELAY = 3000;
    private boolean canLoop, looping;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (!looping || getAdapter() == null || getAdapter().getCount() == 0) return;
            // With 5 pages, page 4 goes to (4 + 1) % 5 = 0.
            setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            postDelayed(this, LOOP_DELAY);
        }
    };

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
    }

    public void startLoop() {
        // Clearing first keeps two chains of posts from running at once.
        stopLoop();
        if (!canLoop) return;
        looping = true;
        postDelayed(next, LOOP_DELAY);
    }

    public void stopLoop() {
        looping = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoop();
        super.onDetachedFromWindow();
    }
}
