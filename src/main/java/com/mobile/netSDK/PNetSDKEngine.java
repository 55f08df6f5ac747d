package com.mobile.netSDK;

import android.net.Uri;
import android.util.Log;

import com.hik.mcrsdk.rtsp.ABS_TIME;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;
import com.mobile.exception.PNetSDKException;
import com.mobile.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class PNetSDKEngine implements NetSDKEngine, RtspClientCallback {
	// Log tag
	private static final String TAG = "PNetSDKEngine";
	// Value of an engine handle that is not set
	private final int mNoHandle = -1;
	// Keys of the URL parameters
	private final String mStartTimeKey = "starttime";
	private final String mEndTimeKey = "endtime";
	private final String mDeviceNameKey = "devicename";
	private final String mDevicePasswordKey = "devicepassword";
	// SDK states
	private final int mLiveState = 0x01;
	private final int mStoppedState = 0x02;
	private final int mPlaybackState = 0x03;
	private final int mIdleState = 0x04;
	// Playback progress values
	private final int mFinishedProgress = 100;
	private final int mZeroProgress = 0;

	/**
	 * Playback start time given by the URL
	 */
	private ABS_TIME mStartTime = null;
	/**
	 * Playback end time given by the URL
	 */
	private ABS_TIME mEndTime = null;
	/**
	 * Device name used for playback
	 */
	private String mDeviceName = "";
	/**
	 * Device password used for playback
	 */
	private String mDevicePassword = "";
	/**
	 * Current SDK state
	 */
	private int mNetSDKState = mIdleState;
	/**
	 * Handle of the RTSP client engine
	 */
	private int mEngineId = mNoHandle;
	/**
	 * Whether recording is running
	 */
	private boolean mRecording = false;
	/**
	 * Playback progress
	 */
	private int mPlaybackProgress = 0;

	private String mUrl = "";
	/**
	 * File the recorded stream is written to
	 */
	private File mRecordFile = null;
	/**
	 * Holds the stream header until recording starts
	 */
	private ByteBuffer mBuffer = null;

	private FileOutputStream mRecordStream = null;
	/**
	 * RTSP client
	 */
	private RtspClient mRtspClient = null;

	private DataAndMessageCallback mCallback = null;

	PNetSDKEngine() {

	}

	/**
	 * Converts milliseconds since the epoch to an ABS_TIME, or null if not positive.
	 * 
	 * @param milliSeconds
	 */
	private ABS_TIME toAbsTime(long milliSeconds) {
		// Non-positive input yields null, so a missing time parameter or an offset that lands at
		// or before the epoch gives no time at all.
		if (milliSeconds <= 0)
			return null;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		ABS_TIME absTime = new ABS_TIME();
		absTime.setYear(calendar.get(Calendar.YEAR));
		// Calendar months are 0-based, so one is added; getTimeAtOffset takes it off again.
		absTime.setMonth(calendar.get(Calendar.MONTH) + 1);
		absTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		absTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		absTime.setMinute(calendar.get(Calendar.MINUTE));
		absTime.setSecond(calendar.get(Calendar.SECOND));
		return absTime;
	}

	/**
	 * Writes received stream data to the record file.
	 * 
	 * @param source
	 * @param byteCount
	 */
	private synchronized boolean writeToRecordFile(byte[] source, int byteCount) {
		if (source == null || byteCount <= 0)
			return false;
		if (mRecordFile == null)
			return false;
		try {
			// The stream is normally already open from flushBufferToFile; it is opened here only
			// if it is still null.
			if (mRecordStream == null)
				mRecordStream = new FileOutputStream(mRecordFile);
			mRecordStream.write(source, 0, byteCount);
			return true;
		} catch (Exception _exp) {
			_exp.printStackTrace();
			return false;
		}
	}

	/**
	 * Writes the buffered stream header to the given file.
	 * 
	 * @param file
	 */
	private boolean flushBufferToFile(File file) {
		// Fails when no type 1 header has arrived yet, so recording cannot start before a header.
		if (file == null || mBuffer == null)
			return false;
		byte[] source = mBuffer.array();
		if (source == null) {
			mBuffer = null;
			return false;
		}
		try {
			// Opening the stream truncates the file made by createRecordFile, so the file starts
			// with the header and later stream data follows it.
			if (mRecordStream == null)
				mRecordStream = new FileOutputStream(file);
			mRecordStream.write(source, 0, source.length);
			return true;
		} catch (Exception _exp) {
			_exp.printStackTrace();
			try {
				if (mRecordStream != null)
					mRecordStream.close();
			} catch (IOException _closeExp) {
				_closeExp.printStackTrace();
			}
			// On failure both the stream and the header are cleared, so a new header must arrive
			// before recording can succeed.
			mRecordStream = null;
			mBuffer = null;
			return false;
		}
	}

	/**
	 * Creates the record file.
	 * 
	 * @param path
	 * @param filename
	 */
	private boolean createRecordFile(String path, String filename) {
		if ((null == path) || (path.equals("")))
			return false;
		if ((null == filename) || (filename.equals("")))
			return false;
		try {
			// An existing file is kept here but emptied once the stream opens.
			File fileDir = new File(path + File.separator + filename);
			mRecordFile = fileDir;
			if ((mRecordFile != null) && (!mRecordFile.exists()))
				mRecordFile.createNewFile();
			return true;
		} catch (IOException _exp) {
			_exp.printStackTrace();
			mRecordFile = null;
			return false;
		}
	}

	/**
	 * Returns the time that lies the given offset after the playback start time.
	 * 
	 * @param milliSeconds
	 */
	private ABS_TIME getTimeAtOffset(long milliSeconds) {
		// Requires mStartTime to be set by parseUrl; a null start time throws
		// NullPointerException. Example: an offset of 90000 gives the time 1 min 30 s after the
		// URL's start time, not after the current position.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, mStartTime.getYear());
		// Takes back the +1 added to the month in toAbsTime, because Calendar months are 0-based.
		calendar.set(Calendar.MONTH, mStartTime.getMonth() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, mStartTime.getDay());
		calendar.set(Calendar.HOUR_OF_DAY, mStartTime.getHour());
		calendar.set(Calendar.MINUTE, mStartTime.getMinute());
		calendar.set(Calendar.SECOND, mStartTime.getSecond());
		long millis = calendar.getTimeInMillis();
		return toAbsTime(millis + milliSeconds);
	}

	/**
	 * Returns the value of the given key in the URL, or an empty string.
	 * 
	 * @param url
	 * @param key
	 */
	private String parseUrlParam(String url, String key) {
		// Returns "" when a parameter is missing, and callers check for that.
		if (url == null || key == null || url.length() == 0
				|| key.length() == 0)
			return "";
		String param = "";
		String total = url.replaceAll("\\s+", "");
		// The URL is split at '&', ';' and '|', so a value keeps its letter case and any '/'. Every
		// part that starts with "key=", in any letter case, is checked, so the last match wins.
		String[] dests = total.split("[&;|]");
		for (String str : dests) {
			Pattern pattern = Pattern.compile("^" + key + "=.+", Pattern.MULTILINE | Pattern.DOTALL | Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(str);
			if (matcher.find()) {
				String tmp = matcher.group();
				param = matcher.group().substring(key.length() + 1,
						tmp.length());
			}
		}
		return param;
	}

	/**
	 * Reads a time parameter given in milliseconds from the URL.
	 * 
	 * @param url
	 * @param type
	 */
	private ABS_TIME parseTimeParam(String url, String type) {
		// A missing value gives null. A value that is not a number throws NumberFormatException,
		// which parseUrl catches and turns into false.
		String param = parseUrlParam(url, type);
		if (param.equals(""))
			return toAbsTime(0);
		return toAbsTime(Long.valueOf(param));
	}

	/**
	 * Gets the RTSP client.
	 * 
	 * @throws PNetSDKException
	 */
	private void initRtspClient() throws PNetSDKException {
		mRtspClient = RtspClient.getInstance();
		if (null == mRtspClient) {
			throw new PNetSDKException("initialize() RtspClinet is null!",
					1000);
		}
	}

	/**
	 * Parses the playback URL and its parameters.
	 * 
	 * @param url
	 */
	private boolean parseUrl(String url) {
		if (url == null || url.equals(""))
			return false;
		try {
			// mUrl is everything before the first "|&". The parameters are still read from the
			// whole URL.
			String[] codes = url.split("\\|&");
			if (codes == null || codes.length == 0 || codes[0].equals(""))
				return false;
			mUrl = codes[0];
			mStartTime = parseTimeParam(url, mStartTimeKey);
			mEndTime = parseTimeParam(url, mEndTimeKey);
			mDeviceName = parseUrlParam(url, mDeviceNameKey);
			mDevicePassword = parseUrlParam(url, mDevicePasswordKey);
			return true;
		} catch (Exception _exp) {
			_exp.printStackTrace();
			return false;
		}
	}

	/**
	 * Keeps the stream header in the buffer and writes stream data to the record file while recording.
	 * 
	 * @param dataType
	 * @param source
	 * @param byteCount
	 */
	private void handleData(int dataType, byte[] source, int byteCount) {
		if (source == null || byteCount == 0)
			return;
		// Type 1 replaces any earlier header with a copy of these bytes. Type 2 data is written
		// only while recording, so data before startRecord is dropped.
		if (dataType == 1) {
			mBuffer = ByteBuffer.allocate(byteCount);
			int index = 0;
			while (index < byteCount) {
				mBuffer.put(source[index++]);
			}
		} else if (dataType == 2) {
			if (mRecording == true)
				writeToRecordFile(source, byteCount);
		}
	}

	/**
	 * Deletes the record file.
	 */
	private void deleteRecordFile() {
		try {
			if (mRecordFile == null)
				return;
			mRecordFile.delete();
			mRecordFile = null;
		} catch (Exception _exp) {
			_exp.printStackTrace();
		}
	}

	/**
	 * Starts live streaming.
	 * 
	 * @param uri
	 * @throws PNetSDKException
	 */
	private void startRtspEngine(Uri uri) throws PNetSDKException {
		if (uri == null)
			throw new PNetSDKException("PNetSDKEngine start failed!",
					1001);
		if (null == mRtspClient)
			throw new PNetSDKException("startRtspEngine() RtspClient is null!",
					1000);
		mEngineId = mRtspClient.createRtspClientEngine(this,
				3);
		// createRtspClientEngine fails with -1, the same value as mNoHandle.
		if (mNoHandle == mEngineId) {
			throw new PNetSDKException("RtspClient createRtspClientEngine failed!",
					mRtspClient.getLastError());
		}

		if (!mRtspClient.startRtspProc(mEngineId, uri.toString())) {
			int error = mRtspClient.getLastError();
			// The engine is released on failure so it does not stay allocated.
			mRtspClient.releaseRtspClientEngineer(mEngineId);
			throw new PNetSDKException("RtspClient startRtspProc failed!", error);
		}
		mNetSDKState = mLiveState;
	}

	/**
	 * Starts playback of the given time range.
	 * 
	 * @param startTime
	 * @param endTime
	 * @throws PNetSDKException
	 */
	private void startRtspPlayback(ABS_TIME startTime, ABS_TIME endTime)
			throws PNetSDKException {
		if (mUrl == null || mUrl.equals("") || mDeviceName == null
				|| mDeviceName.equals("") || mDevicePassword == null
				|| mDevicePassword.equals("") || startTime == null
				|| endTime == null) {
			throw new PNetSDKException("startNetSDKPlayback() failed!",
					1002);
		}
		if (null == mRtspClient)
			throw new PNetSDKException(
					"startRtspEnginePlayback() RtspClient is null!",
					1000);
		mEngineId = mRtspClient.createRtspClientEngine(this,
				3);
		if (mNoHandle == mEngineId)
			throw new PNetSDKException(
					"startRtspEnginePlayback() RtspClient is null!",
					1003);
		CLog.log(TAG, "startRtspEngineForPlayback(), mUrl:" + mUrl);
		CLog.log(TAG, "startRtspEngineForPlayback(), mDeviceName:" + mDeviceName);
		if (!mRtspClient.playbackByTime(mEngineId, mUrl, mDeviceName,
				mDevicePassword, startTime, endTime)) {
			int error = mRtspClient.getLastError();
			mRtspClient.releaseRtspClientEngineer(mEngineId);
			throw new PNetSDKException(
					"RtspClient startRtspEnginePlayback failed!", error);
		}
		mNetSDKState = mPlaybackState;
	}

	/**
	 * Stops live streaming and releases the engine.
	 * 
	 * @throws PNetSDKException
	 */
	private void stopRtspEngine() throws PNetSDKException {
		if (null == mRtspClient)
			throw new PNetSDKException("stopRtspEngine() RtspClient is null!",
					1000);
		if (mNoHandle == mEngineId)
			throw new PNetSDKException("stopRtspEngine() RtspClient is null!",
					1003);
		mRtspClient.stopRtspProc(mEngineId);
		mRtspClient.releaseRtspClientEngineer(mEngineId);
		mEngineId = mNoHandle;
		// Live stop ends in the stopped state. Playback stop, below, ends in idle and resets
		// progress.
		mNetSDKState = mStoppedState;
	}

	/**
	 * Stops playback and releases the engine.
	 * 
	 * @throws PNetSDKException
	 */
	private void stopRtspPlayback() throws PNetSDKException {
		if (null == mRtspClient)
			throw new PNetSDKException("playbackStop() RtspClient is null!",
					1000);
		if (mNoHandle == mEngineId)
			throw new PNetSDKException("playbackStop() RtspClient is null!",
					1003);
		mRtspClient.stopRtspProc(mEngineId);
		mRtspClient.releaseRtspClientEngineer(mEngineId);
		mEngineId = mNoHandle;
		// Progress goes back to 0 so a new playback does not report the old finish.
		mPlaybackProgress = mZeroProgress;
		mNetSDKState = mIdleState;
	}

	/**
	 * Flushes and closes the record stream.
	 */
	private synchronized void closeRecordStream() {
		if (mRecordStream == null)
			return;
		try {
			mRecordStream.flush();
			mRecordStream.close();
		} catch (IOException _exp) {
			_exp.printStackTrace();
		} finally {
			// Both are cleared even if close fails, so the next startRecord starts with a new
			// file. mBuffer is kept, so the last header can start a later recording.
			mRecordStream = null;
			mRecordFile = null;
		}
	}

	@Override
	public void seekPlayback(long milliSeconds) throws PNetSDKException {
		CLog.log(TAG, "playbackLocate()");
		// The running playback is stopped first so its engine is released before startRtspPlayback
		// makes a new one.
		if (mNetSDKState == mPlaybackState) {
			CLog.log(TAG,
					"playbackLocate() mNetSDKState == NETSDK_PLAYBACK_START_STATE");
			stopRtspPlayback();
		}
		startRtspPlayback(getTimeAtOffset(milliSeconds), mEndTime);
		mNetSDKState = mPlaybackState;
	}

	@Override
	public void setDataAndMessageCallback(DataAndMessageCallback callback) {
		this.mCallback = callback;
	}

	@Override
	public void pausePlayback() throws PNetSDKException {
		if (null == mRtspClient)
			throw new PNetSDKException("playbackPause() RtspClient is null!",
					1000);
		// Pause, resume, fast and slow need an engine from a start call; without one they fail
		// with code 1003.
		if (mNoHandle == mEngineId)
			throw new PNetSDKException("playbackPause() RtspClient is null!",
					1003);
		if (!mRtspClient.pause(mEngineId))
			throw new PNetSDKException("RtspClient pause failed!",
					mRtspClient.getLastError());
	}

	@Override
	public void stopPlayback() {
		try {
			stopRtspPlayback();
		} catch (PNetSDKException _exp) {
			_exp.printStackTrace();
		}
	}

	@Override
	public boolean startRecord(String path, String name) {
		// Recording needs a live or playback session. The file is created first, then the header
		// is written; if that write fails the empty file is deleted.
		if (mNetSDKState != mLiveState && mNetSDKState != mPlaybackState) {
			return false;
		}
		if (createRecordFile(path, name) == false) {
			return false;
		}
		if (flushBufferToFile(mRecordFile) == false) {
			deleteRecordFile();
			return false;
		}
		mRecording = true;
		return true;
	}

	@Override
	public void fastForward() throws PNetSDKException {
		if (null == mRtspClient)
			throw new PNetSDKException("playbackFast() RtspClient is null!",
					1000);
		if (mNoHandle == mEngineId)
			throw new PNetSDKException("playbackFast() RtspClient is null!",
					1003);
		if (!mRtspClient.playbackFast(mEngineId))
			throw new PNetSDKException("RtspClient playbackFast failed!",
					mRtspClient.getLastError());
	}

	@Override
	public void startPlayback(Uri uri) throws PNetSDKException {
		if (uri == null)
			throw new PNetSDKException("PNetSDKEngine start failed!",
					1001);
		CLog.log(TAG, "playbackStart(), uri:" + uri.toString());
		initRtspClient();
		if (!parseUrl(uri.toString()))
			throw new PNetSDKException("initialize(url) parse failed!",
					1002);
		startRtspPlayback(mStartTime, mEndTime);
	}

	@Override
	public void resumePlayback() throws PNetSDKException {
		if (null == mRtspClient)
			throw new PNetSDKException("playbackResume() RtspClient is null!",
					1000);
		if (mNoHandle == mEngineId)
			throw new PNetSDKException("playbackResume() RtspClient is null!",
					1003);
		if (!mRtspClient.resume(mEngineId))
			throw new PNetSDKException("RtspClient resume failed!",
					mRtspClient.getLastError());
	}

	@Override
	public void seekPlaybackFromUri(long milliSeconds, Uri uri) throws PNetSDKException {
		CLog.log(TAG, "playbackLocate()");
		if (mNetSDKState == mPlaybackState) {
			CLog.log(TAG,
					"playbackLocate() mNetSDKState == NETSDK_PLAYBACK_START_STATE");
			stopRtspPlayback();
		}
		// The URI is parsed again, so the offset is taken from this URI's start time, and its end
		// time and device are used.
		if (!parseUrl(uri.toString()))
			throw new PNetSDKException("initialize(url) parse failed!",
					1002);
		startRtspPlayback(getTimeAtOffset(milliSeconds), mEndTime);
		mNetSDKState = mPlaybackState;
	}

	@Override
	public void slowPlayback() throws PNetSDKException {
		if (null == mRtspClient)
			throw new PNetSDKException("playbackSlow() RtspClient is null!",
					1000);
		if (mNoHandle == mEngineId)
			throw new PNetSDKException("playbackSlow() RtspClient is null!",
					1003);
		if (!mRtspClient.playbackSlow(mEngineId))
			throw new PNetSDKException("RtspClient playbackSlow failed!",
					mRtspClient.getLastError());
	}

	@Override
	public int getPlaybackPosition() throws PNetSDKException {
		// In this class progress is only ever 0 or 100. It becomes 100 on message 0x100 and goes
		// back to 0 in stopRtspPlayback.
		return mPlaybackProgress;
	}

	@Override
	public void stopPlay() {
		try {
			stopRtspEngine();
		} catch (PNetSDKException _exp) {
			_exp.printStackTrace();
		}
	}

	@Override
	public void startPlay(Uri uri) throws PNetSDKException {
		CLog.log(TAG, "liveStart(), uri:" + uri.toString());
		initRtspClient();
		startRtspEngine(uri);
	}

	@Override
	public void onDataCallBack(int callBackHandle, int dataType,
			byte[] buffer, int bufferSize, int reserve1, int reserve2, int reserve3) 
	{
		// The listener gets each block before it is buffered or written for recording.
		if (mCallback != null) {
			mCallback.onData(dataType, buffer, bufferSize);
		}
		handleData(dataType, buffer, bufferSize);
	}

	@Override
	public void onMessageCallBack(int callBackHandle, int netSDKMsgType,
			int recvBytes, int reserve1, int reserve2) 
	{
		switch (netSDKMsgType) {
		// 0x100 only records that playback finished and is not passed to the listener. All other
		// codes are passed on.
		case 0x100:
			mPlaybackProgress = mFinishedProgress;
			android.util.Log.e(PNetSDKEngine.class.getSimpleName(),
					" PLAYBACK_FINISH! " + mPlaybackProgress);
			break;
		case 0x102:
			if (mCallback != null) {
				mCallback.onMessage(netSDKMsgType, recvBytes,
						null);
			}
			Log.e(PNetSDKEngine.class.getSimpleName(),
					" RTSPCLIENT_MSG_CONNECTION_EXCEPTION " + netSDKMsgType);
			break;
		default:
			if (mCallback != null) {
				mCallback.onMessage(netSDKMsgType, recvBytes,
						null);
			}
			android.util.Log.e(PNetSDKEngine.class.getSimpleName(),
					" PLAYBACK_FINISH! " + mPlaybackProgress);
			break;
		}
	}

	@Override
	public void stopRecord() {
		// Calling this when not recording does nothing, so it is safe to call twice.
		if (mRecording == false) {
			return;
		}
		mRecording = false;
		closeRecordStream();
	}
}
