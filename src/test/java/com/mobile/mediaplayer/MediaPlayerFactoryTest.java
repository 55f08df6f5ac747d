package com.mobile.mediaplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.mobile.exception.MediaPlayerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerFactoryTest {

    private static Class<?> kind(String uri) throws MediaPlayerException {
        return MediaPlayerFactory.create(uri == null ? null : Uri.parse(uri)).getClass();
    }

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
        assertEquals(FilePlayer.class, kind("FILE:///a.mp4"));
        assertEquals(VodPlayer.class, kind("hik://10.0.0.1:8000/vodbytime/userid.mp4?userid=1"));
        assertEquals(VodPlayer.class, kind("rtsp://10.0.0.1:554/pcnvr://pcnvrAddr=1|&startTime=1"));
        assertEquals(VodPlayer.class, kind("rtsp://10.0.0.1/a/VRM:/b"));
        assertEquals(Live.class, kind("rtsp://10.0.0.1/a/vrm:x"));
        assertEquals(Live.class, kind("hik://10.0.0.1:8000/live/userid=1&channelNo=36"));
    }

    @Test
    public void rejectsNullUnparsableAndEngineLessUris() {
        assertEquals(6, code(null));
        assertEquals(7, code("no-scheme"));
        assertEquals(7, code("rtsp://10.0.0.1/"));
        assertEquals(5, code("http://10.0.0.1/live"));
    }
}
