/*
 * TimerManager.INSTANCE sends commands as start-service intents; deliver() hands each one to a
 * single TimerNotificationService controller, as Android would. The service broadcasts each status
 * with a state and elapsed seconds, which the receiver stores in order, and keeps notification
 * 1001 up to date. In the assertions, state 0 is counting, 2 is paused and 1 is a finished
 * countdown.
 */
package com.pribevan.xsb_news.service;

import static com.pribevan.NewsTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.pribevan.xsb_main.flutter.FlutterHostActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Timer: TimerManager's commands drive TimerNotificationService, whose status broadcasts follow the count. */
@RunWith(RobolectricTestRunner.class)
public class TimerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /** Each status broadcast as {state, elapsed seconds}. */
    private final List<int[]> status = new ArrayList<>();
    private ServiceController<TimerNotificationService> service;

    @Before
    public void listen() {
        // Registered before any command so the first status, sent as the timer starts, is
        // recorded.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // -1 stands for a missing extra, which no assertion expects.
                status.add(new int[]{intent.getIntExtra(TimerNotificationService.EXTRA_CURRENT_STATE, -1),
                        intent.getIntExtra(TimerNotificationService.EXTRA_ELAPSED_TIME, -1)});
            }
        }, new IntentFilter(TimerNotificationService.ACTION_TIMER_STATUS_CHANGED), Context.RECEIVER_NOT_EXPORTED);
    }

    /** Hands the intent that TimerManager sent to the service, as Android would. */
    private void deliver() {
        Intent intent = shadowOf(app).getNextStartedService();
        // The controller is built once and reused, so later commands reach the same running
        // instance; it is reset to null after destroy.
        if (service == null) service = Robolectric.buildService(TimerNotificationService.class, intent).create();
        service.withIntent(intent).startCommand(0, 1);
    }

    private int[] last() {
        return status.get(status.size() - 1);
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1001 is the one the service posts and updates.
        return shadowOf(manager).getNotification(1001);
    }

    private String notificationTitle() {
        // "android.title" is the key behind Notification.EXTRA_TITLE.
        return String.valueOf(notification().extras.getCharSequence("android.title"));
    }

    @Test
    public void countUpPauseResumeStopAndCountdownToZero() throws Exception {
        String target = FlutterHostActivity.class.getName();
        TimerManager.INSTANCE.startForwardTimer(app, 0, 1, target);
        deliver();
        assertEquals("counts up from 0 seconds", 0, status.get(0)[1]);
        await(() -> last()[1] >= 1);
        assertEquals(0, last()[0]);
        // FLAG_ONLY_ALERT_ONCE keeps each tick's update from alerting again.
        assertTrue("a tick alerts no more than the first notice", (notification().flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0);

        TimerManager.INSTANCE.pauseTimer(app);
        deliver();
        int paused = last()[1];
        assertEquals(2, last()[0]);
        assertEquals("计时已暂停", notificationTitle());
        // Real time passes while paused, yet elapsed seconds stay where the pause left them.
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper();
        assertEquals(paused, last()[1]);

        TimerManager.INSTANCE.resumeTimer(app);
        deliver();
        await(() -> last()[1] > paused);
        assertEquals(0, last()[0]);

        TimerManager.INSTANCE.stopTimer(app);
        deliver();
        // Stop makes the service stop itself; destroying it and clearing the field gives the
        // countdown a new instance.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
        service = null;

        // Cleared so that index 0 is the countdown's first status.
        status.clear();
        TimerManager.INSTANCE.startCountdownTimer(app, 2, 1, target);
        deliver();
        // A duration of 2 starts the count at 2; it ends at 0 with state 1 and a finished title.
        assertEquals("counts down from the duration", 2, status.get(0)[1]);
        await(() -> last()[0] == 1);
        assertEquals(0, last()[1]);
        assertEquals("计时已完成", notificationTitle());
        service.destroy();
    }
}
