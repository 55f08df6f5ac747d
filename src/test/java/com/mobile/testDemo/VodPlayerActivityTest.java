/*
 * Plays a ten-minute recording in VodPlayerActivity. The test cancels the camera picker once, then
 * picks the RTSP playback source, creates the surface and waits for playback. From there it checks
 * pause, snapshot, recording, a seek to the middle, faster steps and rewind. It ends by playing
 * again and destroying the screen, after which the player must stop. Times are read as hh:mm:ss
 * text from the screen.
 */
package com.mobile.testDemo;

import static com.mobile.DemoTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.DemoTesting;
import com.pribevan.main.R;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class VodPlayerActivityTest {

    /**
     * Turns hh:mm:ss text into seconds; for example 00:05:07 gives 0 * 3600 + 5 * 60 + 7 = 307.
     */
    private static int seconds(TextView time) {
        String[] parts = time.getText().toString().split(":");
        return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60 + Integer.parseInt(parts[2]);
    }

    @Test
    public void playsARecordingPausesSeeksChangesSpeedAndStopsAtItsEnd() throws Exception {
        DemoTesting.media(300);
        ActivityController<VodPlayerActivity> screen = Robolectric.buildActivity(VodPlayerActivity.class).setup();
        VodPlayerActivity vod = screen.get();
        View loading = vod.findViewById(R.id.loadingBar);
        View camera = vod.findViewById(R.id.cameraSelectButton);
        SwitchButton play = vod.findViewById(R.id.playButton);
        TextView current = vod.findViewById(R.id.currentTime);
        SeekBar seekBar = vod.findViewById(R.id.progressBar);
        camera.performClick();
        Intent list = shadowOf(vod).getNextStartedActivityForResult().intent;
        // A cancelled pick leaves the camera button shown and starts nothing.
        shadowOf(vod).receiveResult(list, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, camera.getVisibility());
        camera.performClick();
        DemoTesting.pickCamera(vod, com.tormenix.push.R.id.demo_camera_rtsp_playback);
        // The picked range is ten minutes: it is shown as 00:10:00 and gives a seek bar max of
        // 600, one step per second.
        assertEquals("00:10:00", ((TextView) vod.findViewById(R.id.duration)).getText().toString());
        assertEquals(600, seekBar.getMax());
        DemoTesting.createSurface(vod.findViewById(R.id.surfaceView));
        waitFor(() -> loading.getVisibility() == View.INVISIBLE && play.isSelected(), 10000);
        waitFor(() -> !current.getText().toString().equals("00:00:00"), 10000);
        assertTrue(seekBar.getProgress() > 0);

        play.performClick();
        waitFor(() -> !play.isSelected(), 10000);
        // Each wait is longer than a second, so a running clock would change the shown time
        // between the two reads.
        DemoTesting.pass(1100);
        String paused = current.getText().toString();
        DemoTesting.pass(1100);
        assertEquals(paused, current.getText().toString());
        play.performClick();
        waitFor(play::isSelected, 10000);

        Set<String> before = DemoTesting.files(FilePathUtil.getPictureDir());
        int sounds = DemoTesting.shutterSounds();
        vod.findViewById(R.id.snapshotButton).performClick();
        DemoTesting.assertJpeg(DemoTesting.added(FilePathUtil.getPictureDir(), before));
        DemoTesting.waitForShutter(sounds);
        DemoTesting.record(vod.findViewById(R.id.recordButton), FilePathUtil.getRecordDir());

        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        // 300 of 600 is the middle, 00:05:00; the loading bar must hide again and the time must
        // pass it.
        seekBar.setProgress(300);
        listener.onStopTrackingTouch(seekBar);
        waitFor(() -> loading.getVisibility() == View.INVISIBLE, 10000);
        // Comparing strings works here because the text is fixed-width and zero-padded.
        waitFor(() -> current.getText().toString().compareTo("00:05:00") > 0, 10000);
        for (int i = 0; i < 3; i++) {
            // Three step clicks speed playback up, which the timed check below relies on.
            vod.findViewById(R.id.stepPlayButton).performClick();
        }
        // Five seconds of the recording take at least five at normal speed.
        long sped = System.currentTimeMillis();
        int from = seconds(current);
        waitFor(() -> seconds(current) >= from + 5, 10000);
        // Five seconds of recording in under five seconds of wall time means faster than normal
        // speed.
        assertTrue(System.currentTimeMillis() - sped < 5000);
        // Rewind here ends the playback: the camera button returns, play is off and the time reads
        // 00:00:00.
        vod.findViewById(R.id.rewindButton).performClick();
        waitFor(() -> camera.getVisibility() == View.VISIBLE, 10000);
        assertFalse(play.isSelected());
        assertEquals("00:00:00", current.getText().toString());

        // Playing again, the screen is closed by the system: its player stops.
        camera.performClick();
        DemoTesting.pickCamera(vod, com.tormenix.push.R.id.demo_camera_rtsp_playback);
        DemoTesting.createSurface(vod.findViewById(R.id.surfaceView));
        waitFor(play::isSelected, 10000);
        java.lang.reflect.Field field = VodPlayerActivity.class.getDeclaredField("mediaPlayer");
        field.setAccessible(true);
        com.mobile.mediaplayer.MediaPlayer player = (com.mobile.mediaplayer.MediaPlayer) field.get(vod);
        screen.pause().stop().destroy();
        // Status 0 is what the player must reach once the screen is destroyed.
        waitFor(() -> player.getStatus() == 0, 10000);
    }
}
