/*
 * Checks Timer on Robolectric's main looper. A task scheduled with a 1000 ms delay calls resume to
 * post its next run, so 3500 ms of looper time gives runs at 1000, 2000 and 3000 ms, three in all.
 * After stop, neither the pending run nor a later resume, nor a resume on a Timer never scheduled,
 * adds a tick.
 */
package com.mobile.testDemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Test
    public void repeatsUntilStopped() {
        final Timer timer = new Timer();
        // A one-element array, so the anonymous Runnable can change the count.
        final int[] ticks = {0};
        timer.schedule(new Runnable() {
            @Override
            public void run() {
                ticks[0]++;
                timer.resume();
            }
        }, 1000);
        // idleFor moves the looper's clock forward and runs every task that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(3, ticks[0]);
        timer.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, ticks[0]);
        // A resume after stop, or before any schedule, posts nothing.
        timer.resume();
        new Timer().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, ticks[0]);
    }
}
