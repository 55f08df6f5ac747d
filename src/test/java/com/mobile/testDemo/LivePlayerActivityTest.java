/*
 * Runs the live screen through one session. The test picks the live RTSP camera, creates the video
 * surface by hand and waits for the spinner to go and the connect switch to turn on. It then takes
 * a snapshot, records, and disconnects. Finally it connects again and destroys the screen, then
 * waits for the player's status to drop to 0.
 */
package com.mobile.testDemo;

import static com.mobile.DemoTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.mobile.DemoTesting;
import com.tormenix.push.R;

import java.io.File;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LivePlayerActivityTest {

    @Test
    public void picksACameraPlaysSnapsRecordsAndDisconnects() throws Exception {
        DemoTesting.media(100);
        ActivityController<LivePlayerActivity> screen = Robolectric.buildActivity(LivePlayerActivity.class).setup();
        LivePlayerActivity live = screen.get();
        View progress = live.findViewById(R.id.demo_live_progress);
        SwitchButton connect = live.findViewById(R.id.demo_live_connect);
        View camera = live.findViewById(R.id.demo_live_camera);
        camera.performClick();
        DemoTesting.pickCamera(live, R.id.demo_camera_rtsp_live);
        // The spinner is shown as soon as a camera is picked, before any surface exists.
        assertEquals(View.VISIBLE, progress.getVisibility());
        // The surface is created by hand; after it, the spinner must go and the switch must turn
        // on.
        DemoTesting.createSurface(live.findViewById(R.id.demo_live_surface));
        waitFor(() -> progress.getVisibility() == View.GONE, 10000);
        assertTrue(connect.isSelected());

        File pictures = FilePathUtil.getPictureDirectory();
        // An earlier session's first picture, under the name that a fixed seed gave every session's first snapshot.
        File earlier = new File(pictures, "mlh" + new java.util.Random(1000).nextInt() + ".jpg");
        // A one-byte file takes the name first, and must still be one byte after the snapshot, so
        // a snapshot never writes over an existing picture.
        java.nio.file.Files.write(earlier.toPath(), new byte[] {1});
        Set<String> before = DemoTesting.files(pictures);
        int sounds = DemoTesting.shutterSounds();
        live.findViewById(R.id.demo_live_snapshot).performClick();
        DemoTesting.assertJpeg(DemoTesting.added(pictures, before));
        DemoTesting.waitForShutter(sounds);
        assertEquals(1, earlier.length());

        DemoTesting.record(live.findViewById(R.id.demo_live_record), FilePathUtil.getVideoDirectory());

        connect.performClick();
        // Disconnecting shows the camera button again and turns the switch off.
        waitFor(() -> camera.getVisibility() == View.VISIBLE, 10000);
        assertFalse(connect.isSelected());

        // Connected again, the screen is closed by the system: its player stops.
        connect.performClick();
        waitFor(connect::isSelected, 10000);
        java.lang.reflect.Field field = LivePlayerActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        com.mobile.mediaplayer.MediaPlayer player = (com.mobile.mediaplayer.MediaPlayer) field.get(live);
        screen.pause().stop().destroy();
        // Status 0 is what the player must reach once the screen is destroyed.
        waitFor(() -> player.getStatus() == 0, 10000);
    }
}
