/*
 * Plays the demo media file in FilePlayerActivity and follows the screen through its controls. It
 * checks the total time shown on play, the current time ticking, and a capture that saves a JPEG
 * with a toast and a shutter sound. It also checks seeks made by calling the seek bar's listener
 * by hand, playback running to its end, and Back. The private mediaPlayer and progressTimer fields
 * are read by reflection to check duration, position and that the timer was cleared.
 */
package com.mobile.testDemo;

import static com.mobile.DemoTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.DemoTesting;
import com.tormenix.push.R;

import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilePlayerActivityTest {

    @Test
    public void playsTheFileShowsItsTimesCapturesSeeksAndStopsAtTheEnd() throws Exception {
        DemoTesting.media(200);
        FilePlayerActivity player = Robolectric.buildActivity(FilePlayerActivity.class).setup().get();
        TextView total = player.findViewById(R.id.demo_file_total_time);
        TextView current = player.findViewById(R.id.demo_file_current_time);
        View play = player.findViewById(R.id.demo_file_play);
        play.performClick();
        // The total is formatted as hours:minutes:seconds for the file's 8 seconds, and the play
        // button hides while playing.
        assertEquals("00:00:08", total.getText().toString());
        assertEquals(View.INVISIBLE, play.getVisibility());
        waitFor(() -> current.getText().toString().equals("00:00:01"), 10000);
        java.lang.reflect.Field mediaPlayer = FilePlayerActivity.class.getDeclaredField("mediaPlayer");
        mediaPlayer.setAccessible(true);
        // The player's duration is in the same seconds as the total shown.
        assertEquals(8, ((com.mobile.mediaplayer.MediaPlayer) mediaPlayer.get(player)).getDuration());

        // The picture folder is listed before the capture, so added can find the one new file.
        Set<String> before = DemoTesting.files(FilePathUtil.getPictureDir());
        int sounds = DemoTesting.shutterSounds();
        player.findViewById(R.id.demo_file_capture).performClick();
        DemoTesting.assertJpeg(DemoTesting.added(FilePathUtil.getPictureDir(), before));
        assertEquals("Picture saved", ShadowToast.getTextOfLatestToast());
        DemoTesting.waitForShutter(sounds);

        SeekBar seekBar = player.findViewById(R.id.demo_file_seek);
        // The listener is called by hand around setProgress, to act as a user's drag of the seek
        // bar.
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // A drag while paused resumes and seeks; the next pause leaves no timer moving the time.
        View pause = player.findViewById(R.id.demo_file_pause);
        pause.performClick();
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(3);
        listener.onStopTrackingTouch(seekBar);
        pause.performClick();
        // 1200 ms gives a timer left running time to fire and overwrite the current time.
        DemoTesting.pass(1200);
        assertNotEquals("a timer left running reads no time from the paused player", "00:00:00", current.getText().toString());
        play.performClick();

        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(7);
        listener.onStopTrackingTouch(seekBar);
        // After seeking to 7 of the 8 seconds, the player's position is at least 7.
        assertTrue(((com.mobile.mediaplayer.MediaPlayer) mediaPlayer.get(player)).getPosition() >= 7);
        // When the end is reached, the play button shows again and the total is reset to 00:00:00.
        waitFor(() -> play.getVisibility() == View.VISIBLE, 10000);
        assertEquals("00:00:00", total.getText().toString());

        play.performClick();
        player.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(player.isFinishing());
        java.lang.reflect.Field timer = FilePlayerActivity.class.getDeclaredField("progressTimer");
        timer.setAccessible(true);
        // progressTimer is read with a null target, as a static field.
        assertNull("Back stops the progress timer", timer.get(null));
    }
}
