package com.hik.device;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * Stand-in for the cameras and recorders that the Hikvision device SDKs reach over the network:
 * the device side runs on this machine and opens no connection. Its stream is the media file named
 * by the system property demo.media (default target/demo-media.mp4, which the device writes, ten
 * seconds of its own test stream, when it is missing): the first 40 bytes go out as the stream
 * header, the rest as 4 KB packets, one every 40 ms (25 a second) at normal speed.
 */
public final class LocalDevice {
    public static final int HEADER_SIZE = 40;
    public static final int PACKET_SIZE = 4096;
    public static final int FRAME_MS = 40;

    private LocalDevice() {
    }

    /** The data packets of a stream file of that length. */
    public static long packetCount(long length) {
        return (length - HEADER_SIZE + PACKET_SIZE - 1) / PACKET_SIZE;
    }

    public static synchronized File mediaFile() {
        String named = System.getProperty("demo.media");
        File file = new File(named != null ? named : "target/demo-media.mp4");
        if (named == null && !file.exists()) {
            byte[] stream = new byte[HEADER_SIZE + 250 * PACKET_SIZE];
            for (int i = 0; i < stream.length; i++) {
                stream[i] = (byte) (i * 31 + i / PACKET_SIZE);
            }
            try {
                file.getAbsoluteFile().getParentFile().mkdirs();
                Files.write(file.toPath(), stream);
            } catch (IOException e) {
                // Without it the device has no stream, as with any missing file.
            }
        }
        return file;
    }

    /** Receives a session's stream on the session's own thread. */
    public interface Sink {
        /** Type 1 is the header, type 2 a data packet. */
        void onPacket(int type, byte[] data, int length);

        /** The last packet of a session that does not loop has gone out. */
        void onEnd();
    }

    /**
     * Opens a stream of the given file, or null when it cannot be read or holds no data. A looping
     * session (a live camera) starts over at the end; any other ends there.
     */
    public static Session open(File file, boolean loop, Sink sink) {
        try {
            byte[] media = Files.readAllBytes(file.toPath());
            return media.length > HEADER_SIZE ? new Session(media, loop, sink) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static final class Session implements Runnable {
        private final byte[] media;
        private final boolean loop;
        private final Sink sink;
        private final Thread thread = new Thread(this, "LocalDevice");
        private volatile boolean running;
        private volatile boolean paused;
        private volatile boolean finished;
        private volatile int intervalMs = FRAME_MS;
        private volatile int offset = HEADER_SIZE;

        Session(byte[] media, boolean loop, Sink sink) {
            this.media = media;
            this.loop = loop;
            this.sink = sink;
        }

        public void start() {
            running = true;
            thread.start();
        }

        @Override
        public void run() {
            sink.onPacket(1, Arrays.copyOf(media, HEADER_SIZE), HEADER_SIZE);
            while (running) {
                if (paused) {
                    sleep(10);
                    continue;
                }
                int from = offset;
                if (from >= media.length) {
                    if (loop) {
                        offset = HEADER_SIZE;
                        continue;
                    }
                    finished = true;
                    running = false;
                    sink.onEnd();
                    break;
                }
                int to = Math.min(media.length, from + PACKET_SIZE);
                sink.onPacket(2, Arrays.copyOfRange(media, from, to), to - from);
                offset = offset == from ? to : offset;
                sleep(intervalMs);
            }
        }

        /** Stops the stream and waits for its thread, unless called from that thread. */
        public void stop() {
            running = false;
            paused = false;
            if (Thread.currentThread() != thread && thread.isAlive()) {
                try {
                    thread.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }

        public void pause(boolean pause) {
            paused = pause;
        }

        public void faster() {
            intervalMs = Math.max(FRAME_MS / 8, intervalMs / 2);
        }

        public void slower() {
            intervalMs = Math.min(FRAME_MS * 8, intervalMs * 2);
        }

        /** Packets sent so far, counted from the start of the data. */
        public int packetIndex() {
            return (offset - HEADER_SIZE + PACKET_SIZE - 1) / PACKET_SIZE;
        }

        public int packetCount() {
            return (int) LocalDevice.packetCount(media.length);
        }

        /** Goes on from the given packet. */
        public void seek(int packet) {
            offset = Math.min(media.length, HEADER_SIZE + Math.max(0, packet) * PACKET_SIZE);
        }

        /** Share of the data sent, 0 to 100; 100 only once the stream has ended. */
        public int percent() {
            return finished ? 100 : Math.min(99, packetIndex() * 100 / packetCount());
        }

        public long bytesSent() {
            return offset;
        }
    }

    private static void sleep(int ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
