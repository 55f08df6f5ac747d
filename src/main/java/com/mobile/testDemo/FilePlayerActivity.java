/*
 * Plays one local video file in a full-screen screen with play/pause, stop, sound, snapshot,
 * record, slow-play and seek controls. onCreate sets the layout, reads the screen width, creates
 * the player and only then binds the views and registers the surface callback, so surface events
 * always find the player already created or known to have failed. Once playback starts, a daemon
 * timer reads the player position every second and posts what=0 messages to a handler, which
 * updates the seek bar and elapsed time. The player's end-of-playback message is posted as what=1
 * and leads to stopPlayback. playState follows the player's status and is changed by the pause,
 * resume, start and stop helpers and by the surface lifecycle.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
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
import com.pribevan.main.R;

import java.util.Calendar;
import java.util.TimerTask;

public class FilePlayerActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback,
        MediaPlayerMessageCallback, SeekBar.OnSeekBarChangeListener {
    private final String logTag = "FilePlayerActivity";

    /**
     * Shown in both time views before playback starts and again after resetControls.
     */
    private final String defaultTimeText = "00:00:00";

    private final int statePlaying = 1;

    private final int stateIdle = 0;

    /**
     * Has the value 0, the same as stateIdle, so togglePlayback treats a stopped player like an
     * idle one and starts it again.
     */
    private final int stateStopped = 0;

    /**
     * Has the value 1, the same as statePlaying.
     */
    private final int stateStarting = 1;

    private final int statePaused = 2;

    private final int seekIntervalMs = 1000;

    private final int sleepDelayMs = 500;

    /**
     * Holds 0, 1 or 2 as set by the helpers below; togglePlayback overwrites it with the player's
     * own status before it branches.
     */
    private int playState = 0;

    /**
     * Read from the player in startPlayback and used both as the seek bar maximum and as the total
     * time, which formatTime reads as a number of seconds.
     */
    private long durationMs = 0;

    private float screenDensity = 0.0f;

    private int screenWidth = 0;

    private int screenHeight = 0;

    private SurfaceView surfaceView = null;

    private ImageButton playButton, soundButton, captureButton, recordButton, slowButton, stopButton, pauseButton;

    private TextView currentTimeView, totalTimeView;

    private RelativeLayout videoContainer, controlLayout;

    private SeekBar progressSeekBar;

    /**
     * The timer is static, so every instance shares it. startProgressTimer cancels the old timer
     * before it makes a new one, so only one timer fires at a time.
     */
    private static java.util.Timer progressTimer;

    private MediaPlayer mediaPlayer = null;

    /**
     * Created when the activity is constructed, so it handles messages on that thread's looper,
     * and the timer thread and player callback reach the views only through it.
     */
    private Handler messageHandler = new MyHandler();

    private Toast toast = null;

    private boolean soundOn = false;

    private TimerTask progressTimerTask;

    private boolean logEnabled = true;

    /**
     * The order matters: bindViews needs the layout from setContentView and the width from
     * readDisplayMetrics.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_file_player);
        setFullScreen();
        readDisplayMetrics();
        initPlayer();
        bindViews();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.tormenix.push.R.id.demo_file_play:
                togglePlayback();
                break;

            case com.tormenix.push.R.id.demo_file_pause:
                pausePlayback();
                break;

            case com.tormenix.push.R.id.demo_file_sound:
                toggleSound();
                break;

            case com.tormenix.push.R.id.demo_file_capture:
                takeSnapshot();
                break;

            case com.tormenix.push.R.id.demo_file_record:
                startRecording();
                break;

            case com.tormenix.push.R.id.demo_file_slow:
                playSlower();
                break;

            case com.tormenix.push.R.id.demo_file_stop:
                stopPlayback();
                break;

            default:
                break;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the position timer while the thumb is dragged, so timer updates do not move it
        // under the finger.
        cancelTimers();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int current, max;
        long position;

        current = progressSeekBar.getProgress();
        max = progressSeekBar.getMax();

        // The seek bar maximum is durationMs, so the fraction maps back to the same units: with
        // durationMs 120, max 120 and progress 30, position is 120 * 0.25 = 30. A duration of 0
        // gives position 0.
        position = (long) (durationMs * ((float) current / max));
        if (null == mediaPlayer) {
            return;
        }

        if (null == seekBar) {
            return;
        }

        // A paused player is resumed first; resumePlayback also starts the timer, which is started
        // again below.
        if (statePaused == mediaPlayer.getStatus()) {
            resumePlayback();
        }

        try {
            // The position is multiplied by 1000 before it is passed to seekTo; exceptions from
            // seeking are printed and the method continues.
            mediaPlayer.seekTo(position * 1000);
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        } catch (DNetSDKException e) {
            e.printStackTrace();
        }

        // Blocks the calling thread for sleepDelayMs (500 ms) before the timer restarts, and the
        // timer's first tick runs at once.
        SystemClock.sleep(sleepDelayMs);

        startProgressTimer();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (null == holder) {
            if (logEnabled) {
                Log.e(logTag, "surfaceCreated fail, holder is null !");
            }
            return;
        }

        if (null == mediaPlayer) {
            if (logEnabled) {
                Log.e(logTag, "surfaceCreated fail, mMediaPlayer is null !");
            }
            return;
        }

        // A surface destroyed during playback leaves playState at statePaused, so a new surface
        // resumes playback before it is attached to the player.
        if (statePaused == playState) {
            resumePlayback();
        }

        try {
            mediaPlayer.setDisplaySurface(holder);
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Losing the surface pauses playback, which also stops the timer and sets playState to
        // statePaused, and then pauses the player's display.
        if (null != mediaPlayer) {
            pausePlayback();
            mediaPlayer.pauseDisplay();
        }
    }

    @Override
    public void onMessage(int param1, int param2, int param3) {
        // message 1 marks the end of playback
        if (1 == param1) {
            // The callback does not touch views itself; it posts what=1 so the handler calls
            // stopPlayback on its own thread.
            sendProgressMessage(1, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            closePlayer();
        }

        // Returns false for every key, Back included, so the default key handling still runs after
        // closePlayer.
        return false;
    }

    @Override
    protected void onDestroy() {
        // A screen closed other than by Back (rotation, the system) stops its timer and player too.
        cancelTimers();
        if (null != mediaPlayer) {
            mediaPlayer.stop();
        }
        super.onDestroy();
    }

    private void takeSnapshot() {
        String pictureName;

        if (null == mediaPlayer) {
            return;
        }

        // The returned name is a timestamp with a suffix; a null name skips the capture.
        pictureName = buildPictureName();
        if (null == pictureName) {
            return;
        }

        try {
            // The shutter sound and the toast come after capturePicture in the same try block, so
            // they are skipped when the capture throws.
            mediaPlayer.capturePicture(FilePathUtil.getPictureDir().getAbsolutePath(), pictureName);
            AudioPlayUtil.play(this, R.raw.demo_shutter);
            showToast(com.pribevan.mvp.R.string.demo_capture_saved);
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    private void stopPlayback() {
        if (null == mediaPlayer) {
            if (logEnabled) {
                Log.e(logTag, "handleStop() fail, mMediaPlayer is null !");
            }
            return;
        }

        // The timer is cancelled before the player stops, so no tick reads a position from a
        // stopped player; resetControls then restores the idle views.
        cancelTimers();
        mediaPlayer.stop();
        playState = stateStopped;

        resetControls();
    }

    private void startPlayback() {
        if (null == surfaceView) {
            return;
        }

        try {
            // Exceptions from start are printed, and the method goes on to update the buttons,
            // duration and timer.
            mediaPlayer.start(surfaceView);
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        } catch (DNetSDKException e) {
            e.printStackTrace();
        }

        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);

        try {
            mediaPlayer.setMessageCallback(this);
            // The callback is registered only after start returns.
            durationMs = mediaPlayer.getDuration();
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }

        String curTime = formatTime((int) durationMs);
        totalTimeView.setText(curTime);

        // Seek bar progress and the position from the timer share these units, so the thumb
        // reaches the end when the position equals the duration.
        progressSeekBar.setMax((int) durationMs);

        startProgressTimer();

        playState = statePlaying;
    }

    private void closePlayer() {
        cancelTimers();
        if (null != mediaPlayer) {
            mediaPlayer.stop();
        }
        resetControls();

        // Ends the activity; onDestroy then cancels timers and stops the player a second time, and
        // both steps do nothing new at that point.
        finish();
    }

    private void initPlayer() {
        Uri uri = Uri.parse("file:///mnt/sdcard/player/20121029/no_voice_one.mp4");
        try {
            // If creation throws, mediaPlayer stays null, and the handlers that check for null
            // return early.
            mediaPlayer = MediaPlayerFactory.create(uri);

            Log.e(logTag, "mMediaPlayer is " + mediaPlayer);

        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    private void readDisplayMetrics() {
        DisplayMetrics metric = new DisplayMetrics();
        // Only screenWidth is used later, for the video area size; height and density are only
        // printed.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenDensity = metric.density;
        screenHeight = metric.heightPixels;
        screenWidth = metric.widthPixels;

        System.out.println(screenWidth);
        System.out.println(screenHeight);
        System.out.println(screenDensity);
    }

    private void togglePlayback() {
        if (null == mediaPlayer) {
            return;
        }

        // Branches on the player's status, not on the stored playState; any status other than 0, 1
        // or 2 does nothing.
        playState = mediaPlayer.getStatus();
        switch (playState) {
            case stateIdle:
                startPlayback();
                break;

            case statePlaying:
                pausePlayback();
                break;

            case statePaused:
                resumePlayback();
                break;

            default:
                break;
        }
    }

    private void setFullScreen() {
        // Sets full screen and removes the flag that would prevent it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    private void pausePlayback() {
        try {
            mediaPlayer.pause();
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        } catch (DNetSDKException e) {
            e.printStackTrace();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }

        // The timer is cancelled even when pause throws, so the progress views stop updating.
        cancelTimers();

        playButton.setBackgroundResource(cn.ucloud.unvs.R.drawable.demo_play_resume);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);

        playState = statePaused;
    }

    private void resumePlayback() {
        try {
            mediaPlayer.resume();
        } catch (PlayerException e) {
            e.printStackTrace();
        } catch (PNetSDKException e) {
            e.printStackTrace();
        } catch (DNetSDKException e) {
            e.printStackTrace();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }

        // Restarts the one-second timer; startProgressTimer cancels any timer that is still
        // running first.
        startProgressTimer();

        playButton.setVisibility(View.INVISIBLE);
        pauseButton.setVisibility(View.VISIBLE);

        playState = statePlaying;
    }

    private void playSlower() {
        // Slow play is sent only while the player reports statePlaying.
        if (null == mediaPlayer || statePlaying != mediaPlayer.getStatus()) {
            return;
        }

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

    private void toggleSound() {
        if (null == mediaPlayer) {
            return;
        }

        if (statePlaying != mediaPlayer.getStatus()) {
            return;
        }

        // The audio calls only run while the player reports statePlaying. soundOn alternates on
        // each press and picks the button image.
        if (soundOn) {
            mediaPlayer.stopAudio();
            soundButton.setBackgroundResource(R.drawable.demo_sound_off);
            soundOn = false;
        } else {
            try {
                mediaPlayer.startAudio();
            } catch (PlayerException e) {
                e.printStackTrace();
            } catch (MediaPlayerException e) {
                e.printStackTrace();
            }
            soundButton.setBackgroundResource(com.ads.adscore.R.drawable.demo_sound_on);
            soundOn = true;
        }
    }

    private void bindViews() {
        surfaceView = this.findViewById(R.id.demo_file_surface);
        // Registers this activity for surface events; surfaceCreated and surfaceDestroyed then
        // drive the display and the pause/resume state.
        surfaceView.getHolder().addCallback(this);

        playButton = this.findViewById(com.tormenix.push.R.id.demo_file_play);
        pauseButton = this.findViewById(com.tormenix.push.R.id.demo_file_pause);
        // Play and pause share one place on screen: pause is hidden until playback starts, and the
        // helpers below switch which one is visible.
        pauseButton.setVisibility(View.INVISIBLE);
        pauseButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        soundButton = this
                .findViewById(com.tormenix.push.R.id.demo_file_sound);
        soundButton.setOnClickListener(this);

        captureButton = this
                .findViewById(com.tormenix.push.R.id.demo_file_capture);
        captureButton.setOnClickListener(this);

        recordButton = this.findViewById(com.tormenix.push.R.id.demo_file_record);
        recordButton.setOnClickListener(this);

        slowButton = this
                .findViewById(com.tormenix.push.R.id.demo_file_slow);
        slowButton.setOnClickListener(this);

        stopButton = this
                .findViewById(com.tormenix.push.R.id.demo_file_stop);
        stopButton.setOnClickListener(this);

        totalTimeView = this
                .findViewById(com.tormenix.push.R.id.demo_file_total_time);
        currentTimeView = this.findViewById(com.tormenix.push.R.id.demo_file_current_time);

        progressSeekBar = this.findViewById(com.tormenix.push.R.id.demo_file_seek);
        progressSeekBar.setOnSeekBarChangeListener(this);

        // 获取两个layout，并根据屏幕尺寸进行定义其大小
        videoContainer = this.findViewById(R.id.demo_file_video);
        controlLayout = this.findViewById(com.dtf.face.nfc.R.id.demo_file_controls);

        // The video area is full width with a 4:3 height, for example 1080 px wide gives 1080 * 3
        // / 4 = 810 px high.
        RelativeLayout.LayoutParams videoParams = new RelativeLayout.LayoutParams(screenWidth,
                screenWidth * 3 / 4);

        videoContainer.setLayoutParams(videoParams);

        controlLayout.setGravity(Gravity.CENTER);

        totalTimeView.setText(defaultTimeText);
        currentTimeView.setText(defaultTimeText);
    }

    private void startRecording() {
        // Recording starts only while the player reports statePlaying.
        if (null == mediaPlayer || mediaPlayer.getStatus() != statePlaying) {
            return;
        }

        try {
            mediaPlayer.startRecord();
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

    private String buildPictureName() {
        Calendar calendar = Calendar.getInstance();
        if (null == calendar) {
            Log.e(logTag, "getPictureName, calendar is null");
            return null;
        }

        // Gives 17 digits: four for the year, two each for month, day, hour, minute and second,
        // and three for milliseconds; MONTH counts from 0, so 1 is added.
        String fileName = String.format("%04d%02d%02d%02d%02d%02d%03d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND));
        // A fixed suffix ending in .jpg follows the digits, so two captures in the same
        // millisecond get the same name.
        fileName += "\u7b28\u7b28007.jpg";
        return fileName;
    }

    private void startProgressTimer() {
        cancelTimers();
        // A daemon timer thread does not keep the process alive on its own.
        progressTimer = new java.util.Timer(true);

        progressTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread; if getPosition throws, position stays 0 and 0 is still
                // posted as the current time.
                if (mediaPlayer != null) {
                    long position = 0;
                    try {
                        position = mediaPlayer.getPosition();
                    } catch (MediaPlayerException e) {
                        e.printStackTrace();
                    } catch (PlayerException e) {
                        e.printStackTrace();
                    }
                    sendProgressMessage(0, position);
                }
            }
        };

        if (progressTimerTask == null) {
            if (logEnabled) {
                Log.e(logTag, "mTimerTask is " + progressTimerTask);
            }

            return;
        }

        // The first run is immediate, then one runs every 1000 ms until cancelTimers.
        progressTimer.schedule(progressTimerTask, 0, 1000);
    }

    private void showToast(int id) {
        // One Toast is kept and reused: the first call creates it centered, later calls only
        // change its text, so repeated captures update the same toast.
        if (null == toast) {
            toast = Toast.makeText(this, getString(id), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        } else {
            toast.setText(id);
        }

        toast.show();
    }

    /**
     * Both the timer and its task are cancelled and set to null, so a second call finds nothing to
     * cancel.
     */
    private void cancelTimers() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
    }

    private String formatTime(int seconds) {
        int hour = 0;
        int min = 0;
        int second = 0;

        // Splits a count of seconds: 3725 gives hour 1, min (3725 - 3600) / 60 = 2, second 125 -
        // 120 = 5, shown as 01:02:05.
        hour = seconds / 3600;
        min = (seconds - (hour * 3600)) / 60;
        second = (seconds - (hour * 3600)) - min * 60;

        String text = String.format("%02d:%02d:%02d", hour, min, second);
        return text;
    }

    private void resetControls() {
        // Returns the views to their state before playback: zero progress, 00:00:00 times,
        // sound-off image, and play shown with pause hidden.
        progressSeekBar.setProgress(0);
        currentTimeView.setText(defaultTimeText);
        totalTimeView.setText(defaultTimeText);

        soundButton.setBackgroundResource(R.drawable.demo_sound_off);
        playButton.setBackgroundResource(cn.ucloud.unvs.R.drawable.demo_play);
        playButton.setVisibility(View.VISIBLE);
        pauseButton.setVisibility(View.INVISIBLE);
    }

    /**
     * An inner class, so handleMessage can call this activity's private methods.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // 0: progress update, 1: playback ended
            switch (msg.what) {
                case 0:
                    updateProgress(msg);
                    break;

                case 1:
                    onPlaybackCompleted();
                    break;

                default:
                    break;
            }
        }
    }

    private void updateProgress(Message msg) {
        // arg1 holds the position from the timer, used as both the seek bar progress and the
        // seconds passed to formatTime.
        String time = formatTime(msg.arg1);
        currentTimeView.setText(time);
        progressSeekBar.setProgress(msg.arg1);
    }

    private void onPlaybackCompleted() {
        // Playback end follows the same path as the stop button, so the timer stops and the
        // controls reset.
        stopPlayback();
    }

    private void sendProgressMessage(int what, long position) {
        Message msg = new Message();
        msg.what = what;
        // The position is narrowed to int here, since Message carries only int arguments.
        msg.arg1 = (int) position;

        if (null != messageHandler) {
            messageHandler.sendMessage(msg);
        }
    }
}
