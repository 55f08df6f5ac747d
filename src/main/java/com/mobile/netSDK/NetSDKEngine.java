package com.mobile.netSDK;

import android.net.Uri;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.PNetSDKException;

/**
 * NetSDK engine interface, extends to implement D series device or P series
 * device playback.
 */
public interface NetSDKEngine {

	/** The state stopped. */
	int STATE_STOPPED = 2;

	/** The real play state. */
	int STATE_REAL_PLAY = 1;

	/**
	 * Start play video.
	 * 
	 * @param url
	 *            video url
	 */
	void startPlay(Uri url) throws DNetSDKException, PNetSDKException;

	/**
	 * Stop play.
	 */
	void stopPlay();

	/**
	 * Opens a time-range playback from parameters carried in the URL.
	 */
	void startPlayback(Uri url) throws DNetSDKException, PNetSDKException;

	void stopPlayback();

	void pausePlayback() throws DNetSDKException, PNetSDKException;

	/**
	 * The timestamp is an offset in milliseconds from the playback start time.
	 */
	void seekPlayback(long timestamp) throws DNetSDKException, PNetSDKException;

	/**
	 * Same as seekPlayback, but first takes new parameters from the URL.
	 */
	void seekPlaybackFromUri(long timestamp, Uri url) throws DNetSDKException, PNetSDKException;

	int getPlaybackPosition()throws DNetSDKException, PNetSDKException;

	void fastForward() throws DNetSDKException, PNetSDKException;
	
	void slowPlayback() throws DNetSDKException, PNetSDKException;

	void resumePlayback() throws DNetSDKException, PNetSDKException;

	/**
	 * Start record.
	 * 
	 * @param folderPath
	 *            the folder path
	 * @param fileName
	 *            the file name
	 * @return true, if start record successfully
	 */
	boolean startRecord(String folderPath, String fileName);

	/**
	 * Stop record.
	 */
	void stopRecord();

	/**
	 * A null callback is ignored, leaving any earlier one in place.
	 */
	void setDataAndMessageCallback(DataAndMessageCallback callback);
}
