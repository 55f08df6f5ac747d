/*
 * Drives the engine test screens. For PNetSDKActivity, the test reads the packet count shown on
 * screen, stops and restarts the stream, then swaps the engine's callback through reflection.
 * Every packet is then kept by the test and still passed on to the screen, which lets the test
 * check that a seek starts the stream over from its first data packet and that destroying the
 * screen stops the packets. For DNetSDKActivity, it checks only which engine class the screen
 * created.
 */
package com.mobile.testDemo;

import static com.mobile.DemoTesting.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mobile.DemoTesting;
import com.mobile.netSDK.DataAndMessageCallback;
import com.mobile.netSDK.NetSDKEngine;
import com.pribevan.main.R;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class EngineTestActivitiesTest {

    /**
     * The info text is split into lines and the count is read from the second one; with fewer than
     * four lines, nothing is shown yet and the count is 0.
     */
    private static long packets(TextView info) {
        String[] lines = info.getText().toString().split("\n");
        return lines.length < 4 ? 0 : Long.parseLong(lines[1]);
    }

    /** From now on keeps each packet that the screen's engine hands on, and passes it to the screen. */
    private static List<byte[]> listen(PNetSDKActivity screen) throws Exception {
        Field engine = PNetSDKActivity.class.getDeclaredField("engine");
        engine.setAccessible(true);
        // The engine's callback thread adds packets while the test thread reads the size and
        // elements, so a copy-on-write list is used.
        List<byte[]> heard = new CopyOnWriteArrayList<>();
        ((NetSDKEngine) engine.get(screen)).setDataAndMessageCallback(new DataAndMessageCallback() {
            @Override
            public void onData(int type, byte[] data, int size) {
                // Keeps only the first size bytes, so each kept packet has the packet's own length
                // and is not changed if the buffer is written again.
                heard.add(Arrays.copyOf(data, size));
                // Forwarding keeps the screen counting, as it did before the callback was swapped.
                screen.onData(type, data, size);
            }

            @Override
            public void onMessage(int type, int bytes, byte[] data) {
                screen.onMessage(type, bytes, data);
            }
        });
        return heard;
    }

    /** The packet after the first stream header (its 40 bytes) among those heard, or null. */
    private static byte[] afterHeader(List<byte[]> heard) {
        // A 40-byte packet is taken as the header; the loop stops one short of the end, so a
        // header with nothing after it yet gives null and the wait goes on.
        for (int i = 0; i + 1 < heard.size(); i++) {
            if (heard.get(i).length == 40) return heard.get(i + 1);
        }
        return null;
    }

    @Test
    public void pScreenCountsPacketsStopsAndRestartsOnSeek() throws Exception {
        byte[] media = Files.readAllBytes(DemoTesting.media(400).toPath());
        ActivityController<PNetSDKActivity> controller = Robolectric.buildActivity(PNetSDKActivity.class).setup();
        PNetSDKActivity screen = controller.get();
        TextView info = screen.findViewById(R.id.demo_packet_info);
        screen.findViewById(R.id.demo_pnet_start).performClick();
        waitFor(() -> packets(info) > 3, 10000);
        // The last two lines show the package size as 4096.
        assertTrue(info.getText().toString().endsWith("PackageSize: \n4096"));

        screen.findViewById(R.id.demo_pnet_stop).performClick();
        // The first 100 ms lets packets already in flight be counted; the count must then stay the
        // same for another 200 ms.
        DemoTesting.pass(100);
        long stopped = packets(info);
        DemoTesting.pass(200);
        assertEquals(stopped, packets(info));

        screen.findViewById(R.id.demo_pnet_start).performClick();
        waitFor(() -> packets(info) > stopped + 2, 10000);
        // The listener is attached after the restart, so what it hears begins around the seek.
        List<byte[]> heard = listen(screen);
        screen.findViewById(com.tormenix.push.R.id.demo_pnet_seek).performClick();
        waitFor(() -> afterHeader(heard) != null, 10000);
        // Bytes 40 to 4136 of the media are its first data packet after the 40-byte header, which
        // is what a stream started over sends first.
        assertArrayEquals("the stream starts over", Arrays.copyOfRange(media, 40, 40 + 4096), afterHeader(heard));

        // A screen closed while it plays stops its engine.
        int before = heard.size();
        waitFor(() -> heard.size() > before + 2, 10000);
        // Runs pause, stop and destroy as the system would; after 100 ms of settling, no packet
        // may arrive in the next 300 ms.
        controller.pause().stop().destroy();
        DemoTesting.pass(100);
        int destroyed = heard.size();
        DemoTesting.pass(300);
        assertEquals(destroyed, heard.size());
    }

    @Test
    public void dScreenCreatesTheDeviceEngine() throws Exception {
        DNetSDKActivity screen = Robolectric.buildActivity(DNetSDKActivity.class).setup().get();
        Field engine = DNetSDKActivity.class.getDeclaredField("engine");
        engine.setAccessible(true);
        // The engine is told apart by its class's simple name.
        assertEquals("DNetSDKEngine", engine.get(screen).getClass().getSimpleName());
    }
}
