/*
 * Plays a recorded video stream, picked from a camera list, on a SurfaceView, with controls for
 * play, pause, seek, speed, sound, snapshot and recording. The camera list result sets videoUrl
 * and the seek bar range, and playback begins from surfaceCreated once pendingStart is set.
 * Starting and stopping run on background threads that join each other, so a stop waits for a
 * running start and the reverse. Their results, and events from the player, are posted as messages
 * to a Handler, which updates the views and playState on the thread that created it. A Timer task
 * reports the playback position through the same Handler, shifted by the offset of the last seek.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.mediaplayer.MediaPlayer;
import com.mobile.mediaplayer.MediaPlayerFactory;
import com.mobile.mediaplayer.MediaPlayerMessageCallback;
import com.mobile.util.CLog;
import com.pribevan.main.R;

import java.util.Random;

/**
 * Acts as its own click, surface, Handler, player-message and seek bar listener, so all these
 * callbacks share the fields below without extra objects.
 */
public class VodPlayerActivity extends Activity implements View.OnClickListener,
        SurfaceHolder.Callback, Handler.Callback, MediaPlayerMessageCallback, SeekBar.OnSeekBarChangeListener {

    /**
     * Log tag passed to CLog.debug.
     */
    private final String tag = VodPlayerActivity.class.getSimpleName();

    /**
     * Reads the player's getDuration value, adds seekOffset and posts the sum as "PlaybackPos",
     * which handleMessage shows as seconds on the seek bar and time label. For example, a value of
     * 30 after a seek to 120 gives 150, shown as 00:02:30.
     */
    private class UpdatePlaybackTimeTask implements Runnable {
        @Override
        public void run() {
            try {
                long duration = 0;
                if (mediaPlayer != null) {
                    duration = mediaPlayer.getDuration();
                    Bundle data = new Bundle();
                    // The long value is cast to int before seekOffset is added.
                    data.putInt("PlaybackPos", (int)duration + seekOffset);
                    sendMessageWithData(msgPlaybackPosChanged, data);
                }
                // A stop or a seek-bar touch may already have set playbackTimer to null, and then
                // nothing resumes it, so the updates end there.
                if (playbackTimer != null) {
                    playbackTimer.resume();
                }
            } catch (MediaPlayerException e) {
                e.printStackTrace();
            } catch (PlayerException e) {
                e.printStackTrace();
            }
        }
    }


    //Intent extra keys
    public static final String activityNameKey = "ActivityName";
    /**
     * Extra key in the camera list result that holds the URL string which becomes videoUrl.
     */
    private final String cameraInfoKey = "CameraInfo";

    //Playback states
    private final int stateNone = 0;
    private final int stateStopped = 2;
    private final int statePlaying = 1;
    private final int statePaused = 3;
    /**
     * Starting in the stopped state means the first play-button press goes to startPlaybackThread.
     */
    private int playState = stateStopped;

    //Message about playing control.
    private final int msgStartFailed = 2;          //Failed to start playing
    /**
     * Alongside these, the literal 1 is used as the "playback started" message; all of them go
     * through one Handler, so the values must stay distinct.
     */
    private final int msgStopped = 4;              //Stopped
    private final int msgPlaybackPosChanged = 5;   //Playback position changed.
    private final int msgPlaybackEnded = 6;        //Play end
    private final int msgPauseFailed = 7;          //Pausing failed
    private final int msgPaused = 8;               //Paused
    private final int msgResumeFailed = 9;         //Resuming failed
    private final int msgResumed = 10;             //Resumed

    //UI controls
    private SurfaceView surfaceView = null;
    private SwitchButton playButton = null;
    private Button snapshotButton = null;
    private Button recordButton = null;
    private SwitchButton audioButton = null;
    private ImageButton cameraSelectButton = null;
    private ProgressBar loadingBar = null;
    private SeekBar progressBar = null;
    private TextView currentTimeView = null;
    private TextView durationView = null;

    /**
     * Created in onCreate; its numbers name snapshot and recording files.
     */
    private Random random = null;
    /**
     * Created in onCreate with this activity as its callback, so messages from the start, stop and
     * seek threads are handled on the thread that created it.
     */
    private Handler handler = null;
    /**
     * Kept so that stopPlaybackThread can join it before stopping.
     */
    private Thread startThread = null;
    /**
     * Kept so that startPlaybackThread can join it before creating a new player.
     */
    private Thread stopThread = null;

    /**
     * Parsed from videoUrl in preparePlayer and passed again on every seek.
     */
    private Uri mediaUri = null;
    /**
     * Set by preparePlayer and cleared by stopPlayer; every control method returns early while it
     * is null.
     */
    private MediaPlayer mediaPlayer = null;

    protected Timer playbackTimer = null;

    /**
     * Set from the camera list result; preparePlayer parses it into mediaUri.
     */
    private String videoUrl = "";
    /**
     * Set when a camera result arrives and cleared once surfaceCreated starts playback or once
     * playback has started or failed.
     */
    private boolean pendingStart = false;
    private boolean soundOn = false;
    private boolean recording = false;
    /**
     * Random and possibly negative, so file names can look like "mlh-42.jpg".
     */
    private int snapshotSeq = 0;
    private int recordSeq = 0;
    /**
     * Start and end of the chosen range in milliseconds; only their difference is used, to build
     * the duration label and the seek bar maximum.
     */
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Seek bar position in seconds at the last seek; it is added to every reported position and
     * reset to 0 on stop.
     */
    private int seekOffset = 0;


    /**
     * Send message with message id and bundle data
     *
     * @param what
     * @param data
     */
    private void sendMessageWithData(int what, Bundle data) {
        // A null bundle drops the message altogether.
        if (data == null) {
            return;
        }
        Message msg = new Message();
        msg.what = what;
        msg.setData(data);
        // Messages sent before onCreate has made the handler are dropped.
        if (null != handler) {
            handler.sendMessage(msg);
        }
    }

    /**
     * Seek to a position of the current URI.
     *
     * @param iPos
     */
    private synchronized void seekTo(long iPos) {
        try {
            if (null == mediaPlayer) {
                return;
            }
            mediaPlayer.seekToUri(iPos, mediaUri);
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        } catch (DNetSDKException e) {
            e.printStackTrace();
        }
    }

    /**
     * Slows playback down.
     */
    private void playSlower() {
        // Errors from the player are printed and the speed change is skipped.
        if (mediaPlayer == null)
            return;
        try {
            mediaPlayer.slowDown();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        } catch (DNetSDKException e) {
            e.printStackTrace();
        }
    }

    /**
     * Start playback through the new thread.
     */
    private void startPlaybackThread() {
        // Waits for any earlier stop thread to finish, so a new player is not created while the
        // old one is still stopping.
        startThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (stopThread != null) {
                    try {
                        stopThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Only failure is reported here; the "started" message 1 comes later from the
                // player through onMessage.
                if (!preparePlayer()) {
                    sendMessageWhat(msgStartFailed);
                }
            }
        }, "Start Playing Thread");
        if (null != startThread)
            startThread.start();
    }

    /**
     * Turn sound on.
     */
    private void startSound() {
        // The button and soundOn change only after startAudio returns without an exception.
        if (mediaPlayer == null)
            return;
        try {
            mediaPlayer.startAudio();
            audioButton.setButtonOn();
            soundOn = true;
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Start the player.
     *
     * @return
     */
    private boolean preparePlayer() {
        boolean bRet = true;
        // When the existing player reports status 1, it is kept and nothing is restarted.
        if (mediaPlayer != null && mediaPlayer.getStatus() == 1) {
            return true;
        }
        try {
            mediaUri = Uri.parse(videoUrl);
            // Every exception below turns the result into false; this runs on the start thread, so
            // the caller reports failure through the Handler.
            mediaPlayer = MediaPlayerFactory.create(mediaUri);
            // The callback is registered before start, so messages raised while starting still
            // reach onMessage.
            mediaPlayer.setMessageCallback(this);
            mediaPlayer.start(surfaceView);
        } catch (MediaPlayerException e) {
            e.printStackTrace();
            bRet = false;
        } catch (PlayerException e) {
            e.printStackTrace();
            bRet = false;
        } catch (PNetSDKException e) {
            e.printStackTrace();
            bRet = false;
        } catch (DNetSDKException e) {
            e.printStackTrace();
            bRet = false;
        }
        // Logged whether or not the start succeeded.
        CLog.debug(tag, "startPlayer...");
        return bRet;
    }

    /**
     * Start recording
     */
    private void startRecording() {
        if (mediaPlayer == null)
            return;
        // The random number becomes part of the file name, e.g. -42 gives "mlhRecord-42.mp4" in
        // the record directory.
        recordSeq = random.nextInt();
        try {
            mediaPlayer.startRecord(FilePathUtil.getRecordDir().getAbsolutePath(), "mlhRecord" + recordSeq + ".mp4");
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop playback through the new thread.
     */
    private void stopPlaybackThread() {
        // Joins any running start thread first, so the stop acts on the player that start created.
        // msgStopped is posted even when there was no player to stop.
        stopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (startThread != null) {
                    try {
                        startThread.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                stopPlayer();
                sendMessageWhat(msgStopped);
            }
        }, "StopPlayThread");
        if (null != stopThread)
            stopThread.start();
    }

    /**
     * Turn sound off.
     */
    private void stopSound() {
        if (mediaPlayer == null)
            return;
        mediaPlayer.stopAudio();
        audioButton.setButtonOff();
        soundOn = false;
    }

    /**
     * Stop the player
     *
     * @return
     */
    private synchronized boolean stopPlayer() {
        // Returning false when there is nothing to stop lets repeated calls, such as Back followed
        // by onDestroy, do nothing.
        if (null == mediaPlayer) {
            return false;
        }
        // Sound and recording are ended before the player stops, and their flags are cleared, so a
        // later start begins with both off.
        if (soundOn) {
            mediaPlayer.stopAudio();
            soundOn = false;
        }
        if (recording) {
            stopRecording();
            recording = false;
        }
        mediaPlayer.stop();
        // Clearing the field turns every later control call into a no-op until preparePlayer runs
        // again.
        mediaPlayer = null;
        CLog.debug(tag, "stopPlayer...");
        return true;
    }

    /**
     *
     * stop recording
     */
    private void stopRecording() {
        // The recording flag is left as is; toggleRecording and stopPlayer manage it.
        if (mediaPlayer == null)
            return;
        mediaPlayer.stopRecording();
    }

    /**
     * Switch voice
     */
    private void toggleSound() {
        // soundOn decides the direction; it changes only when startSound or stopSound succeeds.
        if (soundOn) {
            stopSound();
        } else {
            startSound();
        }
    }

    /**
     * Screenshot
     */
    private void takeSnapshot() {
        if (mediaPlayer == null)
            return;
        // The shutter sound plays only after capturePicture returns without an exception.
        try {
            snapshotSeq = random.nextInt();
            mediaPlayer.capturePicture(FilePathUtil.getPictureDir().getAbsolutePath(),
                    "mlh" + snapshotSeq + ".jpg");
            AudioPlayUtil.play(this, R.raw.demo_shutter);
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialize handler
     */
    private void initHandler() {
        // Handler(Callback) binds to the looper of the calling thread, which is the UI thread here
        // because onCreate calls it.
        handler = new Handler(this);
    }

    /**
     * @param touchable when true, touch events on the seek bar are consumed.
     */
    private void setSeekBarTouchable(final boolean touchable) {
        if (progressBar == null) {
            return;
        }
        // Each call replaces the previous listener with one fixed to the given flag.
        // onStopTrackingTouch passes true while a seek is in progress, and every state change in
        // handleMessage passes false again.
        progressBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (touchable) {
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Speeds playback up.
     */
    private void playFaster() {
        if (null == mediaPlayer) {
            return;
        }
        // Errors from the player are printed and the speed change is skipped.
        try {
            mediaPlayer.fastForward();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        } catch (DNetSDKException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open CameraList Activity
     */
    private void openCameraList() {
        // Request code 0 is the one handled in onActivityResult. The camera button stays hidden
        // until a cancel, a failure or a stop shows it again.
        Intent intent = new Intent(VodPlayerActivity.this, CameraListActivity.class);
        intent.putExtra(activityNameKey, 1);
        startActivityForResult(intent, 0);
        cameraSelectButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Format time to string
     *
     * @param seconds
     * @return
     */
    private String formatTime(int seconds) {
        // Example: 3725 seconds gives 1 hour, 125 left, 2 minutes and 5 seconds, so the result is
        // "01:02:05"; hours above 99 print more than two digits.
        int hour = seconds / 3600;
        seconds = seconds % 3600;
        int minute = seconds / 60;
        seconds = seconds % 60;
        return String.format("%02d:%02d:%02d", hour, minute, seconds);
    }

    /**
     * Bind views
     */
    private void bindViews() {
        // Registering the holder callback routes surfaceCreated and surfaceDestroyed to this
        // activity.
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(this);
        playButton = findViewById(R.id.playButton);
        snapshotButton = findViewById(R.id.snapshotButton);
        recordButton = findViewById(R.id.recordButton);
        audioButton = findViewById(R.id.audioButton);
        cameraSelectButton = findViewById(R.id.cameraSelectButton);
        loadingBar = findViewById(R.id.loadingBar);
        progressBar = findViewById(R.id.progressBar);
        currentTimeView = findViewById(R.id.currentTime);
        durationView = findViewById(R.id.duration);
        // The seek bar reports drag start and end to onStartTrackingTouch and onStopTrackingTouch.
        progressBar.setOnSeekBarChangeListener(this);
    }

    /**
     * @param msgID ERROR CODE.
     *              Display the error based on the error code.
     */
    private void showErrorToast(int msgID) {
        // For codes 7 and 29, playback is stopped through stopPlaybackThread and a long Toast is
        // made with a fixed text; any other code does nothing.
        switch (msgID) {
            case 7:
                stopPlaybackThread();
                Toast.makeText(VodPlayerActivity.this, "\u94fe\u63a5\u670d\u52a1\u5668\u5931\u8d25", Toast.LENGTH_LONG);
                break;
            case 29:
                stopPlaybackThread();
                Toast.makeText(VodPlayerActivity.this, "DVR\u64cd\u4f5c\u5931\u8d25", Toast.LENGTH_LONG);
                break;
        }
    }

    /**
     * Initialize Random and Handler.
     */
    private void initRandomAndHandler() {
        // Must run in onCreate before any message is sent, since sendMessageWhat drops messages
        // while handler is null.
        random = new Random();
        initHandler();
    }

    /**
     * Adjust screen size
     */
    private void adjustSurfaceSize() {
        // Sizes the surface to the full screen width at a 4:3 ratio, e.g. a width of 1080 gives a
        // height of 810.
        int width = (int) ScreenInfoUtil.getScreenWidth(this);
        int height = (int) (ScreenInfoUtil.getScreenWidth(this) * 3.0F / 4.0);
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.height = height;
        params.width = width;
        surfaceView.setLayoutParams(params);
    }

    /**
     * @return whether the player was paused
     */
    private boolean tryPause() {
        // Any player error counts as a failure, so togglePlayback posts msgPauseFailed and the
        // state stays playing.
        try {
            if (mediaPlayer == null) {
                return false;
            }
            mediaPlayer.pause();
            return true;
        } catch (PlayerException e) {
            e.printStackTrace();
            return false;
        } catch (PNetSDKException e) {
            e.printStackTrace();
            return false;
        } catch (DNetSDKException e) {
            e.printStackTrace();
            return false;
        } catch (MediaPlayerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Starts, pauses or resumes playback depending on the current state.
     */
    private void togglePlayback() {
        // The button stays disabled and the loading bar visible until one of the resulting
        // messages reaches handleMessage, so repeated taps cannot start two operations.
        playButton.setEnabled(false);
        loadingBar.setVisibility(View.VISIBLE);
        if (playState == stateStopped) {
            startPlaybackThread();
        } else if (playState == statePlaying) {
            if (tryPause()) {
                sendMessageWhat(msgPaused);
            } else {
                sendMessageWhat(msgPauseFailed);
            }
        } else if (playState == statePaused) {
            if (tryResume()) {
                sendMessageWhat(msgResumed);
            } else {
                sendMessageWhat(msgResumeFailed);
            }
        }
    }

    /**
     * Set recording
     */
    private void toggleRecording() {
        // stopPlayer reads this flag to end recording when playback stops.
        if (recording) {
            stopRecording();
            recording = false;
        } else {
            startRecording();
            recording = true;
        }
    }

    /**
     * @return whether the player was resumed
     */
    private boolean tryResume() {
        // Any player error counts as a failure, so togglePlayback posts msgResumeFailed and the
        // state stays paused.
        try {
            if (mediaPlayer == null) {
                return false;
            }
            mediaPlayer.resume();
            return true;
        } catch (PlayerException e) {
            e.printStackTrace();
            return false;
        } catch (PNetSDKException e) {
            e.printStackTrace();
            return false;
        } catch (DNetSDKException e) {
            e.printStackTrace();
            return false;
        } catch (MediaPlayerException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * @param msgID Message id.
     *              Send message
     */
    private void sendMessageWhat(int msgID) {
        // Carries only the message id; see sendMessageWithData for messages with a bundle.
        Message msg = new Message();
        msg.what = msgID;
        if (null != handler) {
            handler.sendMessage(msg);
        }
    }

    /**
     * called when message receives.
     *
     * @param msgName
     * @param param1
     * @param param2
     */
    @Override
    public void onMessage(int msgName, int param1, int param2) {
        // Player events are forwarded to the Handler so that views change only in handleMessage.
        // Code 1 is passed on as "started", 101 as the end of playback, and other codes are
        // ignored.
        switch (msgName) {
            case 1:
                //Playback started
                sendMessageWhat(1);
                break;
            case 101:
                sendMessageWhat(msgPlaybackEnded);
                // The timer is stopped at once here, so no position update follows the end
                // message.
                if (playbackTimer != null) {
                    playbackTimer.stop();
                }
                break;
        }
    }

    /**
     * @param msg Message posted to the handler; updates the UI.
     * @return
     */
    @Override
    public boolean handleMessage(Message msg) {
        // Returns false, which also lets the Handler's own handleMessage run; a plain Handler does
        // nothing there.
        switch (msg.what) {
            case 1:
                //Playback started
                playButton.setButtonOn();
                playState = statePlaying;
                cameraSelectButton.setVisibility(View.INVISIBLE);
                loadingBar.setVisibility(View.INVISIBLE);
                pendingStart = false;
                playButton.setEnabled(true);
                // A new timer is made on every start. Its first update comes after 1000 ms, and
                // UpdatePlaybackTimeTask resumes it after each tick.
                playbackTimer = new Timer();
                playbackTimer.schedule(new UpdatePlaybackTimeTask(), 1000);
                setSeekBarTouchable(false);
                break;
            // Shows the camera button again so that another source can be picked.
            case msgStartFailed:
                playButton.setButtonOff();
                playState = stateStopped;
                loadingBar.setVisibility(View.INVISIBLE);
                cameraSelectButton.setVisibility(View.VISIBLE);
                pendingStart = false;
                playButton.setEnabled(true);
                setSeekBarTouchable(false);
                break;
            // Resets the views, the seek offset and the timer after the stop thread has finished.
            case msgStopped:
                playButton.setButtonOff();
                playState = stateStopped;
                cameraSelectButton.setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.INVISIBLE);
                audioButton.setButtonOff();
                playButton.setEnabled(true);
                currentTimeView.setText("00:00:00");
                progressBar.setProgress(0);
                seekOffset = 0;
                if (playbackTimer != null) {
                    playbackTimer.stop();
                    playbackTimer = null;
                }
                break;
            case msgPlaybackPosChanged:
                Bundle data = msg.getData();
                if (null != data) {
                    // Seconds, the same unit as the seek bar maximum set in onActivityResult.
                    int nPos = data.getInt("PlaybackPos");
                    progressBar.setProgress(nPos);
                    currentTimeView.setText(formatTime(nPos));
                }
                break;
            case msgPlaybackEnded:
                // The stop runs on its own thread, and the msgStopped it posts then resets the
                // views.
                stopPlaybackThread();
                if (playbackTimer != null) {
                    playbackTimer.stop();
                    playbackTimer = null;
                }
                break;
            case msgPauseFailed:
            // A failed pause and a successful resume both leave the player playing.
            case msgResumed:
                playButton.setButtonOn();
                playState = statePlaying;
                loadingBar.setVisibility(View.INVISIBLE);
                playButton.setEnabled(true);
                setSeekBarTouchable(false);
                break;
            case msgPaused:
            // A successful pause and a failed resume both leave the player paused.
            case msgResumeFailed:
                playButton.setButtonOff();
                playState = statePaused;
                loadingBar.setVisibility(View.INVISIBLE);
                playButton.setEnabled(true);
                setSeekBarTouchable(false);
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                // Only a non-cancelled result from the camera list (request code 0) changes state.
                // On a cancel the loading bar is left as it was and the camera can be chosen again.
                if (resultCode == RESULT_CANCELED) {
                    cameraSelectButton.setVisibility(View.VISIBLE);
                    return;
                }
                loadingBar.setVisibility(View.VISIBLE);
                if (data == null) {
                    CLog.debug(tag, "onActivityResult: data is null!");
                    sendMessageWhat(msgStartFailed);
                    return;
                }
                String cameraInfo = data.getStringExtra(cameraInfoKey);
                if (cameraInfo == null || cameraInfo.equals("")) {
                    sendMessageWhat(msgStartFailed);
                    return;
                }
                // Example: 0 and 3,725,000 ms give hour 1, minute 125,000 / 60,000 = 2 and second
                // 5,000 / 1000 = 5, so the label reads "01:02:05" and the seek bar maximum is
                // 3725.
                startTime = data.getLongExtra("StartTime", 0);
                endTime = data.getLongExtra("EndTime", 0);
                int hour = (int) ((endTime - startTime) / (60 * 60 * 1000));
                int minute = (int) ((endTime - startTime) % (60 * 60 * 1000) / (60 * 1000));
                int second = (int) (endTime - startTime - hour * 3600 * 1000 - minute * 60 * 1000) / 1000;
                String sHour = String.format("%02d", hour);
                String sMinute = String.format("%02d", minute);
                String sSecond = String.format("%02d", second);
                String strDuration = sHour + ":" + sMinute + ":" + sSecond;

                videoUrl = cameraInfo;
                // Math.abs keeps the maximum non-negative when the end precedes the start.
                int max = (int) Math.abs((endTime - startTime) / 1000);
                progressBar.setMax(max);
                durationView.setText(strDuration);
                // Playback itself starts in surfaceCreated, which checks this flag.
                pendingStart = true;
                break;
        }

    }

    @Override
    public void onClick(View v) {
        // rewindButton maps to playSlower and stepPlayButton to playFaster; ids not listed are
        // ignored.
        switch (v.getId()) {
            case R.id.playButton:
                togglePlayback();
                break;
            case R.id.snapshotButton:
                takeSnapshot();
                break;
            case R.id.audioButton:
                toggleSound();
                break;
            case R.id.recordButton:
                toggleRecording();
                break;
            case R.id.cameraSelectButton:
                openCameraList();
                break;
            case R.id.rewindButton:
                playSlower();
                break;
            case R.id.stepPlayButton:
                playFaster();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before the surface is resized, and the Handler is
        // created on this UI thread.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_vod);
        bindViews();
        adjustSurfaceSize();
        initRandomAndHandler();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back the player is stopped and the screen closed; returning false leaves the key
        // event unconsumed for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            stopPlaybackThread();
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // A screen closed other than by Back (rotation, the system) stops its player too; the
        // stopped message then stops the timer.
        stopPlaybackThread();
        super.onDestroy();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        if (playbackTimer != null) {
            playbackTimer.stop();
            playbackTimer = null;
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // A seek without a player is ignored, and the loading bar stays as it was.
        if (mediaPlayer == null || seekBar == null) {
            return;
        }
        loadingBar.setVisibility(View.VISIBLE);
        // Stored so that later position updates count from the seek point.
        seekOffset = seekBar.getProgress();
        setSeekBarTouchable(true);
        // Progress is in seconds and the player takes milliseconds, e.g. 90 becomes 90000.
        final long pos = seekBar.getProgress() * 1000;
        //Before seeking, turn sound off first.
        stopSound();
        //Then stop recording.
        stopRecording();
        // The seek runs off the UI thread, since seekTo is synchronized with stopPlayer and may
        // wait for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                seekTo(pos);
            }
        }, "LocalTimeThread").start();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only pendingStart triggers a new start; otherwise an existing player is attached to the
        // new surface.
        if (null == surfaceHolder) {
            return;
        }
        if (pendingStart) {
            startPlaybackThread();
            pendingStart = false;
        } else {
            if (null == mediaPlayer) {
                return;
            }
            try {
                mediaPlayer.setDisplaySurface(surfaceHolder);
            } catch (PlayerException e) {
                e.printStackTrace();
            } catch (MediaPlayerException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (null == mediaPlayer) {
            return;
        }
        mediaPlayer.pauseDisplay();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
    }
}
