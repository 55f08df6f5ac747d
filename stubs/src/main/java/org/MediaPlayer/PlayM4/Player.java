package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

import com.hik.device.LocalDevice;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Calendar;

/**
 * Stand-in for the Hikvision PlayM4 player SDK, which decodes a device stream or a media file on
 * native ports. Here each packet counts as one 40 ms frame and is "shown" as soon as it comes in: a
 * stream port shows each packet that inputData gives it and calls the display callback; a file port
 * plays the file through the local device (see LocalDevice) and calls the end callback at its end.
 * A captured picture is a real JPEG of the last frame, its bytes drawn as 8x8 grey blocks.
 */
public class Player {
    private static final int MAX_PORTS = 16;
    private static final int WIDTH = 352;
    private static final int HEIGHT = 288;
    private static final int ERROR_ORDER = 2;
    private static final int ERROR_PARAMETER = 3;
    private static final int ERROR_OPEN_FILE = 5;
    private static final int ERROR_BUFFER_SIZE = 11;
    private static final Player INSTANCE = new Player();

    public static class MPInteger {
        public int value;
    }

    public static class MPSystemTime {
        public int year, month, day, hour, min, sec, ms;
    }

    private static final class Port {
        volatile int error;
        volatile byte[] header;
        volatile LocalDevice.Session file;
        volatile PlayerCallBack.PlayerDisplayCB displayCB;
        volatile PlayerCallBack.PlayerPlayEndCB endCB;
        volatile boolean playing;
        volatile boolean paused;
        volatile int frames;
        volatile byte[] lastFrame;
        volatile long startMillis;
    }

    private final Port[] ports = new Port[MAX_PORTS];

    public static Player getInstance() {
        return INSTANCE;
    }

    private synchronized Port port(int port) {
        return port >= 0 && port < MAX_PORTS ? ports[port] : null;
    }

    private static boolean fail(Port p, int error) {
        if (p != null) {
            p.error = error;
        }
        return false;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORTS; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                return i;
            }
        }
        return -1;
    }

    public boolean freePort(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        closeFile(port);
        synchronized (this) {
            ports[port] = null;
        }
        return true;
    }

    public int getLastError(int port) {
        Port p = port(port);
        return p == null ? ERROR_PARAMETER : p.error;
    }

    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB callback) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.endCB = callback;
        return true;
    }

    /** Opens the file at the path, or the device's media file when no such file is on this machine. */
    public boolean openFile(int port, String path) {
        final Port p = port(port);
        if (p == null || path == null) {
            return fail(p, ERROR_PARAMETER);
        }
        File file = new File(path).isFile() ? new File(path) : LocalDevice.mediaFile();
        final int portId = port;
        p.file = LocalDevice.open(file, false, new LocalDevice.Sink() {
            @Override
            public void onPacket(int type, byte[] data, int length) {
                if (type == 2) {
                    p.lastFrame = data;
                }
            }

            @Override
            public void onEnd() {
                PlayerCallBack.PlayerPlayEndCB callback = p.endCB;
                if (callback != null) {
                    callback.onPlayEnd(portId);
                }
            }
        });
        return p.file != null || fail(p, ERROR_OPEN_FILE);
    }

    public boolean closeFile(int port) {
        Port p = port(port);
        LocalDevice.Session file = p == null ? null : p.file;
        if (file == null) {
            return false;
        }
        p.file = null;
        p.playing = false;
        file.stop();
        return true;
    }

    /**
     * The mode is ignored here, whereas in PlayM4 it chooses real-time or file stream mode and
     * must be set before openStream.
     */
    public boolean setStreamOpenMode(int port, int mode) {
        return port(port) != null;
    }

    public boolean openStream(int port, byte[] header, int length, int bufferPoolSize) {
        Port p = port(port);
        if (p == null || header == null || length <= 0 || length > header.length) {
            return fail(p, ERROR_PARAMETER);
        }
        p.header = java.util.Arrays.copyOf(header, length);
        p.frames = 0;
        return true;
    }

    public boolean closeStream(int port) {
        Port p = port(port);
        if (p == null || p.header == null) {
            return false;
        }
        p.header = null;
        p.playing = false;
        return true;
    }

    /** Takes one packet of an open, playing stream and shows it; refused while paused. */
    public boolean inputData(int port, byte[] data, int length) {
        Port p = port(port);
        if (p == null || p.header == null || !p.playing || p.paused) {
            return fail(p, ERROR_ORDER);
        }
        if (data == null || length <= 0) {
            return fail(p, ERROR_PARAMETER);
        }
        p.lastFrame = java.util.Arrays.copyOf(data, length);
        p.frames++;
        PlayerCallBack.PlayerDisplayCB callback = p.displayCB;
        if (callback != null) {
            // Passes the raw packet with a fixed 352x288 size, where PlayM4 gives the decoded YV12
            // frame.
            callback.onDisplay(port, data, length, WIDTH, HEIGHT, p.frames * LocalDevice.FRAME_MS,
                    (int) (System.currentTimeMillis() / 1000), 0);
        }
        return true;
    }

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB callback) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.displayCB = callback;
        return true;
    }

    /** Packets are shown as they come in, so none wait in the source buffer. */
    public int getSourceBufferRemain(int port) {
        return port(port) == null ? -1 : 0;
    }

    /**
     * The frame count is ignored here, whereas PlayM4 uses it to set the number of display buffer
     * frames.
     */
    public boolean setDisplayBuf(int port, int frames) {
        return port(port) != null;
    }

    public boolean play(int port, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null || holder == null || (p.header == null && p.file == null)) {
            return fail(p, ERROR_ORDER);
        }
        p.playing = true;
        p.paused = false;
        p.startMillis = System.currentTimeMillis();
        if (p.file != null) {
            p.file.start();
        }
        return true;
    }

    public boolean stop(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        p.playing = false;
        LocalDevice.Session file = p.file;
        if (file != null) {
            file.stop();
        }
        return true;
    }

    /** 1 pauses, 0 resumes. */
    public boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERROR_ORDER);
        }
        p.paused = pause == 1;
        if (p.file != null) {
            p.file.pause(p.paused);
        }
        return true;
    }

    public boolean fast(int port) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERROR_ORDER);
        }
        if (p.file != null) {
            p.file.faster();
        }
        return true;
    }

    public boolean slow(int port) {
        Port p = port(port);
        if (p == null || !p.playing) {
            return fail(p, ERROR_ORDER);
        }
        if (p.file != null) {
            p.file.slower();
        }
        return true;
    }

    public boolean playSound(int port) {
        Port p = port(port);
        // Only checks that the port is playing and makes no sound, unlike PlayM4, which opens
        // sound output.
        return p != null && p.playing || fail(p, ERROR_ORDER);
    }

    /**
     * Does nothing and always succeeds, whereas PlayM4 closes the sound it opened.
     */
    public boolean stopSound() {
        return true;
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null || p.lastFrame == null) {
            return fail(p, ERROR_ORDER);
        }
        // Always this fixed size, not the decoded stream's size as in PlayM4.
        width.value = WIDTH;
        height.value = HEIGHT;
        return true;
    }

    public boolean getJPEG(int port, byte[] buffer, int size, MPInteger jpegSize) {
        Port p = port(port);
        byte[] frame = p == null ? null : p.lastFrame;
        if (frame == null) {
            return fail(p, ERROR_ORDER);
        }
        int[] pixels = new int[WIDTH * HEIGHT];
        for (int i = 0; i < pixels.length; i++) {
            int grey = frame[((i / WIDTH / 8) * (WIDTH / 8) + (i % WIDTH) / 8) % frame.length] & 0xff;
            pixels[i] = 0xff000000 | grey << 16 | grey << 8 | grey;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        byte[] jpeg = out.toByteArray();
        if (buffer == null || jpeg.length > Math.min(size, buffer.length)) {
            return fail(p, ERROR_BUFFER_SIZE);
        }
        System.arraycopy(jpeg, 0, buffer, 0, jpeg.length);
        jpegSize.value = jpeg.length;
        return true;
    }

    /**
     * Only the port is checked and the surface is not drawn on, whereas PlayM4 displays onto it.
     */
    public boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        return port(port) != null;
    }

    public boolean setDisplayRegion(int port, int region, Object rect, SurfaceHolder holder, int enable) {
        return port(port) != null;
    }

    /** Length of an open file in seconds, or -1. */
    public int getFileTime(int port) {
        Port p = port(port);
        LocalDevice.Session file = p == null ? null : p.file;
        return file == null ? -1 : (file.packetCount() * LocalDevice.FRAME_MS + 999) / 1000;
    }

    public float getPlayPos(int port) {
        Port p = port(port);
        LocalDevice.Session file = p == null ? null : p.file;
        return file == null ? -1f : file.packetIndex() / (float) file.packetCount();
    }

    public boolean setPlayPos(int port, float position) {
        Port p = port(port);
        LocalDevice.Session file = p == null ? null : p.file;
        if (file == null) {
            return fail(p, ERROR_ORDER);
        }
        file.seek((int) (position * file.packetCount()));
        return true;
    }

    /** Seconds played, or -1. */
    public int getPlayedTime(int port) {
        Port p = port(port);
        if (p == null) {
            return -1;
        }
        LocalDevice.Session file = p.file;
        int frames = file != null ? file.packetIndex() : p.frames;
        return frames * LocalDevice.FRAME_MS / 1000;
    }

    public boolean setPlayedTimeEx(int port, int milliseconds) {
        Port p = port(port);
        LocalDevice.Session file = p == null ? null : p.file;
        if (file == null || milliseconds < 0) {
            return fail(p, ERROR_ORDER);
        }
        file.seek(milliseconds / LocalDevice.FRAME_MS);
        return true;
    }

    /** Time of the frame shown, counted from the start of play. */
    public boolean getSystemTime(int port, MPSystemTime time) {
        Port p = port(port);
        if (p == null || p.lastFrame == null) {
            return fail(p, ERROR_ORDER);
        }
        // Built from the wall clock at play start, whereas PlayM4 reads the time stamped in the
        // stream.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(p.startMillis + getPlayedTime(port) * 1000L);
        time.year = c.get(Calendar.YEAR);
        time.month = c.get(Calendar.MONTH) + 1;
        time.day = c.get(Calendar.DAY_OF_MONTH);
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.min = c.get(Calendar.MINUTE);
        time.sec = c.get(Calendar.SECOND);
        time.ms = c.get(Calendar.MILLISECOND);
        return true;
    }
}
