package com.mobile.testDemo;

import static com.mobile.DemoTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.mobile.DemoTesting;
import com.pribevan.main.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EngineTestActivitiesTest {

    private static long packets(TextView info) {
        String[] lines = info.getText().toString().split("\n");
        return lines.length < 4 ? 0 : Long.parseLong(lines[1]);
    }

    @Test
    public void pScreenCountsPacketsStopsAndRestartsOnSeek() throws Exception {
        DemoTesting.media(400);
        PNetSDKActivity screen = Robolectric.buildActivity(PNetSDKActivity.class).setup().get();
        TextView info = screen.findViewById(R.id.demo_packet_info);
        screen.findViewById(R.id.demo_pnet_start).performClick();
        waitFor(() -> packets(info) > 3, 10000);
        assertTrue(info.getText().toString().endsWith("PackageSize: \n4096"));

        screen.findViewById(R.id.demo_pnet_stop).performClick();
        DemoTesting.pass(100);
        long stopped = packets(info);
        DemoTesting.pass(200);
        assertEquals(stopped, packets(info));

        screen.findViewById(R.id.demo_pnet_start).performClick();
        waitFor(() -> packets(info) > stopped + 2, 10000);
        screen.findViewById(com.tormenix.push.R.id.demo_pnet_seek).performClick();
        long seeked = packets(info);
        waitFor(() -> packets(info) > seeked + 2, 10000);
        screen.findViewById(R.id.demo_pnet_stop).performClick();
    }

    @Test
    public void dScreenCreatesTheDeviceEngine() throws Exception {
        DNetSDKActivity screen = Robolectric.buildActivity(DNetSDKActivity.class).setup().get();
        Field engine = DNetSDKActivity.class.getDeclaredField("engine");
        engine.setAccessible(true);
        assertEquals("DNetSDKEngine", engine.get(screen).getClass().getSimpleName());
    }
}
