/*
 * Starts JsLocationService with a location source type and an update distance and collects every
 * answer it broadcasts on ACTION_JS_LOCATION as parsed JSON. Type 0 takes its fix from the
 * amap.location system property, type 1 from the platform LocationManager, and an unknown type
 * fails. Time moves only by idling the main looper, so each step idles before counting answers.
 */
package com.pribevan.xsb_news.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Location service: each fix, or failure, is broadcast as the JS answer; stop ends the updates. */
@RunWith(RobolectricTestRunner.class)
public class JsLocationServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<JSONObject> answers = new ArrayList<>();
    /**
     * A payload that does not parse becomes an AssertionError, so a malformed answer fails the
     * test.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                answers.add(new JSONObject(intent.getStringExtra(JsLocationService.JS_LOCATION_RESULT)));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    };

    @Before
    public void listen() {
        // Registered before any service starts, because the first answer is broadcast during
        // startCommand.
        app.registerReceiver(receiver, new IntentFilter(JsLocationService.ACTION_JS_LOCATION), Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void clearSetting() {
        // The property is global to the JVM, so it is cleared or it would leak into the next test.
        System.clearProperty("amap.location");
    }

    private ServiceController<JsLocationService> start(int sdkType, int distance) {
        Intent intent = new Intent(app, JsLocationService.class)
                .putExtra(JsLocationService.KEY_SDK_TYPE, sdkType)
                .putExtra(JsLocationService.KEY_UPDATE_DISTANCE, distance);
        // create() and startCommand(flags 0, startId 1) follow the system's order; idling then
        // delivers the broadcast.
        ServiceController<JsLocationService> service = Robolectric.buildService(JsLocationService.class, intent).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return service;
    }

    private static void waitFor(int seconds) {
        // Advances the main looper's clock so timed location checks run.
        ShadowLooper.idleMainLooper(seconds, java.util.concurrent.TimeUnit.SECONDS);
    }

    @Test
    public void updatesOneFixAndStop() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        System.setProperty("amap.location", "30.25,120.16,8,西湖区文三路1号");
        ServiceController<JsLocationService> amap = start(0, 100);
        assertEquals(1, answers.size());
        JSONObject first = answers.get(0);
        // Code 1 marks a fix; the key "lontitude" is read under the spelling the service writes.
        assertEquals(1, first.getInt("code"));
        assertEquals(30.25, first.getJSONObject("data").getDouble("latitude"), 1e-9);
        assertEquals(120.16, first.getJSONObject("data").getDouble("lontitude"), 1e-9);
        assertEquals("西湖区文三路1号", first.getJSONObject("data").getString("address"));

        waitFor(2);
        // With a 100 m threshold, an unchanged position produces no further answer.
        assertEquals("no move past the threshold, no report", 1, answers.size());
        // 0.01° of latitude is about 1.1 km, well past 100 m, so exactly one new answer follows.
        System.setProperty("amap.location", "30.26,120.16,8");
        waitFor(2);
        assertEquals(2, answers.size());
        assertEquals(30.26, answers.get(1).getJSONObject("data").getDouble("latitude"), 1e-9);
        // After destroy no answer arrives even though the position moves again, so stopping ends
        // the updates.
        amap.destroy();
        System.setProperty("amap.location", "30.30,120.16,8");
        waitFor(6);
        assertEquals("stopped", 2, answers.size());

        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location known = new Location(LocationManager.GPS_PROVIDER);
        known.setLatitude(29.5);
        known.setLongitude(119.9);
        known.setAccuracy(4);
        // Stamping the fix with the current time makes it fresh, so the service answers with it
        // and registers no update listener.
        known.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, known);
        start(1, 0);
        assertEquals(3, answers.size());
        assertEquals(1, answers.get(2).getInt("code"));
        assertEquals(29.5, answers.get(2).getJSONObject("data").getDouble("latitude"), 1e-9);
        assertTrue("a fresh cached fix asks for no updates", shadowOf(manager).getRequestLocationUpdateListeners().isEmpty());
    }

    @Test
    public void failuresAreBroadcastAsFailures() throws Exception {
        // Without permission or a property value, the answer has code 0.
        start(0, 0);
        assertEquals("no fix to be had", 0, answers.get(0).getInt("code"));

        // Unknown type 5 answers with code 11002 and the service stops itself.
        ServiceController<JsLocationService> bad = start(5, 0);
        assertEquals(11002, answers.get(1).getInt("code"));
        assertTrue(shadowOf(bad.get()).isStoppedBySelf());
    }
}
