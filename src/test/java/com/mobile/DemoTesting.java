/*
 * Helpers for Robolectric tests: they write media files, drive the main looper while background
 * threads work, fire fake surfaces and activity results, and find the files and sounds that screen
 * actions produce. waitFor underlies record and waitForShutter, and record and added compare
 * directory listings taken before and after an action.
 */
package com.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.mobile.testDemo.AudioPlayUtil;
import com.mobile.testDemo.CameraListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowSurfaceView;

/** Shared steps of the demo tests: the device's media file, waiting on threads, picking a camera. */
public final class DemoTesting {
    private DemoTesting() {
    }

    /** Writes the device's media file at its default place: a 40-byte header and 4 KB packets. */
    public static File media(int packets) throws IOException {
        File file = new File("target/demo-media.mp4");
        // 200 packets give 40 + 200 * 4096 = 819240 bytes.
        byte[] bytes = new byte[40 + packets * 4096];
        for (int i = 0; i < bytes.length; i++) {
            // Each byte depends on its position and its packet, so packets differ: byte 1 is 31
            // and byte 4097 is 32.
            bytes[i] = (byte) (i * 31 + i / 4096);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file;
    }

    /** Runs the main looper, its clock kept in step with real time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            // Advances the looper's clock 20 ms and runs the posted and delayed tasks that come
            // due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // Checked after the condition, so a condition that holds at the deadline still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Lets the given time pass, on the main looper too. */
    public static void pass(long ms) throws InterruptedException {
        Thread.sleep(ms);
        // Real time passes first so background work can post its tasks, then the looper clock
        // catches up by the same amount.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    public static void createSurface(SurfaceView view) {
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            // Fires surfaceCreated on each callback registered with the view's fake holder, as a
            // real surface appearing would.
            callback.surfaceCreated(holder);
        }
    }

    /** Opens the camera list that the screen asked for, presses a button and hands its result back. */
    public static Intent pickCamera(Activity screen, int buttonId) {
        // The screen must have called startActivityForResult; otherwise this returns null and
        // reading intent throws.
        Intent request = shadowOf(screen).getNextStartedActivityForResult().intent;
        CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class, request).setup().get();
        list.findViewById(buttonId).performClick();
        Intent result = shadowOf(list).getResultIntent();
        // Delivers the list's result code and intent to the screen's onActivityResult under the
        // original request.
        shadowOf(screen).receiveResult(request, shadowOf(list).getResultCode(), result);
        return result;
    }

    /** Presses record, waits until the new file in dir holds a packet past the header, presses it again; gives the file. */
    public static File record(View button, File dir) throws InterruptedException {
        Set<String> before = files(dir);
        button.performClick();
        // The new file must exceed 4136 bytes (40 + 4096) within 10 s; added fails the wait at
        // once if several files appeared.
        waitFor(() -> files(dir).size() > before.size() && added(dir, before).length() > 40 + 4096, 10000);
        button.performClick();
        return added(dir, before);
    }

    public static Set<String> files(File dir) {
        // dir.list() returns null when dir is not a readable directory, which makes this throw.
        return new HashSet<>(Arrays.asList(dir.list()));
    }

    public static File added(File dir, Set<String> before) {
        Set<String> now = files(dir);
        now.removeAll(before);
        // When not exactly one new name appeared, the failure message lists them.
        assertEquals(now.toString(), 1, now.size());
        return new File(dir, now.iterator().next());
    }

    public static void assertJpeg(File picture) throws IOException {
        byte[] bytes = java.nio.file.Files.readAllBytes(picture.toPath());
        assertTrue(picture.getName().endsWith(".jpg") && (bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        // The file ends where the picture ends.
        assertTrue((bytes[bytes.length - 2] & 0xff) == 0xff && (bytes[bytes.length - 1] & 0xff) == 0xd9);
        Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath());
        assertEquals(352, bitmap.getWidth());
    }

    /** How often the shutter sound has played. */
    public static int shutterSounds() throws Exception {
        Field field = AudioPlayUtil.class.getDeclaredField("soundPool");
        field.setAccessible(true);
        // A static field, so get takes null; null means AudioPlayUtil never built its pool and
        // counts as no sounds.
        SoundPool pool = (SoundPool) field.get(null);
        return pool == null ? 0 : shadowOf(pool).getResourcePlaybacks(com.pribevan.main.R.raw.demo_shutter).size();
    }

    /**
     * Takes the count read before the action; returns once one more shutter sound has played, or
     * fails after 10 s.
     */
    public static void waitForShutter(int sounds) throws InterruptedException {
        waitFor(() -> {
            try {
                return shutterSounds() > sounds;
            } catch (Exception e) {
                // Reflection errors become AssertionError because BooleanSupplier cannot throw
                // checked exceptions.
                throw new AssertionError(e);
            }
        }, 10000);
    }
}
