/*
 * Drives live view in two stages. startLive opens an RTSP engine; the first data callback of type
 * 1 then opens a player port with that data and starts playing on the surface, and every later
 * data block is fed to the port. release tears down whichever of the two exists and returns state
 * to 0, so stop and every failure path share it.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.live;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;
import com.velroria.cc.xianjusmk.cultureauditorium.constants.Constants;
import com.velroria.cc.xianjusmk.utils.DebugLog;

import org.MediaPlayer.PlayM4.Player;

/**
 * Plays a live RTSP stream on a surface: the RTSP client brings the stream, the play library shows it.
 * States: 0 stopped, 1 starting, 2 playing. Reports 10001 (play library failed), 10002 (playing),
 * 10003 (stopped) and 10006 (RTSP link failed) to the LiveCallBack.
 */
public class LiveControl implements RtspClientCallback {
    public static final int LIVE_INIT = 0;
    public static final int LIVE_STREAM = 1;
    public static final int LIVE_PLAY = 2;
    public static final int MSG_PLAYER_FAIL = 10001;
    public static final int MSG_PLAYING = 10002;
    public static final int MSG_STOPPED = 10003;
    public static final int MSG_RTSP_FAIL = 10006;
    private static final int RTSP_CONNECTION_EXCEPTION = 0x102;

    private final RtspClient rtspClient = RtspClient.getInstance();
    private final Player player = Player.getInstance();
    private LiveCallBack callBack;
    private String url, name, password;
    private SurfaceView surfaceView;
    /**
     * Volatile because getLiveState reads it without the lock, from any thread.
     */
    private volatile int state = LIVE_INIT;
    private int engineId = -1;
    private int port = -1;

    public void setLiveCallBack(LiveCallBack callBack) {
        this.callBack = callBack;
    }

    public void setLiveParams(String url, String name, String password) {
        this.url = url;
        this.name = name;
        this.password = password;
    }

    public int getLiveState() {
        return state;
    }

    public synchronized void startLive(SurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        state = LIVE_STREAM;
        engineId = rtspClient.createRtspClientEngine(this, 3);
        // If engine creation returns a negative id, the || skips startRtspProc. Either failure
        // releases, leaving state 0, and reports 10006.
        if (engineId < 0 || !rtspClient.startRtspProc(engineId, url, name, password)) {
            DebugLog.info(Constants.LOG_TAG, "RTSP start failed: " + rtspClient.getLastError());
            release();
            report(MSG_RTSP_FAIL);
        }
    }

    public synchronized void stop() {
        // Returns when already stopped, including after a failed start, so nothing is released and
        // no second 10003 is sent.
        if (state == LIVE_INIT) return;
        release();
        report(MSG_STOPPED);
    }

    private void release() {
        if (engineId >= 0) {
            rtspClient.stopRtspProc(engineId);
            rtspClient.releaseRtspClientEngineer(engineId);
            // Resetting to -1 makes both callbacks drop anything still arriving from the released
            // engine.
            engineId = -1;
        }
        if (port >= 0) {
            player.stop(port);
            player.closeStream(port);
            player.freePort(port);
            port = -1;
        }
        state = LIVE_INIT;
    }

    private void report(int message) {
        if (callBack != null) callBack.onMessageCallback(message);
    }

    @Override
    public void onDataCallBack(int engine, int dataType, byte[] data, int length, int r1, int r2, int r3) {
        if (engine != engineId) return;
        if (dataType == 1) {
            port = player.getPort();
            // The chain stops at the first failure. release then frees the port only if getPort
            // gave one, and 10001 is reported.
            if (port < 0 || !player.setStreamOpenMode(port, 0) || !player.openStream(port, data, length, 2 * 1024 * 1024)
                    || !player.play(port, surfaceView.getHolder())) {
                release();
                report(MSG_PLAYER_FAIL);
                return;
            }
            state = LIVE_PLAY;
            report(MSG_PLAYING);
        } else {
            // Reads port once, so a release on another thread between the check and the call
            // cannot pass -1 to inputData.
            int current = port;
            if (current >= 0) player.inputData(current, data, length);
        }
    }

    @Override
    public void onMessageCallBack(int engine, int message, int bytes, int r1, int r2) {
        // Only reports: the engine and port stay up and state is unchanged until stop is called.
        if (engine == engineId && message == RTSP_CONNECTION_EXCEPTION) report(MSG_RTSP_FAIL);
    }
}
