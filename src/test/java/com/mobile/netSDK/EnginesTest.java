/*
 * Drives both network engines end to end against the demo media. An engine made by the factory
 * streams live packets into a Packets counter, records a slice of them to a file in the temporary
 * folder, then plays back a time range, pauses, changes speed and runs to the end. The recorded
 * file is checked by size only: one 40-byte stream header followed by whole 4096-byte data
 * packets. A third test feeds a malformed playback URI and an inverted time range, and expects
 * each engine's own exception type and error code. record and playToTheEnd assume the engine is
 * already streaming into the counter they are given.
 */
package com.mobile.netSDK;

import static com.mobile.DemoTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.hikvision.netsdk.HCNetSDK;
import com.mobile.DemoTesting;
import com.mobile.exception.DNetSDKException;
import com.mobile.exception.PNetSDKException;

import java.io.File;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EnginesTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Counts the packets an engine hands on. */
    static final class Packets implements DataAndMessageCallback {
        /**
         * Written from the engine's callback and read by the test's waiting loops, so volatile
         * makes each new count visible to those loops.
         */
        volatile int headers;
        volatile int data;

        @Override
        public void onData(int type, byte[] buffer, int size) {
            // Type 1 is counted as the stream header and every other type as data, so one header
            // packet followed by data gives headers == 1 and data > 0.
            if (type == 1) {
                headers++;
            } else {
                data++;
            }
        }

        @Override
        public void onMessage(int type, int progress, byte[] info) {
        }
    }

    /**
     * Epoch milliseconds for the whole hour on one fixed day; Calendar.set leaves the milliseconds
     * that getInstance took from now, so two calls may differ below one second.
     */
    private static long at(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2014, 10, 4, hour, 0, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Logs in through the SDK and returns the user id that the hik URIs below pass as userid.
     */
    private static int login() {
        return HCNetSDK.getInstance().NET_DVR_Login_V30("10.20.53.67", 8000, "admin", "12345", null);
    }

    /** Records a while from a started engine and checks the file: the header, then data. */
    private void record(NetSDKEngine engine, Packets packets) throws Exception {
        // Recording starts only after exactly one header and some data have arrived, so the file
        // can begin with that header.
        waitFor(() -> packets.headers == 1 && packets.data > 0, 10000);
        assertTrue(engine.startRecord(folder.getRoot().getPath(), "record.mp4"));
        int from = packets.data;
        // The recording then spans at least three more data packets before it is stopped.
        waitFor(() -> packets.data > from + 2, 10000);
        engine.stopRecord();
        File file = new File(folder.getRoot(), "record.mp4");
        // With a 40-byte header and 4096-byte packets, two packets need at least 40 + 8192 = 8232
        // bytes; a file of 40 + 3 * 4096 = 12328 bytes gives (12328 - 40) % 4096 = 0, while a
        // partly written packet would leave a remainder.
        assertTrue(file.length() >= 40 + 2 * 4096);
        assertEquals(0, (file.length() - 40) % 4096);
    }

    /** Pauses, resumes, speeds and slows a playback, then waits for its end. */
    private void playToTheEnd(NetSDKEngine engine, Packets packets) throws Exception {
        engine.pausePlayback();
        DemoTesting.pass(200);
        // The first 200 ms lets a packet already on its way arrive; during the next 200 ms at most
        // one more may come.
        int paused = packets.data;
        DemoTesting.pass(200);
        assertTrue(packets.data <= paused + 1);
        engine.resumePlayback();
        engine.fastForward();
        engine.fastForward();
        engine.slowPlayback();
        // The wait's condition cannot throw checked exceptions, so any exception from
        // getPlaybackPosition becomes an AssertionError and fails the test.
        waitFor(() -> {
            try {
                return engine.getPlaybackPosition() == 100;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10000);
        engine.stopPlayback();
    }

    @Test
    public void pEngineStreamsRecordsAndPlaysBack() throws Exception {
        DemoTesting.media(40);
        NetSDKEngine engine = NetSDKEngineFactory.create(Uri.parse("rtsp://10.64.49.35:554/hc8://10.99.101.79:8000"));
        Packets packets = new Packets();
        engine.setDataAndMessageCallback(packets);
        engine.startPlay(Uri.parse("rtsp://10.64.49.35:554/hc8://10.99.101.79:8000"));
        record(engine, packets);
        engine.stopPlay();

        // A fresh counter for playback, so the record step's check of exactly one header starts
        // from zero.
        Packets played = new Packets();
        engine.setDataAndMessageCallback(played);
        engine.startPlayback(Uri.parse("rtsp://10.64.49.34:6454/pcnvr://a=1|&startTime=" + at(10) + "&endTime=" + at(11)
                + "&deviceName=Admin&devicePassword=Ab/12345"));
        // The private field is read by reflection to show that a password containing a slash comes
        // through the URI's query unchanged.
        java.lang.reflect.Field password = engine.getClass().getDeclaredField("mDevicePassword");
        password.setAccessible(true);
        assertEquals("Ab/12345", password.get(engine));
        record(engine, played);
        playToTheEnd(engine, played);
        // Once playback has stopped, the position reads 0.
        assertEquals(0, engine.getPlaybackPosition());
    }

    @Test
    public void dEngineStreamsRecordsAndPlaysBack() throws Exception {
        DemoTesting.media(40);
        int user = login();
        NetSDKEngine engine = NetSDKEngineFactory.create(Uri.parse("hik://10.20.53.67:8000/live"));
        Packets packets = new Packets();
        engine.setDataAndMessageCallback(packets);
        engine.startPlay(Uri.parse("hik://10.20.53.67:8000/live/userid=" + user + "&channelNo=36&streamType=1"));
        record(engine, packets);
        engine.stopPlay();

        // The live counter is reused, so playback is recognised by a header beyond those already
        // counted.
        int before = packets.headers;
        engine.startPlayback(Uri.parse("hik://10.20.53.67:8000/vodbytime/userid.mp4?userid=" + user
                + "&channelNo=36&startTime=" + at(10) + "&endTime=" + at(11)));
        waitFor(() -> packets.headers > before, 10000);
        playToTheEnd(engine, packets);
    }

    @Test
    public void badUrlsAndRangesAreRefusedWithTheirCodes() throws Exception {
        DemoTesting.media(4);
        NetSDKEngine p = NetSDKEngineFactory.create(Uri.parse("rtsp://h/x"));
        try {
            // Unlike the first test's "a=1|", this id part has no value, and the engine must
            // refuse it with code 1002.
            p.startPlayback(Uri.parse("rtsp://h/pcnvr://a|&startTime=" + at(10) + "&endTime=" + at(11)));
            fail();
        } catch (PNetSDKException e) {
            assertEquals(1002, e.getErrorCode());
        }
        // With nothing streaming, startRecord returns false rather than throwing.
        assertFalse(p.startRecord(folder.getRoot().getPath(), "none.mp4"));

        NetSDKEngine d = NetSDKEngineFactory.create(Uri.parse("hik://h/x"));
        try {
            // The start time is later than the end time, and the device engine must refuse the
            // range with code 1003.
            d.startPlayback(Uri.parse("hik://h/vodbytime/x?userid=" + login() + "&startTime=" + at(11) + "&endTime=" + at(10)));
            fail();
        } catch (DNetSDKException e) {
            assertEquals(1003, e.getErrorCode());
        }
    }
}
