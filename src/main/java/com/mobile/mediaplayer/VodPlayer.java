/*
 * Plays recorded video on demand by pulling a playback stream through netSDKEngine and feeding its
 * chunks into the decoder player on port. A background watcher thread polls the player's source
 * buffer every 500 ms, pausing network fetch at or above 2 MB and resuming it at or below 1 MB. A
 * Timer checks every second whether the engine reports 100 percent and the source buffer is empty,
 * then posts message 101 and stops. Speed steps are counted in speedLevel and clamped to -3..3. A
 * seek cancels the timer, closes the player with the engine callback detached, seeks the engine,
 * and restarts the timer.
 */
package com.mobile.mediaplayer;

import android.net.Uri;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.util.CLog;

import java.util.Timer;
import java.util.TimerTask;

class VodPlayer extends Live {

    private static final String TAG = "VodPlayer";
    // 网络取流状态: 已暂停 / 运行中
    private static final int NETSDK_PAUSED = 1;
    private static final int NETSDK_RUNNING = 2;
    // 当播放器正常初始化时播放状态
    private final int STATE_IDLE = 0;

    // 加减速级别
    private final int MIN_SPEED_LEVEL = -3;
    private final int MAX_SPEED_LEVEL = 3;

    // 缓冲区填充完的百分比
    private final int FULL_BUFFER_PERCENT = 100;
    // 时间检查器检查周期时间毫秒
    private final int CHECK_PERIOD_MS = 1000;

    // 默认速度状态
    protected final int DEFAULT_SPEED_STATE = 2;

    // 文件回放URI
    private Uri mediaUri = null;

    // 缓冲区填充百分比
    private int bufferPercent = 0;

    // 检查回放是否结束的定时器
    private Timer checkTimer = null;

    // 允许播放器进行加减速
    private int speedLevel = 0;

    /**
     * Volatile so the watcher thread sees the change when onStartFailed clears it or
     * startCheckThread sets it.
     */
    protected volatile boolean running = true;
    /**
     * Changed only by pauseNetSDK and resumeNetSDK after the engine call succeeds. Stop does not
     * reset it, so a new watcher starts from the last state.
     */
    private int netSDKState =  NETSDK_RUNNING;
    /**
     * Nulled by onStartFailed, which makes the old watcher's identity check fail and lets
     * startCheckThread create a new one.
     */
    private volatile CheckThread checkThread;

    /**
     * 1024 * 1024 * 5 = 5,242,880 bytes, passed to setDisplayBuf in reconnect.
     */
    private int displayBufferSize = 1024 * 1024 * 5; // 5M

    VodPlayer(Uri mediaUri) throws MediaPlayerException {
        super(mediaUri);
        this.mediaUri = mediaUri;
    }

    private class CheckThread extends Thread {
        @Override
        public void run() {
            // A watcher that a stop has replaced exits, even when a new start set running again.
            while (running && checkThread == this) {
                // The thresholds are 1,048,576 and 2,097,152 bytes. With 1.5 MB remaining, neither
                // branch fires, so the fetch state stays as it is and the loop cannot toggle on
                // every poll.
                int leftBufferBytes = player.getSourceBufferRemain(port);
                CLog.error(TAG, "leftBufferBytes::" + leftBufferBytes);
                // 缓冲不足时恢复取流, 缓冲过多时暂停取流
                if (leftBufferBytes <= 1 * 1024 * 1024 && netSDKState == NETSDK_PAUSED) {
                    resumeNetSDK();
                }

                if (leftBufferBytes >= 2 * 1024 * 1024 && netSDKState == NETSDK_RUNNING) {
                    pauseNetSDK();
                }
                try {
                    // An interrupt is only logged and the loop goes on. The thread ends only
                    // through the running or checkThread test.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void startCheckThread() {
        running = true;
        // If a watcher is already recorded, setting running is enough to keep it looping, and no
        // second thread is made.
        if (checkThread == null) {
            checkThread = new CheckThread();
            checkThread.start();
        }
    }
    /**
     * 判断播放是否已完成
     *
     * @throws PNetSDKException
     * @throws DNetSDKException
     * @throws MediaPlayerException
     */
    private boolean isPlaybackFinished() throws MediaPlayerException, DNetSDKException, PNetSDKException {
        if (netSDKEngine != null && player != null) {
            if (-1 != port) {
                // The position is also kept in bufferPercent.
                bufferPercent = netSDKEngine.getPlaybackPosition();// 返回播放百分比
                if (FULL_BUFFER_PERCENT == bufferPercent) {
                    // 数据填充满缓冲, 即播放数据已经发送完毕
                    int remain = player.getSourceBufferRemain(port);
                    // For example, position 100 with 4096 bytes still buffered gives false, and
                    // the next timer tick checks again.
                    return 0 == remain;
                }
            }
        }
        return false;
    }

    /**
     * 开启检查播放是否结束定时器
     */
    private void startCheckTimer() {
        try {
            checkTimer = new Timer();
            // A delay of 0 runs the first check at once, then every 1000 ms on the timer's own
            // thread.
            checkTimer.schedule(new CheckPlayEndTask(), 0, CHECK_PERIOD_MS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class CheckPlayEndTask extends TimerTask {
        @Override
        public void run() {
            try {
                if (isPlaybackFinished()) {
                    if (messageCallback != null) {
                        // The timer is cancelled only when a callback exists. Without one, the
                        // finished check keeps repeating each second.
                        messageCallback.onMessage(101, 0, 0);
                        stopCheckTimer();
                    }
                }
            } catch (MediaPlayerException e) {
                // A failed check is logged and the timer keeps ticking, so the next period
                // retries.
                e.printStackTrace();
            } catch (DNetSDKException e) {
                e.printStackTrace();
            } catch (PNetSDKException e) {
                e.printStackTrace();
            }
        }
    }

    private void stopCheckTimer() {
        if (checkTimer != null) {
            checkTimer.cancel();
            // Nulling the field makes a second call a no-op, for example when the task has already
            // stopped the timer and stop runs later.
            checkTimer = null;
        }
    }

    @Override
    protected void checkOpened() throws MediaPlayerException {
        // Code 14 is thrown while paused (playState 2) or before opened is set. fastForward and
        // slowDown call this first, so speed changes are refused in those states.
        if (playState == 2 || !opened) {
            throw new MediaPlayerException("MediaPlayer is not on Play.", 14);
        }
    }

    @Override
    protected float getSpeed() throws DNetSDKException, MediaPlayerException {
        // The speed is not read back from the engine. The step count lives only in speedLevel.
        return 0;
    }

    /**
     * 处理流数据
     * @param buffer
     * @param len
     */
    @Override
    protected void processStreamData(byte[] buffer, int len) {
        // A null or zero-length chunk is dropped with a log.
        if (buffer == null || len == 0) {
            CLog.error(VodPlayer.class.getSimpleName(), "processStreamData() Stream data error");
            return;
        }
        // Retries until the player accepts the chunk or stopped is set. If checkPlayer throws, the
        // chunk is dropped.
        while (!stopped) {
            try {
                checkPlayer();
            } catch (MediaPlayerException e) {
                return;
            }
            if (!player.inputData(port, buffer, len)) {
                // 如果没有成功则等待并继续尝试
                sleep(THREAD_WAIT_MS);
            } else {
                // 如果成功则直接返回
                return;
            }
        }
    }

    @Override
    protected boolean openStream(byte[] streamHeader, int size) {
        // A port other than -1 is still open from an earlier stream. It is closed so the new
        // header opens a fresh player.
        if (-1 != port) {
            closePlayer();
        }
        boolean streamReady = openPlayer(streamHeader, size, STREAME_MODE_HEADER);
        if (streamReady) {
            // Cleared on every successful open.
            frameDisplayed = false;
            return streamReady;
        }
        return false;
    }

    @Override
    protected void reconnect() throws DNetSDKException, PNetSDKException, MediaPlayerException {
        // Code 6 is thrown when no playback URI is set.
        if (mediaUri == null) {
            throw new MediaPlayerException("startNetSDK() Uri is null!", 6);
        }

        // The display buffer is sized on the current port before any playback data is requested.
        player.setDisplayBuf(port, displayBufferSize);
        checkEngine();
        // 播放图象
        CLog.debug(TAG, "startNetSDK(), mUri:" + mediaUri.toString());
        // The watcher starts before startPlayback, so buffer throttling is active from the first
        // data.
        startCheckThread();
        netSDKEngine.startPlayback(mediaUri);
    }

    @Override
    public void onStartFailed() {
        // Either cleared field alone ends the watcher loop. Nulling checkThread also lets the next
        // startCheckThread build a new thread.
        running = false;
        if (checkThread != null) {
            checkThread = null;
        }
    }

    @Override
    protected void releaseEngine() {
        // The watcher is stopped before the engine. A checkEngine failure is logged, so release
        // never throws.
        onStartFailed();

        try {
            checkEngine();
            netSDKEngine.stopPlayback();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }
    /**
     * 快进,根据速度倍速调整快进相应倍数
     *
     * @throws DNetSDKException
     * @throws MediaPlayerException
     * @throws PNetSDKException
     */
    @Override
    public void fastForward() throws DNetSDKException, PNetSDKException, MediaPlayerException {
        checkOpened();
        checkPlayer();
        checkEngine();

        // speedLevel stays in -3..3 and is shared with slowDown. From 0, three calls speed up; a
        // fourth is clamped and sends nothing to the engine or player.
        speedLevel++;
        if (speedLevel > MAX_SPEED_LEVEL) {
            speedLevel = MAX_SPEED_LEVEL;
            return;
        }
        // The engine and the local player are both stepped, keeping the stream rate and the decode
        // rate in step.
        netSDKEngine.fastForward();
        player.fast(port);
    }

    protected boolean isPlaybackPaused() {
        // 2 is written only by pause and cleared by resume.
        return playState == 2;
    }
    /**
     * 获取当前播放时间
     * @throws PlayerException
     * @throws MediaPlayerException
     */
    @Override
    public synchronized long getDuration() throws PlayerException, MediaPlayerException {
        checkPlayer();
        // Returns the player's elapsed playing time, not the length of the recording.
        return player.getPlayedTime(port);
    }

    protected void pauseNetSDK() {
        try {
            // With no engine it returns without touching netSDKState, so the watcher tries again
            // on its next poll.
            if (netSDKEngine==null) return;
            netSDKEngine.pausePlayback();
            CLog.error(TAG, "----------------------pause-----------------");
            // Set only after pausePlayback returns. If it throws, the state stays RUNNING and the
            // watcher retries in 500 ms.
            netSDKState = NETSDK_PAUSED;
        } catch (DNetSDKException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        }
    }

    protected void resumeNetSDK() {
        try {
            if (netSDKEngine==null) return;
            netSDKEngine.resumePlayback();
            CLog.error(TAG, "---------------------resume");
            netSDKState = NETSDK_RUNNING;

        } catch (DNetSDKException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        }
    }
    /**
     * 回放暂停（单步播放，真正的暂停，对信令不支持）
     *
     * @throws DNetSDKException
     * @throws MediaPlayerException
     * @throws PNetSDKException
     * @throws PlayerException
     */
    @Override
    public void pause() throws PlayerException, DNetSDKException, PNetSDKException,  MediaPlayerException {
        if (!isPlaying()) {
            CLog.error(VodPlayer.class.getSimpleName(), "pause() Isnot on Start State!");
            return;
        }

        checkPlayer();
        checkEngine();

        // Argument 1 pauses the decoder. On failure, the player's last error code goes into the
        // exception, and playState stays unchanged.
        if (!player.pause(port, 1)) {
            throw new PlayerException("VodPlayer pause failed!", player.getLastError(port));
        }
        playState = 2;
    }

    /**
     * 回放恢复（单步回放，真正的恢复，对信令不支持）
     *
     * @throws DNetSDKException
     * @throws PNetSDKException
     * @throws PlayerException
     * @throws MediaPlayerException
     */
    @Override
    public void resume() throws DNetSDKException, PNetSDKException, PlayerException, MediaPlayerException {
        if (!isPlaybackPaused()) {
            return;
        }

        checkPlayer();
        checkEngine();

        // Argument 0 undoes the decoder pause from pause().
        if (!player.pause(port, 0)) {
            throw new PlayerException("VodPlayer resume failed!", player.getLastError(port));
        }
        // After resuming, the state returns to idle (0), not 2, so isPlaybackPaused becomes false.
        playState = STATE_IDLE;
    }
    /**
     * 设置播放时间
     * @param time
     * @throws DNetSDKException
     * @throws PNetSDKException
     * @throws MediaPlayerException
     * @throws PlayerException
     */
    @Override
    public synchronized void seekTo(long time) throws DNetSDKException, PNetSDKException, MediaPlayerException, PlayerException {
        CLog.debug(TAG, "setPlayedTime(), mUri:" + mediaUri.toString());

        if (time < 0) {
            throw new MediaPlayerException("setPlayedTime() failed and time is null!");
        }
        // The timer, recording and audio are stopped first. Clearing opened then makes checkOpened
        // refuse speed changes until the stream is reopened.
        stopCheckTimer();
        stopRecording();
        stopAudio();

        opened = false;

        // The callback is detached while the player closes, then reattached before the seek so
        // data after the new position reaches this player.
        netSDKEngine.setDataAndMessageCallback(null);
        closePlayer();
        netSDKEngine.setDataAndMessageCallback(this);

        checkEngine();
        netSDKEngine.seekPlayback(time);
        startCheckTimer();
        markPlaying();
    }
    /**
     * 设置播放录像uri
     * @param time
     * @param mediaUri
     * @throws DNetSDKException
     * @throws PNetSDKException
     * @throws MediaPlayerException
     * @throws PlayerException
     */
    @Override
    public synchronized void seekToUri(long time, Uri mediaUri) throws DNetSDKException, PNetSDKException, MediaPlayerException, PlayerException {
        CLog.debug(TAG, "setPlayedTime(), mUri:" + this.mediaUri.toString());
        // The URI is replaced before time is validated, so a negative time still leaves the new
        // URI stored.
        this.mediaUri = mediaUri;
        if (time < 0) {
            throw new MediaPlayerException("setPlayedTime() failed and time is null!");
        }
        stopCheckTimer();
        stopRecording();
        stopAudio();

        opened = false;

        netSDKEngine.setDataAndMessageCallback(null);
        closePlayer();
        netSDKEngine.setDataAndMessageCallback(this);

        checkEngine();
        netSDKEngine.seekPlaybackFromUri(time, mediaUri);
        startCheckTimer();
        markPlaying();
    }

    /**
     * 减速,默认减速速率为1
     *
     * @throws DNetSDKException
     * @throws PNetSDKException
     * @throws MediaPlayerException
     */
    @Override
    public void slowDown() throws DNetSDKException, PNetSDKException, MediaPlayerException {
        checkOpened();
        checkPlayer();
        checkEngine();

        // This is the same clamp as fastForward: at -3, further calls change nothing.
        speedLevel--;
        if (speedLevel < MIN_SPEED_LEVEL) {
            speedLevel = MIN_SPEED_LEVEL;
            return;
        }
        // The engine and the local player are both slowed, the same way fastForward steps both up.
        netSDKEngine.slowPlayback();
        player.slow(port);
    }
    @Override
    public synchronized void start(SurfaceView surface) throws MediaPlayerException, DNetSDKException, PNetSDKException {
        super.start(surface);
        // The end-of-playback timer starts only if super.start returns without throwing.
        startCheckTimer();
    }
    @Override
    public synchronized void startWithUri(SurfaceView surface, Uri mediaUri) throws MediaPlayerException, DNetSDKException, PNetSDKException {
        // Stored before super.start because reconnect reads the mediaUri field.
        this.mediaUri = mediaUri;

        CLog.debug(TAG, "start(), mUri:" + this.mediaUri.toString());

        super.start(surface);
        startCheckTimer();
    }

    @Override
    public synchronized void stop() {
        // The watcher is stopped before Live's stop runs, and the end-of-playback timer is
        // cancelled last.
        onStartFailed();
        super.stop();
        stopCheckTimer();
    }
}
