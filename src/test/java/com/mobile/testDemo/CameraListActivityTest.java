/*
 * Checks the camera picker screen, which is opened with an ActivityName extra of 0 for live or 1
 * for playback. A button that belongs to the opened mode finishes the screen with RESULT_OK and an
 * intent whose CameraInfo is the source URI; for playback, the intent also holds StartTime and
 * EndTime in milliseconds. A button of the other mode leaves the screen open. With the demo.media
 * property pointed at a path with no media, the device login fails and CameraInfo comes back
 * empty.
 */
package com.mobile.testDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.mobile.DemoTesting;
import com.tormenix.push.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraListActivityTest {

    /**
     * setup runs the screen through create, start and resume, so its buttons are ready to click.
     */
    private static CameraListActivity open(int mode) {
        Intent intent = new Intent().putExtra("ActivityName", mode);
        return Robolectric.buildActivity(CameraListActivity.class, intent).setup().get();
    }

    /**
     * Returns null when the click did not finish the screen; otherwise it asserts RESULT_OK and
     * returns the result intent, so callers can tell an ignored button from one that answered.
     */
    private static Intent press(int mode, int button) {
        CameraListActivity list = open(mode);
        list.findViewById(button).performClick();
        if (!list.isFinishing()) {
            return null;
        }
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        return shadowOf(list).getResultIntent();
    }

    /**
     * Returns seconds: dividing by 1000 drops the milliseconds that Calendar.set keeps from now,
     * so the result compares equal with the extras once those are also divided by 1000.
     */
    private static long time(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day, hour, minute, second);
        return calendar.getTimeInMillis() / 1000;
    }

    @Test
    public void liveAndPlaybackButtonsReturnTheirSources() throws Exception {
        DemoTesting.media(4);
        assertEquals("rtsp://10.64.49.35:554/hc8://10.99.101.79:8000:0:1:admin:12345?",
                press(0, R.id.demo_camera_rtsp_live).getStringExtra("CameraInfo"));
        String dvrLive = press(0, R.id.demo_camera_dvr_live).getStringExtra("CameraInfo");
        // The userid comes from a real login, so only its digits are matched.
        assertTrue(dvrLive, dvrLive.matches("hik://10\\.20\\.53\\.67:8000/live/userid=\\d+&channelNo=36&streamType=1"));

        Intent pcnvr = press(1, R.id.demo_camera_rtsp_playback);
        // Both sides are cut to whole seconds, since the extras carry milliseconds.
        assertEquals(time(2012, 11, 12, 15, 10, 0), pcnvr.getLongExtra("StartTime", 0) / 1000);
        assertEquals(time(2012, 11, 12, 15, 20, 0), pcnvr.getLongExtra("EndTime", 0) / 1000);
        assertTrue(pcnvr.getStringExtra("CameraInfo").startsWith("rtsp://10.64.49.34:6454/pcnvr://"));
        // The URI's endTime is the same millisecond value as the EndTime extra.
        assertTrue(pcnvr.getStringExtra("CameraInfo").endsWith("&endTime=" + pcnvr.getLongExtra("EndTime", 0)
                + "&deviceName=admin&devicePassword=12345"));

        Intent dvr = press(1, R.id.demo_camera_dvr_playback);
        assertEquals(time(2014, 10, 4, 10, 0, 0), dvr.getLongExtra("StartTime", 0) / 1000);
        assertEquals(time(2014, 10, 4, 23, 59, 59), dvr.getLongExtra("EndTime", 0) / 1000);
        assertTrue(dvr.getStringExtra("CameraInfo").matches(
                "hik://10\\.20\\.53\\.67:8000/vodbytime/userid\\.mp4\\?userid=\\d+&channelNo=36&streamType=1&startTime=\\d+&endTime=\\d+"));
    }

    @Test
    public void buttonsActOnlyInTheirModeAndAFailedLoginGivesNoSource() throws Exception {
        // Each live button in playback mode, and each playback button in live mode, leaves the
        // screen open.
        assertNull(press(1, R.id.demo_camera_rtsp_live));
        assertNull(press(1, R.id.demo_camera_dvr_live));
        assertNull(press(0, R.id.demo_camera_rtsp_playback));
        assertNull(press(0, R.id.demo_camera_dvr_playback));

        System.setProperty("demo.media", "target/no-demo-media.mp4");
        try {
            // A failed login still finishes the screen with RESULT_OK, but with an empty
            // CameraInfo rather than none.
            assertEquals("", press(0, R.id.demo_camera_dvr_live).getStringExtra("CameraInfo"));
            assertEquals("", press(1, R.id.demo_camera_dvr_playback).getStringExtra("CameraInfo"));
        } finally {
            System.clearProperty("demo.media");
        }
    }
}
