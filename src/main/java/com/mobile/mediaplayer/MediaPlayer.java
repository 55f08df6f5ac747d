/*
 * Defines the player API shared by the players MediaPlayerFactory returns. Capture, start, stop,
 * status, byte count, audio, speed steps, pause, resume and the message callback are abstract; the
 * rest do nothing or return 0 or null by default, so a subclass overrides only what it supports.
 * Callers get an instance from MediaPlayerFactory.create, drive it through start or startWithUri,
 * then call stop.
 */
package com.mobile.mediaplayer;

import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;

import java.io.File;
import java.util.Calendar;

public abstract class MediaPlayer {
	
	/**
	 * State and mode constants; Live's getStatus returns 1 or 0 instead of these values.
	 */
	public static final int STATE_PLAYING = 100;
	public static final int STATE_PAUSED = 101;
	public static final int MODE_LIVE = 1;
	public static final int MODE_PLAYBACK = 2;

	public void stopRecording() {}

    public abstract void capturePicture(String folderPath, String fileName) throws PlayerException, MediaPlayerException;
    
    /**
     * Returns null by default, so callers must allow for no file when a subclass has no thumbnail
     * support.
     */
    public File captureThumbnail(String folderPath, String fileName) throws PlayerException, MediaPlayerException {
    	return null;
    }
    
    public void setDisplaySurface(SurfaceHolder surfaceHolder) throws PlayerException, MediaPlayerException {}
    
    public void pauseDisplay() {}
    
    public abstract void fastForward() throws MediaPlayerException, PlayerException, PNetSDKException, DNetSDKException;
    
    /**
     * Position, current time and duration default to 0 or null for players without a timeline;
     * Live overrides only getCurrentTime.
     */
    public long getPosition() throws PlayerException, MediaPlayerException {
    	return 0;
    }
    
    public Calendar getCurrentTime() throws MediaPlayerException, PlayerException {
    	return null;
    }
    
    protected float getSpeed() throws MediaPlayerException, DNetSDKException, PlayerException {
    	return 0;
    }
    
    public long getDuration() throws MediaPlayerException, PlayerException {
    	return 0;
    }
    
    public abstract int getStatus();
    
    public abstract long getBytesReceived();

    public abstract void pause() throws PlayerException, PNetSDKException, DNetSDKException, MediaPlayerException;

    public abstract void resume() throws PlayerException, PNetSDKException, DNetSDKException, MediaPlayerException;

    public abstract void setMessageCallback(MediaPlayerMessageCallback mediaPlayerMessageCallback) throws MediaPlayerException;

    /**
     * Package-private, unlike its neighbours, so only classes in this package can call or override
     * it.
     */
    void setSpeed(float speed) throws MediaPlayerException, PlayerException {}

    public void seekTo(long seconds) throws MediaPlayerException, PlayerException, PNetSDKException, DNetSDKException {}

    public void seekToUri(long seconds, Uri uri) throws MediaPlayerException, PlayerException, PNetSDKException, DNetSDKException {}
    
    public abstract void slowDown() throws MediaPlayerException, PlayerException, PNetSDKException, DNetSDKException;
    
    public abstract void start(SurfaceView surfaceView) throws MediaPlayerException, PlayerException, PNetSDKException, DNetSDKException;

    public abstract void startWithUri(SurfaceView surfaceView, Uri uri) throws MediaPlayerException, PlayerException, PNetSDKException, DNetSDKException;

    public abstract void startAudio() throws PlayerException, MediaPlayerException;

    /**
     * The no-argument form does nothing here; Live overrides only the folder-and-name form below.
     */
    public void startRecord() throws MediaPlayerException, PlayerException, PNetSDKException, DNetSDKException {}

    public void startRecord(String folderPath, String fileName)
            throws MediaPlayerException {}
    
    public abstract void stop();

    public abstract void stopAudio();
}
