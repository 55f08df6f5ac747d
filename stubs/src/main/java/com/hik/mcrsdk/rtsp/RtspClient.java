package com.hik.mcrsdk.rtsp;

import com.hik.device.LocalDevice;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Hikvision MCRSDK RTSP client. It opens no connection to the address in the
 * URL: each engine's live view or playback streams the local device's media file (see
 * LocalDevice) to the engine's callback, a live view over and over, a playback once, followed by
 * message 0x100 (playback finished).
 */
public class RtspClient {
    private static final int MESSAGE_PLAYBACK_FINISH = 0x100;
    private static final int ERROR_NO_ENGINE = 1;
    private static final int ERROR_PARAMETER = 2;
    private static final int ERROR_CONNECT = 3;
    private static final RtspClient INSTANCE = new RtspClient();

    private final Map<Integer, Engine> engines = new HashMap<>();
    private int nextEngineId = 0;
    private volatile int lastError = 0;

    private static final class Engine {
        final RtspClientCallback callback;
        volatile LocalDevice.Session session;

        Engine(RtspClientCallback callback) {
            this.callback = callback;
        }
    }

    /** The client instance. */
    public static RtspClient getInstance() {
        return INSTANCE;
    }

    public synchronized int createRtspClientEngine(RtspClientCallback callback, int type) {
        if (callback == null) {
            lastError = ERROR_PARAMETER;
            return -1;
        }
        engines.put(nextEngineId, new Engine(callback));
        return nextEngineId++;
    }

    private synchronized Engine engine(int engineId) {
        Engine engine = engines.get(engineId);
        if (engine == null) {
            lastError = ERROR_NO_ENGINE;
        }
        return engine;
    }

    private boolean stream(final int engineId, String url, final boolean playback) {
        final Engine engine = engine(engineId);
        if (engine == null) {
            return false;
        }
        if (url == null || url.isEmpty()) {
            lastError = ERROR_PARAMETER;
            return false;
        }
        stopRtspProc(engineId);
        LocalDevice.Session session = LocalDevice.open(LocalDevice.mediaFile(), !playback, new LocalDevice.Sink() {
            @Override
            public void onPacket(int type, byte[] data, int length) {
                engine.callback.onDataCallBack(engineId, type, data, length, 0, 0, 0);
            }

            @Override
            public void onEnd() {
                LocalDevice.Session session = engine.session;
                engine.callback.onMessageCallBack(engineId, MESSAGE_PLAYBACK_FINISH,
                        session == null ? 0 : (int) session.bytesSent(), 0, 0);
            }
        });
        if (session == null) {
            lastError = ERROR_CONNECT;
            return false;
        }
        engine.session = session;
        session.start();
        return true;
    }

    public boolean startRtspProc(int engineId, String url) {
        return stream(engineId, url, false);
    }

    /** Live view with the device's login; the local device asks for none. */
    public boolean startRtspProc(int engineId, String url, String user, String password) {
        return startRtspProc(engineId, url);
    }

    /** The RTSP address of a live view through the stream media server. */
    public String generateLiveUrl(LiveInfo info) {
        return "rtsp://" + info.magAddr + ":" + info.magPort + "/realplay/" + info.cameraIndex + "/"
                + (info.streamType == 1 ? "main" : "sub") + "?appnet=" + info.appNetId + "&devnet=" + info.deviceNetId
                + "&auth=" + info.userAuthority + "&cascade=" + info.cascade + "&internet=" + info.internet
                + "&public=" + (info.publicUrl ? 1 : 0) + (info.token == null ? "" : "&token=" + info.token);
    }

    /**
     * The times and the login are ignored past the null checks, so the whole media file plays from
     * its start, whereas the real client plays back the requested span.
     */
    public boolean playbackByTime(int engineId, String url, String user, String password, ABS_TIME start,
            ABS_TIME end) {
        if (start == null || end == null) {
            lastError = ERROR_PARAMETER;
            return false;
        }
        return stream(engineId, url, true);
    }

    public boolean stopRtspProc(int engineId) {
        Engine engine = engine(engineId);
        LocalDevice.Session session = engine == null ? null : engine.session;
        if (session == null) {
            return false;
        }
        engine.session = null;
        session.stop();
        return true;
    }

    public boolean releaseRtspClientEngineer(int engineId) {
        stopRtspProc(engineId);
        synchronized (this) {
            return engines.remove(engineId) != null;
        }
    }

    public int getLastError() {
        return lastError;
    }

    private LocalDevice.Session session(int engineId) {
        Engine engine = engine(engineId);
        LocalDevice.Session session = engine == null ? null : engine.session;
        if (engine != null && session == null) {
            lastError = ERROR_NO_ENGINE;
        }
        return session;
    }

    public boolean pause(int engineId) {
        LocalDevice.Session session = session(engineId);
        if (session != null) {
            session.pause(true);
        }
        return session != null;
    }

    public boolean resume(int engineId) {
        LocalDevice.Session session = session(engineId);
        if (session != null) {
            session.pause(false);
        }
        return session != null;
    }

    public boolean playbackFast(int engineId) {
        LocalDevice.Session session = session(engineId);
        if (session != null) {
            session.faster();
        }
        return session != null;
    }

    public boolean playbackSlow(int engineId) {
        LocalDevice.Session session = session(engineId);
        if (session != null) {
            session.slower();
        }
        return session != null;
    }
}
