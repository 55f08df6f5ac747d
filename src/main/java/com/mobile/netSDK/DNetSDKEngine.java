package com.mobile.netSDK;

import android.net.Uri;

import com.hik.streamconvert.StreamConvert;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_CLIENTINFO;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;
import com.hikvision.netsdk.RealPlayCallBack;
import com.mobile.exception.DNetSDKException;
import com.mobile.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hikvision D series net sdk functions encapsulated.<br/>
 *         Support live video and replay video.<br/>
 */
final class DNetSDKEngine implements NetSDKEngine, RealPlayCallBack,
		PlaybackCallBack {

	/** The log tag. */
	private final String logTag = DNetSDKEngine.class.getSimpleName();

	/** The user id key. */
	private final String userIdKey = "userid";

	/** The channel no key. */
	private final String channelNoKey = "channelno";

	/** The stream type key. */
	private final String streamTypeKey = "streamtype";

	/** The start time key. */
	private final String startTimeKey = "starttime";

	/** The end time key. */
	private final String endTimeKey = "endtime";

	/** The invalid handle. */
	private final int invalidHandle = -1;

	/** The invalid play id. */
	private final int invalidPlayId = -1;

	/** The real play started state. */
	private final int stateRealPlayStarted = 1;

	/** The real play stopped state. */
	private final int stateRealPlayStopped = 2;

	/** The state replay. */
	private final int statePlaybackStarted = 3;

	/** The state stopped. */
	private final int statePlaybackStopped = 4;

	/** The state stopped. */
	private final int stateStopped = 4;

	/** The max time field. */
	private final int maxTimeField = 31;

	/** The user id. */
	private int userId = 0;

	/** The channel no. */
	private int channelNo = 0;

	/** The stream type. */
	private int streamType = 0;

	/** The play id. */
	private int realPlayHandle = invalidPlayId;

	/** The start time. */
	private long startTime = 0;

	/** The end time. */
	private long endTime = 0;

	/**
	 * True only between a successful startRecord and stopRecord. dispatchData writes data chunks
	 * only while it is set.
	 */
	private boolean recording = false;

	/** The playback handle. */
	private int playbackHandle = invalidHandle;

	/** The state. */
	private int playState = stateStopped;

	/** The m hc net sdk. */
	private HCNetSDK hcNetSdk = null;

	/** The stream convert, for transfer format. */
	private StreamConvert streamConvert = null;

	/** The stream convert handle, declared in stream convert library. */
	private int convertHandle = invalidHandle;

	/** The stream converted flag. */
	private boolean useStreamConvert = false;

	/** The output file. */
	private File outputFile = null;

	/** The output stream. */
	private FileOutputStream outputStream = null;

	/** The stream header buffer. */
	private ByteBuffer headerBuffer = null;

	/**
	 * Receives every chunk, header included, before it is recorded. Stays null until set, and
	 * passing null never clears it.
	 */
	private DataAndMessageCallback dataCallback = null;

	/**
	 * Parse playback url params, and assign date to corresponding parameter.
	 * 
	 * <li>userId, user identification in HIK sdk, will be assigned 0 when fail
	 * to parse.</li><li>channelNo, station id, will be assigned 0
	 * when fail to parse.</li>
	 * <li>startTime, playback start time.</li>
	 * <li>endTime, playback end time.</li>
	 * 
	 * @param url
	 * @return true, if successful
	 */
	private boolean parsePlaybackUrl(String url) {
		// Spaces are stripped first so "userid = 3" still matches. Fields parsed before a bad
		// number keep their new values when false is returned.
		url = url.replaceAll(" ", "");
		try {
			String temp = getParamValue(url, userIdKey);
			if (temp.equals("")) {
				userId = 0;
			} else {
				userId = Integer.valueOf(temp);
			}

			temp = getParamValue(url, channelNoKey);
			if (temp.equals("")) {
				channelNo = 0;
			} else {
				channelNo = Integer.valueOf(temp);
			}

			temp = getParamValue(url, startTimeKey);
			if (temp.equals("")) {
				startTime = 0;
			} else {
				// Start and end are epoch milliseconds, as toNetDvrTime reads them.
				startTime = Long.valueOf(temp);
			}

			temp = getParamValue(url, endTimeKey);
			if (temp.equals("")) {
				endTime = 0;
			} else {
				endTime = Long.valueOf(temp);
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.hikvision.netsdk.PlaybackCallBack#fPlayDataCallBack(int, int, byte[],
	 * int)
	 */
	@Override
	public void fPlayDataCallBack(int playHandle, int dataType, byte[] buffer,
			int dataSize) {
		// The external callback sees the chunk even when it is null or empty; only dispatchData
		// filters those out.
		if (dataCallback != null) {
			dataCallback.onData(dataType, buffer, dataSize);
		}
		dispatchData(dataType, buffer, dataSize);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.hikvision.netsdk.RealPlayCallBack#fRealDataCallBack(int, int,
	 * byte[], int)
	 */
	@Override
	public void fRealDataCallBack(int playHandle, int dataType, byte[] buffer,
			int dataSize) {
		if (dataCallback != null) {
			dataCallback.onData(dataType, buffer, dataSize);
		}
		dispatchData(dataType, buffer, dataSize);
	}

	private void dispatchData(int dataType, byte[] buffer, int dataSize) {
		if (null == buffer || dataSize == 0) {
			return;
		}
		// Type 1 is the stream header, everything else is recorded as data
		if (1 == dataType) {
			// Each new header replaces the previous one. The buffer is sized exactly to dataSize,
			// so headerBuffer.array() later returns only header bytes.
			headerBuffer = ByteBuffer.allocate(dataSize);
			for (int i = 0; i < dataSize; i++) {
				headerBuffer.put(buffer[i]);
			}
		} else if (recording) {
			writeData(buffer, dataSize);
		}
	}

	/**
	 * Delete output file.
	 */
	private void deleteOutputFile() {
		try {
			if (null == outputFile) {
				return;
			}
			outputFile.delete();
			outputFile = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Start preview play for channel.
	 * 
	 * @throws DNetSDKException
	 *             the d net sdk exception
	 */
	private void startRealPlay() throws DNetSDKException {
		checkSdkInitialized();

		NET_DVR_CLIENTINFO clientinfo = new NET_DVR_CLIENTINFO();
		clientinfo.lChannel = channelNo;
		// Only the lowest bit of streamType survives a shift by 31: 0 gives 0, 1 gives 0x80000000,
		// and 2 gives 0 again.
		clientinfo.lLinkMode = (streamType << 31);
		clientinfo.sMultiCastIP = null;
		realPlayHandle = hcNetSdk.NET_DVR_RealPlay_V30(userId, clientinfo,
				this, true);
		// A negative handle means failure; the SDK error code is carried in the exception.
		if (realPlayHandle < 0) {
			throw new DNetSDKException(
					"mHcNetSDK Net_DVR_RealPlay failed!",
					hcNetSdk.NET_DVR_GetLastError());
		}
		playState = stateRealPlayStarted;
	}

	private void startPlaybackRange(long start, long end)
			throws DNetSDKException {
		checkSdkInitialized();
		// Equal start and end are rejected too. A time missing from the URL parses to 0 and is
		// rejected here.
		if (start <= 0 || end <= 0 || start >= end) {
			throw new DNetSDKException("StartTime and endTime error! "
					+ "StartTime: " + start + "EndTime: " + end,
					1003);
		}

		NET_DVR_TIME startTimeObj = toNetDvrTime(start);
		NET_DVR_TIME endTimeObj = toNetDvrTime(end);
		if (null == startTimeObj || null == endTimeObj) {
			throw new DNetSDKException(
					"startNetSDKForPlayback() StartTime and endTime error! ",
					1003);
		}

		playbackHandle = hcNetSdk.NET_DVR_PlayBackByTime(userId, channelNo,
				startTimeObj, endTimeObj);
		if (invalidHandle == playbackHandle) {
			throw new DNetSDKException(
					"mHcNetSDK  NET_DVR_PlayBackByTime failed!",
					hcNetSdk.NET_DVR_GetLastError());
		}

		// If this or the next step throws, playbackHandle stays set, so stopPlayback can still
		// close the opened playback.
		if (!hcNetSdk.NET_DVR_SetPlayDataCallBack(playbackHandle, this)) {
			throw new DNetSDKException(
					"mHcNetSDK  NET_DVR_SetPlayDataCallBack failed!",
					hcNetSdk.NET_DVR_GetLastError());
		}

		if (!hcNetSdk.NET_DVR_PlayBackControl_V40(playbackHandle,
				1, null, 0, null)) {
			throw new DNetSDKException(
					"mHcNetSDK  NET_DVR_PlayBackControl_V40 failed!",
					hcNetSdk.NET_DVR_GetLastError());
		}

		playState = statePlaybackStarted;
	}

	/**
	 * Stop real play.
	 * 
	 * @throws DNetSDKException
	 *             the d net sdk exception
	 */
	private void stopRealPlay() throws DNetSDKException {
		checkSdkInitialized();
		checkRealPlayId();

		if (!hcNetSdk.NET_DVR_StopRealPlay(realPlayHandle)) {
			CLog.error(logTag, "mHcNetSDK NET_DVR_StopRealPlay failed!" + "ErrorCode: "
					+ hcNetSdk.NET_DVR_GetLastError());
		}
		// The handle and state are reset even when the SDK stop fails, so a second stop throws
		// from checkRealPlayId.
		realPlayHandle = invalidHandle;
		playState = stateRealPlayStopped;
	}

	/**
	 * Stop playback.
	 * 
	 * @throws DNetSDKException
	 *             the d net sdk exception
	 */
	private void stopPlaybackInternal() throws DNetSDKException {
		checkSdkInitialized();
		checkPlaybackId();

		if (!hcNetSdk.NET_DVR_StopPlayBack(playbackHandle)) {
			CLog.error(logTag, "mHcNetSDK NET_DVR_StopPlayBack failed!" + "ErrorCode: "
					+ hcNetSdk.NET_DVR_GetLastError());
		}
		playbackHandle = invalidHandle;
		playState = statePlaybackStopped;
	}

	/**
	 * Close output file,release resources.
	 */
	private synchronized void closeOutput() {
		// In convert mode the converter is stopped before it is released, and the file fields are
		// left as they are.
		if (useStreamConvert) {
			if (invalidHandle != convertHandle && null != streamConvert) {
				streamConvert.Stop(convertHandle);
				streamConvert.Release(convertHandle);
				convertHandle = invalidHandle;
			}
			return;
		}

		try {
			if (null != outputStream) {
				outputStream.flush();
				outputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Cleared even when flush or close throws, so the next recording opens a fresh stream.
			outputStream = null;
			outputFile = null;
		}
	}

	/**
	 * Write data to outputFile.
	 * 
	 * @param buffer
	 *            the buffer
	 * @param dataSize
	 *            the data size
	 * @return true, if successful
	 */
	private synchronized boolean writeData(byte[] buffer, int dataSize) {
		if (null == buffer || dataSize <= 0) {
			return false;
		}
		if (useStreamConvert) {
			if (null == streamConvert || invalidHandle == convertHandle) {
				return false;
			}
			streamConvert.InputData(convertHandle, 0, buffer, dataSize);

			return true;
		}

		try {
			if (null == outputFile) {
				return false;
			}
			// Normally already opened by openOutput; created here only if that did not happen.
			// FileOutputStream truncates an existing file.
			if (outputStream == null) {
				outputStream = new FileOutputStream(outputFile);
			}
			outputStream.write(buffer, 0, dataSize);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Open output file, initialize needed resources.
	 * 
	 * @return true, if successful
	 */
	private boolean openOutput(File savedFile) {
		// A header must have arrived through a data callback before recording can start.
		if (null == savedFile || null == headerBuffer) {
			return false;
		}

		byte[] buffer = headerBuffer.array();
		if (null == buffer || buffer.length == 0) {
			headerBuffer = null;
			return false;
		}

		// Byte 8 of the header selects the output path, so the header must be at least 9 bytes
		// long.
		useStreamConvert = isStreamConvertHeader(buffer);
		if (useStreamConvert) {
			if (null == streamConvert) {
				return false;
			}
			// The converter is created from the header and then writes to the file path itself, so
			// outputStream stays unused in this mode.
			convertHandle = streamConvert.Create(buffer, buffer.length, 2);
			if (invalidHandle == convertHandle) {
				return false;
			}
			if (!streamConvert.Start(convertHandle, null,
					savedFile.getAbsolutePath())) {
				// Releases the handle created above so a failed Start leaves no converter open.
				streamConvert.Release(convertHandle);
				convertHandle = invalidHandle;
				return false;
			}
		} else {
			try {
				if (outputStream == null) {
					outputStream = new FileOutputStream(savedFile);
				}
				// The header goes first so the raw file begins with it, ahead of all data chunks.
				outputStream.write(buffer, 0, buffer.length);
			} catch (Exception e) {
				e.printStackTrace();
				try {
					if (null != outputStream) {
						outputStream.close();
					}
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
				outputStream = null;
				headerBuffer = null;
				return false;
			}
		}

		return true;
	}

	/**
	 * Change time value to 24bytes.
	 * 
	 * @param ts
	 *            the ts
	 * @return the byte[]
	 */
	private byte[] encodeTime(long ts) {
		// ts must be positive: toNetDvrTime returns null otherwise and the field reads below
		// throw.
		NET_DVR_TIME startTimeObj = toNetDvrTime(ts);

		// Year, month, day and hour are stored big-endian, four bytes each, and bytes 16 to 23
		// stay zero. Month 12 becomes 00 00 00 0C.
		byte[] buffer = new byte[24];
		buffer[0] = (byte) ((startTimeObj.dwYear >> 24) & 0xFF);
		buffer[1] = (byte) ((startTimeObj.dwYear >> 16) & 0xFF);
		buffer[2] = (byte) ((startTimeObj.dwYear >> 8) & 0xFF);
		buffer[3] = (byte) (startTimeObj.dwYear & 0xFF);
		buffer[4] = (byte) ((startTimeObj.dwMonth >> 24) & 0xFF);
		buffer[5] = (byte) ((startTimeObj.dwMonth >> 16) & 0xFF);
		buffer[6] = (byte) ((startTimeObj.dwMonth >> 8) & 0xFF);
		buffer[7] = (byte) (startTimeObj.dwMonth & 0xFF);
		buffer[8] = (byte) ((startTimeObj.dwDay >> 24) & 0xFF);
		buffer[9] = (byte) ((startTimeObj.dwDay >> 16) & 0xFF);
		buffer[10] = (byte) ((startTimeObj.dwDay >> 8) & 0xFF);
		buffer[11] = (byte) (startTimeObj.dwDay & 0xFF);
		buffer[12] = (byte) ((startTimeObj.dwHour >> 24) & 0xFF);
		buffer[13] = (byte) ((startTimeObj.dwHour >> 16) & 0xFF);
		buffer[14] = (byte) ((startTimeObj.dwHour >> 8) & 0xFF);
		buffer[15] = (byte) (startTimeObj.dwHour & 0xFF);

		return buffer;
	}

	/**
	 * To hik sdk time format.
	 * 
	 * @param millis
	 *            the millis
	 * @return the time, or null if millis is not positive
	 */
	private NET_DVR_TIME toNetDvrTime(long millis) {
		if (millis <= 0) {
			return null;
		}
		// Uses the device's default time zone and drops the milliseconds below one second.
		Calendar instance = Calendar.getInstance();
		instance.setTimeInMillis(millis);
		NET_DVR_TIME startTimeObj = new NET_DVR_TIME();
		startTimeObj.dwYear = instance.get(Calendar.YEAR);
		// Calendar months start at 0 and the SDK's at 1, so January is 0 plus 1.
		startTimeObj.dwMonth = instance.get(Calendar.MONTH) + 1;
		startTimeObj.dwDay = instance.get(Calendar.DATE);
		startTimeObj.dwHour = instance.get(Calendar.HOUR_OF_DAY);
		startTimeObj.dwMinute = instance.get(Calendar.MINUTE);
		startTimeObj.dwSecond = instance.get(Calendar.SECOND);

		return startTimeObj;
	}

	/**
	 * hcNetSdk is set only by initSdk, which runs in startPlay and startPlayback.
	 */
	private void checkSdkInitialized() throws DNetSDKException {
		if (null == hcNetSdk) {
			throw new DNetSDKException(
					"HcNetSDK handle failed!",
					1000);
		}
	}

	private void checkPlaybackId() throws DNetSDKException {
		if (invalidHandle == playbackHandle) {
			throw new DNetSDKException(
					"HcNetSDK PlayId Error!",
					1000);
		}
	}

	private void checkRealPlayId() throws DNetSDKException {
		if (invalidPlayId == realPlayHandle) {
			throw new DNetSDKException(
					"HcNetSDK PlayId Error!",
					1000);
		}
	}

	/**
	 * Create record file object, creating the file if it does not exist.
	 * 
	 * @param folderPath
	 *            the folder path
	 * @param fileName
	 *            the file name
	 * @return true, if successful
	 */
	private boolean createRecordFile(String folderPath, String fileName) {
		if (null == folderPath || folderPath.equals("") || null == fileName
				|| fileName.equals("")) {
			return false;
		}

		try {
			// createNewFile does not create missing folders; an absent folder gives an IOException
			// and false.
			outputFile = new File(new StringBuilder(folderPath)
					.append(File.separator).append(fileName).toString());
			if (null != outputFile && !outputFile.exists()) {
				outputFile.createNewFile();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			outputFile = null;
			return false;
		}
	}

	private long withStartOffset(long timestamp) {
		// The seek offset is relative to the URL start time: startTime 1,000,000 and timestamp
		// 5,000 give 1,005,000.
		return startTime + timestamp;
	}

	/**
	 * get param value in url for key.<br/> support params with char of '?', '/' .
	 * 
	 * @param url
	 * @param key
	 * @return
	 */
	private String getParamValue(String url, String key) {
		String value = "";
		if (null == url || null == key || 0 == url.length()
				|| 0 == key.length()) {
			return value;
		}

		// Keys are matched against the lowercased URL, so the lowercase key constants match any
		// letter case in the URL.
		url = url.toLowerCase().replaceAll("\\s+", "");
		// Splitting on & ; / | ? lets parameters sit in the path or the query. When a key appears
		// twice, the last value wins. For example, "x/userid=3&channelno=1" yields "3" for userid.
		for (String part : url.split("[&;/|?]")) {
			CLog.error(DNetSDKEngine.class.getSimpleName(), "tempString1: "
					+ part);
			Matcher m = Pattern
					.compile("^" + key + "=.+", Pattern.MULTILINE | Pattern.DOTALL).matcher(
							part);
			if (m.find()) {
				CLog.error(DNetSDKEngine.class.getSimpleName(),
						"tempString2: " + m.group());
				String temp = m.group();
				// The value is everything after "key=" up to the next separator.
				value = m.group().substring(key.length() + 1, temp.length());
			}
		}

		return value;
	}

	/**
	 * Initialize hik sdk and resources needed.
	 * 
	 * @throws DNetSDKException
	 */
	private void initSdk() throws DNetSDKException {
		// Runs on every startPlay and startPlayback, reassigning both fields each time.
		hcNetSdk = HCNetSDK.getInstance();
		if (null == hcNetSdk) {
			throw new DNetSDKException(
					"initialize() get HcNetSDK instance failed!",
					1000);
		}

		hcNetSdk.NET_DVR_SetLogToFile(3, null, true);

		streamConvert = StreamConvert.getInstance();
		if (null == streamConvert) {
			throw new DNetSDKException(
					"initialize() get StreamConvert instance failed!");
		}
	}

	private boolean isStreamConvertHeader(byte[] buffer) {
		return (buffer[8] == (byte) 0x04);
	}

	/**
	 * Parse real play url params, and assign date to corresponding parameter.
	 * 
	 * <li>userId, user identification in HIK sdk, will be assigned 0 when fail
	 * to parse.</li><li>channelNo, station id, will be assigned 0
	 * when fail to parse.</li><li>streamType, stream type.</li>
	 * 
	 * @param url
	 *            the url
	 * @return true, if successful
	 */
	private boolean parseRealPlayUrl(String url) {
		url = url.replaceAll(" ", "");
		try {
			String temp = getParamValue(url, userIdKey);
			if (temp.equals("")) {
				userId = 0;
			} else {
				userId = Integer.valueOf(temp);
			}

			temp = getParamValue(url, channelNoKey);
			if (temp.equals("")) {
				channelNo = 0;
			} else {
				channelNo = Integer.valueOf(temp);
			}

			temp = getParamValue(url, streamTypeKey);
			if (temp.equals("")) {
				streamType = 0;
			} else {
				streamType = Integer.valueOf(temp);
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void seekPlayback(long timestamp) throws DNetSDKException {
		// Only a running playback is stopped. The new range runs from the offset up to the parsed
		// end time, and an offset that reaches endTime is rejected.
		if (playState == statePlaybackStarted) {
			stopPlayback();
		}
		startPlaybackRange(withStartOffset(timestamp), endTime);
	}

	@Override
	public void setDataAndMessageCallback(DataAndMessageCallback callback) {
		if (null == callback) {
			CLog.error(logTag, "setDataAndMessageListener() failed: DataAndMessageCallback is null!");
			return;
		}

		dataCallback = callback;
	};

	@Override
	public void pausePlayback() throws DNetSDKException {
		checkSdkInitialized();
		checkPlaybackId();

		if (!hcNetSdk.NET_DVR_PlayBackControl_V40(playbackHandle,
				3, null, 0, null)) {
			throw new DNetSDKException(
					"mHcNetSDK  NET_DVR_PlayBackControl_V40 Play Pause failed!",
					hcNetSdk.NET_DVR_GetLastError());
		}
	}

	@Override
	public void stopPlayback() {
		try {
			stopPlaybackInternal();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void fastForward() throws DNetSDKException {
		checkSdkInitialized();
		checkPlaybackId();

		if (!hcNetSdk.NET_DVR_PlayBackControl_V40(playbackHandle,
				5, null, 0, null)) {
			throw new DNetSDKException(
					"mHcNetSDK  NET_DVR_PlayBackControl_V40 Play Fast failed!",
					hcNetSdk.NET_DVR_GetLastError());
		}
	}

	@Override
	public void startPlayback(Uri url) throws DNetSDKException {
		initSdk();
		if (!parsePlaybackUrl(url.toString())) {
			throw new DNetSDKException("initialize(url) parse failed!",
					1002);
		}

		startPlaybackRange(startTime, endTime);
	}

	@Override
	public void resumePlayback() throws DNetSDKException {
		checkSdkInitialized();
		checkPlaybackId();

		if (!hcNetSdk.NET_DVR_PlayBackControl_V40(playbackHandle,
				4, null, 0, null)) {
			throw new DNetSDKException(
					"mHcNetSDK  NET_DVR_PlayBackControl_V40 Play Resume failed!",
					hcNetSdk.NET_DVR_GetLastError());
		}
	}

	@Override
	public void seekPlaybackFromUri(long timestamp, Uri url) throws DNetSDKException {
		// Unlike startPlayback, this does not call initSdk, so an earlier start must have set up
		// the SDK.
		if (playState == statePlaybackStarted) {
			stopPlayback();
		}

		// Reparsing replaces userId, channelNo, startTime and endTime before the offset is
		// applied.
		if (!parsePlaybackUrl(url.toString())) {
			throw new DNetSDKException("initialize(url) parse failed!",
					1002);
		}
		startPlaybackRange(withStartOffset(timestamp), endTime);
	};

	@Override
	public void slowPlayback() throws DNetSDKException {
		checkSdkInitialized();
		checkPlaybackId();

		if (!hcNetSdk.NET_DVR_PlayBackControl_V40(playbackHandle,
				6, null, 0, null)) {
			throw new DNetSDKException(
					"mHcNetSDK  NET_DVR_PlayBackControl_V40 Play Slow failed!",
					hcNetSdk.NET_DVR_GetLastError());
		}
	}

	@Override
	public int getPlaybackPosition() throws DNetSDKException {
		checkSdkInitialized();

		return hcNetSdk.NET_DVR_GetPlayBackPos(playbackHandle);
	};

	@Override
	public void stopPlay() {
		try {
			stopRealPlay();
		} catch (DNetSDKException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void startPlay(Uri url) throws DNetSDKException {
		if (null == url) {
			throw new DNetSDKException("DNetSDKEngine start failed!",
					1001);
		}
		initSdk();
		if (!parseRealPlayUrl(url.toString())) {
			throw new DNetSDKException("initialize(url) parse failed!",
					1002);
		}

		startRealPlay();
	}

	@Override
	public boolean startRecord(String folderPath, String fileName) {
		// Recording needs an active real play or playback; a stopped state returns false without
		// creating a file.
		if (playState == stateRealPlayStarted || playState == statePlaybackStarted) {
			if (!createRecordFile(folderPath, fileName)) {
				return false;
			}
			if (!openOutput(outputFile)) {
				// Removes the file created just above, so a failed start leaves no empty file.
				deleteOutputFile();
				return false;
			}
			recording = true;
			return true;
		}

		return false;
	}

	@Override
	public void stopRecord() {
		if (!recording) {
			return;
		}

		// Cleared before closing so dispatchData stops writing before the stream or converter is
		// closed.
		recording = false;
		closeOutput();
	}

}
