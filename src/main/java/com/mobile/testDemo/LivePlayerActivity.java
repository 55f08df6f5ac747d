package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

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
 * The Class LivePlayerActivity.播放页面
 */
public class LivePlayerActivity extends Activity implements View.OnClickListener,
        SurfaceHolder.Callback, Handler.Callback, MediaPlayerMessageCallback {
    
    /** The Constant activityNameKey. */
    public final static String activityNameKey = "ActivityName";
    
    /** The tag. */
    private final String tag = LivePlayerActivity.class.getSimpleName();
    
    /** Message code posted when opening the player fails. */
    private final int msgOpenFailed = 2;
    
    /** Message code posted after the player has been released. */
    private final int msgReleased = 3;
    
    /** The surface view. */
    private SurfaceView surfaceView = null;
    
    /** The sound button. */
    private SwitchButton soundButton = null;
    
    /** The connect button. */
    private SwitchButton connectButton = null;
    
    /** The record button. */
    private Button recordButton = null;
    
    /** The snapshot button. */
    private Button snapshotButton = null;
    
    /** The camera select button. */
    private ImageButton cameraSelectButton = null;
    
    /** Whether the sound is on. */
    private boolean soundOn = false;
    
    /** The is connected. */
    private boolean isConnected = false;
    
    /** The is recording. */
    private boolean isRecording = false;
    
    /** The current uri. */
    private Uri currentUri = null;
    
    /** The snapshot id. */
    private int snapshotId = 0;
    
    /** The record id. */
    private int recordId = 0;
    
    /** The random. */
    private Random random = null;
    
    /** The media player. */
    private MediaPlayer mediaPlayer = null;
    
    /** Request code and extra value used when opening the camera list. */
    private final int initialState = 0x00;
    
    /** The camera info key. */
    private final String cameraInfoKey = "CameraInfo";
    
    /** The has source url. */
    private boolean hasSourceUrl = false;
    
    /** The source url. */
    private String sourceUrl = "";
    
    /** The handler. */
    private Handler handler = null;
    
    /** The progress bar. */
    private ProgressBar progressBar = null;
    
    /** The start thread. */
    private Thread startThread = null;
    
    /** The stop thread. */
    private Thread stopThread = null;

    /**
     * Toggle sound.
     */
    private void toggleSound() {
        // soundOn starts false, so the first press calls startSound.
        if (soundOn) {
            stopSound();
        }
        else {
            startSound();
        }
    }

    /**
     * Take snapshot.
     *
     * @return always false
     */
    private synchronized boolean takeSnapshot() {
        if (null == mediaPlayer) {
            return false;
        }
        try {
            // nextInt can be negative, which gives names such as mlh-42.jpg.
            snapshotId = random.nextInt();
            mediaPlayer.capturePicture(FilePathUtil.getPictureDirectory()
                    .getAbsolutePath(), "mlh" + snapshotId + ".jpg");
            AudioPlayUtil.play(this, R.raw.demo_shutter);
        }
        catch (PlayerException e) {
            e.printStackTrace();
        }
        catch (MediaPlayerException e) {
            e.printStackTrace();
        }
        // The result is false on every path, and onClick ignores it.
        return false;
    }

    /**
     * Inits the handler.
     */
    private void initHandler() {
        handler = new Handler(this);
    }

    /**
     * Open camera list.
     */
    private void openCameraList() {
        Intent intent = new Intent(this, CameraListActivity.class);
        // The same value is used as the extra and as the request code, and onActivityResult
        // matches on that request code.
        intent.putExtra(activityNameKey, initialState);
        startActivityForResult(intent, initialState);
        // The button stays hidden until handleMessage shows it again after a failed open or a
        // release. A successful connect keeps it hidden.
        cameraSelectButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Bind views.
     */
    private void bindViews() {
        surfaceView = findViewById(com.tormenix.push.R.id.demo_live_surface);
        // Registering here lets surfaceCreated open the player when a source URL is pending.
        surfaceView.getHolder().addCallback(this);
        connectButton = findViewById(com.tormenix.push.R.id.demo_live_connect);
        snapshotButton = findViewById(com.tormenix.push.R.id.demo_live_snapshot);
        recordButton = findViewById(com.tormenix.push.R.id.demo_live_record);
        soundButton = findViewById(com.tormenix.push.R.id.demo_live_sound);
        cameraSelectButton = findViewById(com.tormenix.push.R.id.demo_live_camera);
        progressBar = findViewById(com.tormenix.push.R.id.demo_live_progress);
    }

    /**
     * Inits the state.
     */
    private void initState() {
        random = new Random();
        initHandler();
    }

    /**
     * Adjust surface size.
     */
    private void adjustSurfaceSize() {
        int width = (int) ScreenInfoUtil.getScreenWidth(this);
        // Height is three quarters of the width, giving a 4:3 box. The product is computed as a
        // double and then truncated, so a width of 1081 gives 810.75, stored as 810.
        int height = (int) (ScreenInfoUtil.getScreenWidth(this) * 3 / (double) 4);
        ViewGroup.LayoutParams viewParams = surfaceView.getLayoutParams();
        viewParams.height = height;
        viewParams.width = width;
        surfaceView.setLayoutParams(viewParams);
    }

    /**
     * Toggle connection.
     */
    private void toggleConnection() {
        // The button stays disabled until handleMessage re-enables it after a connect message, a
        // failed open or a release. This keeps a second press from starting another thread
        // mid-transition.
        connectButton.setEnabled(false);
        if (isConnected) {
            progressBar.setVisibility(View.VISIBLE);
            // isConnected turns true only when the player calls onMessage, not when the open call
            // returns.
            stopPlayThread();
        }
        else {
            cameraSelectButton.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            startPlayThread();
        }
    }

    /**
     * Toggle record.
     */
    private void toggleRecord() {
        if (isRecording) {
            // isRecording changes only if the call returns without an exception, so after a
            // failure the same toggle can be tried again.
            try {
                stopRecord();
                isRecording = false;
            }
            catch (MediaPlayerException e) {
                e.printStackTrace();
            }
        }
        else {
            try {
                startRecord();
                isRecording = true;
            }
            catch (MediaPlayerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Post message.
     *
     * @param what the message code
     */
    private void postMessage(int what) {
        // postMessage is called from worker threads and from the player callback. The handler was
        // created in onCreate on the main thread, so handleMessage runs there and may touch views.
        // Before initState runs, the message is dropped.
        Message message = new Message();
        message.what = what;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * Start play thread.
     */
    private void startPlayThread() {
        // A successful open posts nothing here, because the connect message comes from onMessage.
        // Only a failure posts msgOpenFailed.
        startThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits for an earlier release to finish before opening, so a quick disconnect
                    // then connect cannot open while the old player is still being stopped. join
                    // returns at once if that thread has already ended.
                    if(stopThread != null)
                    {
                            stopThread.join();
                    }
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (!openPlayer()) {
                    postMessage(msgOpenFailed);
                }
            }

        }, "Start Playing Thread");
        if (startThread != null) {
            startThread.start();
        }
    }

    /**
     * Start sound.
     */
    private synchronized void startSound() {
        if (null == mediaPlayer) {
            return;
        }
        try {
            mediaPlayer.startAudio();
            soundButton.setButtonOn();
            soundOn = true;
        }
        catch (PlayerException e) {
            e.printStackTrace();
        }
        catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open player.
     *
     * @return true, if successful
     */
    private boolean openPlayer() {
        // A player already at status 1 is kept, and true is returned without creating another.
        if (null != mediaPlayer && mediaPlayer.getStatus() == 1) {
            return true;
        }
        try {
            currentUri = Uri.parse(sourceUrl);
            // The field is assigned before start. If start throws, the unstarted player stays in
            // the field and false is returned.
            mediaPlayer = MediaPlayerFactory.create(currentUri);
            mediaPlayer.setMessageCallback(this);
            mediaPlayer.start(surfaceView);
            return true;
        }
        catch (MediaPlayerException e) {
            e.printStackTrace();
        }
        
        catch (PlayerException e) {
            e.printStackTrace();
        }
        catch (PNetSDKException e) {
            e.printStackTrace();
        }
        catch (DNetSDKException e) {
            e.printStackTrace();
        }
        
        return false;
    }

    /**
     * Start record.
     *
     * @throws MediaPlayerException the media player exception
     */
    private synchronized void startRecord() throws MediaPlayerException {
        if (null == mediaPlayer) {
            return;
        }
        recordId = random.nextInt();
        mediaPlayer.startRecord(FilePathUtil.getVideoDirectory().getAbsolutePath(),
                "mlhRecord" + recordId + ".mp4");
    }

    /**
     * Stop play thread.
     */
    private void stopPlayThread() {
        // Waits for any opening thread, so release always follows a completed open.
        // msgReleased is posted even when there was no player to release.
        stopThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if(startThread != null)
                        {
                            startThread.join();
                        }
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
                releasePlayer();
                postMessage(msgReleased);

            }

        }, "StopPlayThread");
        if (stopThread != null) {
            stopThread.start();
        }
    }

    /**
     * Stop sound.
     */
    private synchronized void stopSound() {
        if (null == mediaPlayer) {
            return;
        }
        // Only audio is stopped. The player and its connection stay open.
        mediaPlayer.stopAudio();
        soundButton.setButtonOff();
        soundOn = false;
    }

    /**
     * Release player.
     *
     * @return true, if successful
     */
    private synchronized boolean releasePlayer() {
        if (null == mediaPlayer) {
            return false;
        }
        // Audio and recording are stopped before stop(). The field is then cleared, so later calls
        // take their no-player paths.
        if (soundOn) {
            mediaPlayer.stopAudio();
            soundOn = false;
        }
        if (isRecording) {
            try {
                stopRecord();
                isRecording = false;
            }
            catch (MediaPlayerException e) {
                e.printStackTrace();
            }
        }
        mediaPlayer.stop();
        mediaPlayer = null;
        
        return true;
    }

    /**
     * Stop record.
     *
     * @throws MediaPlayerException the media player exception
     */
    private synchronized void stopRecord() throws MediaPlayerException {
        if (null == mediaPlayer) {
            return;
        }
        mediaPlayer.stopRecording();
    }

    /* (non-Javadoc)
     * @see com.mobile.mediaplayer.MediaPlayerMessageCallback#onMessage(int, int, int)
     */
    @Override
    public void onMessage(int arg1, int arg2, int arg3) {
        // Message code 1: the player is connected
        postMessage(1);
        // Every callback is posted as code 1 whatever its arguments, and arg1 is only logged.
        CLog.log(tag, "message: " + arg1);
    }

    /* (non-Javadoc)
     * @see android.os.Handler.Callback#handleMessage(android.os.Message)
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                connectButton.setButtonOn();
                isConnected = true;
                cameraSelectButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                // Clearing hasSourceUrl makes a later surfaceCreated reattach the surface instead
                // of opening a second player.
                hasSourceUrl = false;
                connectButton.setEnabled(true);
                break;
            case msgOpenFailed:
                connectButton.setButtonOff();
                isConnected = false;
                progressBar.setVisibility(View.GONE);
                cameraSelectButton.setVisibility(View.VISIBLE);
                hasSourceUrl = false;
                connectButton.setEnabled(true);
                break;
            case msgReleased:
                connectButton.setButtonOff();
                isConnected = false;
                cameraSelectButton.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                // releasePlayer has already cleared soundOn, so the sound button is reset to
                // match.
                soundButton.setButtonOff();
                connectButton.setEnabled(true);
                break;
            default:
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onActivityResult(int, int, android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e(tag, "requestCode: " + requestCode + "resultCode: " + resultCode);
        switch (requestCode) {
            case initialState:
                // 0 is Activity.RESULT_CANCELED, so the current source is kept and the camera can be
                // chosen again.
                if (resultCode == 0) {
                    cameraSelectButton.setVisibility(View.VISIBLE);
                    return;
                }
                progressBar.setVisibility(View.VISIBLE);
                if (data != null) {
                    String temp = data.getStringExtra(cameraInfoKey);
                    // A missing or empty extra leaves hasSourceUrl and sourceUrl unchanged.
                    // Playback is started later by surfaceCreated, not here.
                    if (temp != null && !temp.equals("")) {
                        hasSourceUrl = true;
                        sourceUrl = temp;
                    }
                }
                else {
                    Log.e(tag, "onActivityResult: data is null!");
                    return;
                }
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.tormenix.push.R.id.demo_live_camera:
                openCameraList();
                break;
            case com.tormenix.push.R.id.demo_live_sound:
                toggleSound();
                break;
            case com.tormenix.push.R.id.demo_live_connect:
                toggleConnection();
                break;
            case com.tormenix.push.R.id.demo_live_record:
                toggleRecord();
                break;
            case com.tormenix.push.R.id.demo_live_snapshot:
                takeSnapshot();
                break;
            default:
                break;
        }
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.demo_live_player);
        bindViews();
        adjustSurfaceSize();
        initState();
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The release runs on a worker thread, and finish does not wait for it.
            stopPlayThread();
            finish();
        }
        
        return false;
    }

    @Override
    protected void onDestroy() {
        // A screen closed other than by Back (rotation, the system, the recents screen) releases
        // its player too.
        stopPlayThread();
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        if (null == mediaPlayer) {
            return;
        }
        // The player is paused rather than stopped, and surfaceCreated hands it the new surface.
        mediaPlayer.pauseDisplay();
    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder)
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            return;
        }
        // With a pending URL a new player is opened; otherwise an existing player, if any, is
        // moved to the new surface.
        if (hasSourceUrl) {
            startPlayThread();
        }
        else {
            if (null == mediaPlayer) {
                return;
            }
            try {
                mediaPlayer.setDisplaySurface(holder);
            }
            catch (PlayerException e) {
                e.printStackTrace();
            }
            catch (MediaPlayerException e) {
                e.printStackTrace();
            }
        }
    }

    /* (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view.SurfaceHolder, int, int, int)
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }
}
