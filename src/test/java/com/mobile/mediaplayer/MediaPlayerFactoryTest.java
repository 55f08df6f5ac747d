/*
 * Tests MediaPlayerFactory's choice of player class by URI scheme and path, and the
 * MediaPlayerException codes for URIs it cannot use. Two playback paths are also covered: a file
 * player playing the URI given to startWithUri, and a live player starting again after stop.
 */
package com.mobile.mediaplayer;

import static com.mobile.DemoTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.view.SurfaceView;

import com.mobile.DemoTesting;
import com.mobile.exception.MediaPlayerException;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerFactoryTest {

    private static Class<?> kind(String uri) throws MediaPlayerException {
        return MediaPlayerFactory.create(uri == null ? null : Uri.parse(uri)).getClass();
    }

    /**
     * Returns the exception's code. A URI that yields a player fails the test, and the return 0
     * only satisfies the compiler.
     */
    private static int code(String uri) {
        try {
            kind(uri);
        } catch (MediaPlayerException e) {
            return e.getErrorCode();
        }
        fail(uri);
        return 0;
    }

    @Test
    public void picksThePlayerByUri() throws Exception {
        assertEquals(FilePlayer.class, kind("file:///mnt/sdcard/a.mp4"));
        // An upper-case scheme still gives FilePlayer.
        assertEquals(FilePlayer.class, kind("FILE:///a.mp4"));
        assertEquals(VodPlayer.class, kind("hik://10.0.0.1:8000/vodbytime/userid.mp4?userid=1"));
        assertEquals(VodPlayer.class, kind("rtsp://10.0.0.1:554/pcnvr://pcnvrAddr=1|&startTime=1"));
        // Upper-case VRM: in the path gives VodPlayer, while the lower-case vrm: on the next line
        // gives Live.
        assertEquals(VodPlayer.class, kind("rtsp://10.0.0.1/a/VRM:/b"));
        assertEquals(Live.class, kind("rtsp://10.0.0.1/a/vrm:x"));
        assertEquals(Live.class, kind("hik://10.0.0.1:8000/live/userid=1&channelNo=36"));
    }

    @Test
    public void rejectsNullUnparsableAndEngineLessUris() {
        // Codes asserted: null gives 6, a scheme-less URI or an rtsp URI with an empty path gives
        // 7, and an http URI gives 5.
        assertEquals(6, code(null));
        assertEquals(7, code("no-scheme"));
        assertEquals(7, code("rtsp://10.0.0.1/"));
        assertEquals(5, code("http://10.0.0.1/live"));
    }

    @Test
    public void aFilePlaysTheUriItStartsWithAndALiveViewStartsAgainAfterAStop() throws Exception {
        DemoTesting.media(200);
        SurfaceView view = new SurfaceView(RuntimeEnvironment.getApplication());
        File other = new File("target/demo-other.mp4");
        Files.write(other.toPath(), new byte[40 + 50 * 4096]);
        // Created from a file that does not exist; the asserted duration of 2 comes from other,
        // the 50-packet file passed to startWithUri.
        MediaPlayer file = MediaPlayerFactory.create(Uri.parse("file:///none.mp4"));
        file.startWithUri(view, Uri.fromFile(other.getAbsoluteFile()));
        assertEquals(2, file.getDuration());
        file.stop();

        MediaPlayer live = MediaPlayerFactory.create(Uri.parse("rtsp://10.64.49.35:554/hc8://10.99.101.79:8000"));
        // The second pass checks that start after stop reaches status 1 again, with up to 10 s
        // each time.
        for (int i = 0; i < 2; i++) {
            live.start(view);
            waitFor(() -> live.getStatus() == 1, 10000);
            live.stop();
        }
    }
}
