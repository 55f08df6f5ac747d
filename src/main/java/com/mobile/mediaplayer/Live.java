/*
 * Plays a live network stream: a network engine built from the Uri is asked to start play, and the
 * engine pushes packets back through onData. A header packet takes a port on the shared Player,
 * sets its stream mode, opens the stream and starts rendering onto the SurfaceView; later packets
 * are fed to that port with a bounded retry. The Player's display callback marks the player opened
 * on the first shown frame, and only then do capture, recording, audio and time queries pass their
 * checks. start or startWithUri must run before data arrives, and stop undoes recording, engine
 * and port in that order.
 */
package com.mobile.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.netSDK.DataAndMessageCallback;
import com.mobile.netSDK.NetSDKEngine;
import com.mobile.netSDK.NetSDKEngineFactory;
import com.mobile.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

class Live extends MediaPlayer implements DataAndMessageCallback, PlayerCallBack.PlayerDisplayCB {
	private final String tag = this.getClass().getSimpleName();
	/**
	 * Marks that no Player port is held; checkPlayer refuses every call while port has this value,
	 * and closePlayer puts it back.
	 */
	private static final int DEFAULT_PORT = -1;

	/**
	 * Number of failed inputData attempts per packet before processStreamData drops it; with
	 * THREAD_WAIT_MS of 10 one packet can hold the caller for about 150 ms.
	 */
	private static final int RECONNECT_THRESHOLD = 15;

	private static final String THUMBNAILS_DIR = "thumbnails";

	private static final String NOT_SUPPORT_OPERATION = "Not supported operation!";
	/**
	 * Target thumbnail size; decodeThumbnail also uses the product 88 x 72 x 3 = 19008 to pick its
	 * sample size.
	 */
	private static final int THUMBNAIL_WIDTH = 88;
	private static final int THUMBNAIL_HEIGHT = 72;
	/**
	 * Values passed to setStreamOpenMode; openStream always uses the normal mode.
	 */
	protected static final int STREAME_MODE_NORMAL = 0;
	protected static final int STREAME_MODE_HEADER = 1;
	private static final int BYTE_BUFFER_POOL_SIZE = 5 * 1024 * 1024;
	private static final int JPEG_QUALITY = 100;
	protected static final int THREAD_WAIT_MS = 10;
	protected int port = DEFAULT_PORT;
	/**
	 * Counts down across retries of one packet and is restored to the threshold once a packet is
	 * taken or dropped; an early return through pause or a failed player check keeps the lowered
	 * count for the next packet.
	 */
	private int reconnectCount = RECONNECT_THRESHOLD;
	private Uri uri = null;
	protected Player player = null;
	private SurfaceView surfaceView = null;
	// 0: playing, 1: stopped
	protected int playState = 1;
	/**
	 * Set by onDisplay on the first shown frame and cleared by stop; checkOpened and getStatus
	 * read it.
	 */
	protected boolean opened = false;
	/**
	 * Set by pauseDisplay and cleared by setDisplaySurface; while set, processStreamData discards
	 * incoming packets.
	 */
	private boolean paused = false;
	/**
	 * Width x height x 3 from the last getPictureDataSize call, kept so decodeThumbnail can scale
	 * from the same frame size.
	 */
	private int pictureSize = 0;
	/**
	 * Sum of every dataLength passed to dispatchData, header packets included; stop resets it.
	 */
	private long bytesReceived = 0;
	private File thumbnailFile = null;
	private File pictureFile = null;

	protected NetSDKEngine netSDKEngine = null;
	protected MediaPlayerMessageCallback messageCallback = null;
	/**
	 * Cleared each time a header opens a new stream, so onDisplay sends at most one first-frame
	 * message per stream.
	 */
	protected boolean frameDisplayed = false;
	/**
	 * Checked by the packet loop in processStreamData; stop() sets it before anything else so a
	 * pending retry loop exits.
	 */
	protected boolean stopped = false;

	protected Live(Uri uri) throws MediaPlayerException {
		this.initialize(uri);
	}

	private void resetBytesCount() {
		bytesReceived = 0;
	}

	/**
	 * Creates the folder if missing, one level only through mkdir, and returns its absolute path;
	 * an empty string tells callers the folder was null, empty or raised an exception.
	 */
	private String ensureDirectory(String folderPath) {
		if (folderPath == null || folderPath.equals("")) {
			return "";
		}

		String result = "";
		try {
			File path = new File(folderPath);
			if (!path.exists()) {
				path.mkdir();
			}
			Log.e(tag, "Picture path: " + folderPath);
			result = path.getAbsolutePath();
		} catch (Exception ex) {
			ex.printStackTrace();
			result = "";
		}
		return result;
	}

	/**
	 * Points pictureFile at folder/fileName and creates the file if needed; false leaves no target
	 * and capturePicture then throws.
	 */
	private boolean prepareCaptureFile(String folderPath, String fileName) {
		if (null == folderPath || null == fileName
				|| folderPath.equals("") || fileName.equals("")) {
			return false;
		}

		String dirPath = ensureDirectory(folderPath);
		if (null == dirPath || dirPath.equals("")) {
			return false;
		}

		try {
			pictureFile = new File(dirPath + File.separator + fileName);
			if (null != pictureFile && !pictureFile.exists()) {
				pictureFile.createNewFile();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			pictureFile = null;
			return false;
		}
		return true;
	}

	private boolean prepareThumbnailFile(String folderPath, String fileName) {
		if (null == folderPath || null == fileName
				|| folderPath.equals("") || fileName.equals("")) {
			return false;
		}

		String dirPath = ensureDirectory(folderPath);
		if (null == dirPath || dirPath.equals("")) {
			return false;
		}

		try {
			File path = new File(dirPath);
			if (!path.exists()) {
				path.mkdirs();
			}

			thumbnailFile = new File(path.getAbsolutePath() + File.separator
					+ fileName);
			if (null != thumbnailFile && !thumbnailFile.exists()) {
				thumbnailFile.createNewFile();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			thumbnailFile = null;
			return false;
		}
		return true;
	}

	/**
	 * Builds yyyyMMddHHmmssSSS_name from the current time; Calendar months start at 0, hence the
	 * +1, so the first month prints as 01.
	 */
	private String buildTimestampName(String name) {
		Calendar ca = Calendar.getInstance();
		if (null == ca) {
			return "";
		}
		return String.format("%04d%02d%02d%02d%02d%02d%03d",
				ca.get(Calendar.YEAR), ca.get(Calendar.MONTH) + 1,
				ca.get(Calendar.DAY_OF_MONTH), ca.get(Calendar.HOUR_OF_DAY),
				ca.get(Calendar.MINUTE), ca.get(Calendar.SECOND),
				ca.get(Calendar.MILLISECOND)) + "_" + name;
	}

	/**
	 * Asks the Player for a JPEG of the current frame. The buffer is sized as an uncompressed
	 * 3-byte-per-pixel frame and serves as the upper bound for the JPEG; for 704 x 576 that is
	 * 1216512 bytes, and the returned copy is trimmed to the length getJPEG reports. A
	 * non-positive size, an allocation failure or an empty result give an empty array instead of
	 * an exception.
	 */
	private byte[] getPictureData() throws PlayerException, MediaPlayerException {
		checkPlayer();

		int bufferSize = getPictureDataSize();
		if (bufferSize <= 0) {
			return new byte[0];
		}

		byte[] bufferData = null;
		try {
			bufferData = new byte[bufferSize];
		} catch (OutOfMemoryError ex) {
			ex.printStackTrace();
			return new byte[0];
		}

		Player.MPInteger mRetLength = new Player.MPInteger();
		if (!player.getJPEG(port, bufferData, bufferSize, mRetLength)) {
			throw new PlayerException("getPictureOnJPEG() Player getJPEG failed!", player.getLastError(port));
		}

		if (mRetLength.value <= 0) {
			return new byte[0];
		}

		ByteBuffer temp = ByteBuffer.wrap(bufferData, 0, mRetLength.value);
		if (null == temp) {
			return new byte[0];
		}
		return Arrays.copyOf(temp.array(), temp.limit());
	}

	/**
	 * Reads the frame size from the open port and, as a side effect, stores width x height x 3 in
	 * pictureSize, which decodeThumbnail later relies on.
	 */
	private int getPictureDataSize() throws PlayerException, MediaPlayerException {
		checkPlayer();

		Player.MPInteger mWidth = new Player.MPInteger();
		Player.MPInteger mHeight = new Player.MPInteger();
		if (!player.getPictureSize(port, mWidth, mHeight)) {
			throw new PlayerException("Player getPictureSize failed!", player.getLastError(port));
		}

		pictureSize = mWidth.value * mHeight.value * 3;
		return pictureSize;
	}

	/**
	 * Decodes the JPEG with a sample size taken from the area ratio, then scales to exactly 88 x
	 * 72. For a 704 x 576 frame the integer ratio is 1216512 / 19008 = 64, sqrt gives 8, minus 0.5
	 * gives 7.5, truncated to 7. pictureSize must come from the getPictureData call that produced
	 * jpegData.
	 */
	private Bitmap decodeThumbnail(byte[] jpegData, int dataSize) {
		if (null == jpegData || jpegData.length <= 0) {
			return null;
		}

		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Math.abs keeps the value non-negative when the ratio is 0: sqrt(0) - 0.5 = -0.5 becomes
		// 0.5, which truncates to 0.
		opts.inSampleSize = (int) Math.abs(Math.sqrt((pictureSize)
				/ (THUMBNAIL_WIDTH * THUMBNAIL_HEIGHT * 3)) - 0.5);
		Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, dataSize,
				opts);
		bitmap = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_WIDTH,
				THUMBNAIL_HEIGHT, true);
		if (null == bitmap) {
			return null;
		}
		return bitmap;
	}

	/**
	 * Stores the uri, takes the shared Player instance, builds a network engine for the uri and
	 * registers this object for its data and messages; any missing piece throws, so construction
	 * fails instead of returning an object without them.
	 */
	private void initialize(Uri uri) throws MediaPlayerException {
		if (null == uri) {
			CLog.info(tag, "initialize() null == uri");
			throw new MediaPlayerException("initialize() Uri is null!", 6);
		} else {
			this.uri = uri;
		}

		player = Player.getInstance();
		if (player == null) {
			throw new MediaPlayerException("initialize() Player handle is null!", 3);
		}

		this.netSDKEngine = NetSDKEngineFactory.create(uri);
		checkEngine();
		this.netSDKEngine.setDataAndMessageCallback(this);
		CLog.info(tag, "initialize() success");
	}

	/**
	 * Removes the last capture file and forgets it; used when a capture write fails.
	 */
	private void deletePictureFile() {
		try {
			if (null == pictureFile) {
				return;
			}
			pictureFile.delete();
			pictureFile = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void deleteThumbnailFile() {
		try {
			if (null == thumbnailFile) {
				return;
			}
			thumbnailFile.delete();
			thumbnailFile = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Writes the JPEG bytes to pictureFile, replacing earlier contents; on any I/O error the file
	 * is deleted and pictureFile cleared, so capturePicture's own delete then finds nothing left.
	 */
	private boolean savePicture(byte[] bufferData, int dataLength) {
		if (null == bufferData || dataLength <= 0) {
			return false;
		}

		if (null == pictureFile) {
			return false;
		}

		try {
			if (!pictureFile.exists()) {
				pictureFile.createNewFile();
			}
			Log.e(tag, "mPicPath: " + pictureFile.getAbsolutePath());
			FileOutputStream outputStream = new FileOutputStream(pictureFile);
			outputStream.write(bufferData, 0, dataLength);
			outputStream.flush();
			outputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			pictureFile.delete();
			pictureFile = null;
			return false;
		}
		return true;
	}

	/**
	 * Shrinks the JPEG to a thumbnail and writes it to thumbnailFile as JPEG at quality 100; a
	 * decode failure or write error returns false.
	 */
	private boolean saveThumbnail(byte[] bufferData, int dataLength) {
		if (null == bufferData || dataLength <= 0) {
			return false;
		}

		if (null == thumbnailFile) {
			return false;
		}

		Bitmap thumbnail = decodeThumbnail(bufferData, dataLength);
		if (null == thumbnail) {
			return false;
		}

		try {
			FileOutputStream outputStream = new FileOutputStream(thumbnailFile);
			thumbnail.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outputStream);
			outputStream.flush();
			outputStream.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			deleteThumbnailFile();
			return false;
		}

		return true;
	}

	@Override
	public void stopRecording() {
		try {
			checkOpened();
			checkEngine();
			this.netSDKEngine.stopRecord();
		} catch (MediaPlayerException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Guards operations that need a displayed frame; throws until onDisplay has set opened.
	 */
	protected void checkOpened() throws MediaPlayerException {
		if (!opened) {
			throw new MediaPlayerException("MediaPlayer is not Open.",
					19);
		}
	}

	protected boolean isPlaying() {
		return 0 == playState;
	}

	protected boolean isStopped() {
		return 1 == playState;
	}

	protected boolean isPaused() {
		if (paused) {
			return true;
		} else {
			return false;
		}
	}

	protected void checkEngine() throws MediaPlayerException {
		if (null == this.netSDKEngine) {
			throw new MediaPlayerException("NetSDKEngine is null!",
					5);
		}
	}

	/**
	 * Passes only after openPlayer has taken a port from a header packet and before closePlayer
	 * gives it back.
	 */
	protected void checkPlayer() throws MediaPlayerException {
		if (this.player == null) {
			throw new MediaPlayerException("Player Handle is null!",
					3);
		}

		if (DEFAULT_PORT == this.port) {
			throw new MediaPlayerException("Player Port error!",
					4);
		}
	}

	/**
	 * Stops playback, closes the stream and frees the port in that order; each failure is only
	 * logged, and port is reset to DEFAULT_PORT even then, so later checks see no open port.
	 */
	protected void closePlayer() {
		try {
			checkPlayer();
			if (!player.stop(port)) {
				CLog.error(tag, "closePlayer(): Player stop  failed!");
			}
			if (!player.closeStream(port)) {
				CLog.error(tag, "closePlayer(): Player closeStream  failed!");
			}

			if (!player.freePort(port)) {
				CLog.error(tag, "closePlayer(): Player freePort  failed!");
			}
			port = DEFAULT_PORT;
		} catch (MediaPlayerException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Sequence: get a port, set the open mode, open the stream with the header and a 5 MiB pool,
	 * register the display callback, then play. surfaceView must already be set by start or
	 * startWithUri before the header arrives.
	 */
	protected boolean openPlayer(byte[] data, int dataLength, int streamMode) {
		// Rejects a missing or zero-length header before any port is taken.
		if (data == null || dataLength == 0) {
			CLog.error(tag, "openPlayer() Stream data error");
			return false;
		}

		if (null == this.player) {
			CLog.error(tag, "openPlayer(): Player handle is null!");
			return false;
		}

		this.port = this.player.getPort();
		if (DEFAULT_PORT == this.port) {
			CLog.error(tag, "openPlayer(): Player port error!");
			return false;
		}

		// Only this failure frees the port here; failures further down keep port set, and the next
		// header's openStream closes it through closePlayer.
		if (!player.setStreamOpenMode(this.port, streamMode)) {
			int lastErrorCode = player.getLastError(this.port);
			player.freePort(this.port);
			this.port = DEFAULT_PORT;
			CLog.error(tag, "openPlayer(): Player setStreamOpenMode failed!"
					+ lastErrorCode);
			return false;
		}

		if (!player.openStream(this.port, data, dataLength,
				BYTE_BUFFER_POOL_SIZE)) {
			CLog.error(tag, "openPlayer() mPlayerHandle.openStream failed!" + "Port: "
					+ this.port + "ErrorCode: " + player.getLastError(this.port));
			return false;
		}

		if (!player.setDisplayCB(this.port, this)) {
			CLog.error(tag, "openPlayer() mPlayerHandle.setDisplayCB() failed!");
			return false;
		}

		SurfaceHolder surfaceHolder = this.surfaceView.getHolder();
		if (surfaceHolder == null) {
			CLog.error(tag, "openPlayer() mPlayer mainSurface is null!");
			return false;
		}

		// Rendering starts on the holder of the SurfaceView given to start; setDisplaySurface and
		// pauseDisplay later switch the window on the same port.
		if (!player.play(this.port, surfaceHolder)) {
			CLog.error(tag, "openPlayer() mPlayerHandle.play failed!" + "Port: "
					+ this.port + "PlayView Surface: " + surfaceHolder);
			return false;
		}
		return true;
	}

	/**
	 * Routes engine data: a header packet, type 1, reopens the player and anything else is fed to
	 * the open port. A failed header sends message type 2 to the listener; bytes are counted
	 * before routing, so headers are included.
	 */
	protected void dispatchData(int nDataType, byte[] data, int dataLength) {
		this.bytesReceived += dataLength;
		final int NET_DATA_STREAM_HEAD = 1;
		if (nDataType == NET_DATA_STREAM_HEAD) {
			boolean ret = openStream(data, dataLength);
			if (ret) {
				CLog.error(tag, "MediaPlayer Header success!");
			} else {
				if (null != messageCallback) {
					messageCallback.onMessage(2, 0, 0);
				}
				CLog.error(tag, "MediaPlayer Header failed!");
			}
		} else {
			processStreamData(data, dataLength);
		}
	}

	/**
	 * Feeds one packet to the port, retrying while the Player refuses it. Starting from 15, each
	 * failure decrements reconnectCount and sleeps 10 ms; the failure that takes it to 0 falls
	 * through, restores 15 and drops the packet, so at most 15 tries run. A paused display or
	 * missing port returns at once, and a set stopped flag ends the loop before the next try.
	 */
	protected void processStreamData(byte[] data, int dataLength) {
		if (data == null || dataLength == 0) {
			CLog.error(tag, "processStreamData() Stream data error");
			return;
		}

		while (!stopped) {
			if (isPaused()) {
				return;
			}
			try {
				checkPlayer();
			} catch (MediaPlayerException ex) {
				ex.printStackTrace();
				return;
			}
			if (!player.inputData(port, data, dataLength)) {
				--reconnectCount;
				sleep(THREAD_WAIT_MS);
				if (reconnectCount > 0) {
					continue;
				}
			}
			reconnectCount = RECONNECT_THRESHOLD;
			break;
		}
	}

	/**
	 * Closes any port left from an earlier header before opening a new one, so a header mid-stream
	 * restarts decoding; frameDisplayed is cleared only on success so the next shown frame gets
	 * reported.
	 */
	protected boolean openStream(byte[] data, int dataLength) {
		boolean ret = false;
		if (DEFAULT_PORT != this.port) {
			closePlayer();
		}
		ret = openPlayer(data, dataLength, STREAME_MODE_NORMAL);
		if (!ret) {
			return false;
		}
		frameDisplayed = false;
		return ret;
	}

	protected void markPlaying() {
		playState = 0;
	}

	protected void markStopped() {
		playState = 1;
	}

	protected void sleep(int ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onMessage(int msgType, int msgCode, byte[] userUrl) {
		if (null != messageCallback) {
			messageCallback.onMessage(msgType, 0, 0);
		}
	}

	/**
	 * Called by start and startWithUri; exceptions from building the engine or from startPlay
	 * reach them, and they roll the state back to stopped.
	 */
	protected void reconnect() throws DNetSDKException, PNetSDKException, MediaPlayerException {
		if (null == this.netSDKEngine) {
			// stop() released the engine; a new start makes one for the current uri.
			this.netSDKEngine = NetSDKEngineFactory.create(this.uri);
			checkEngine();
			this.netSDKEngine.setDataAndMessageCallback(this);
		}
		checkEngine();
		this.netSDKEngine.startPlay(this.uri);
	}

	@Override
	public void onData(int nDataType, byte[] data, int dataLength) {
		// Engine data callback; the routing lives in dispatchData.
		dispatchData(nDataType, data, dataLength);
	}

	@Override
	public synchronized void capturePicture(String folderPath, String fileName)
			throws PlayerException, MediaPlayerException {
		// Precondition
		checkOpened();

		// Get Picture from player
		byte[] data = getPictureData();
		if (null == data || data.length == 0) {
			throw new MediaPlayerException("MediaPlayer get picture data error!", 13);
		}

		// Ensure JPEG File exists
		if (!prepareCaptureFile(folderPath, fileName)) {
			throw new MediaPlayerException("MediaPlayer capture failed!", 9);
		}

		// Save Picture file
		if (!savePicture(data, data.length)) {
			deletePictureFile();
			throw new MediaPlayerException("MediaPlayer capture failed!", 10);
		}
	}

	/**
	 * Stops network play and drops the engine; stop calls this after stopRecording, which still
	 * needs the engine.
	 */
	protected void releaseEngine() {
		try {
			checkEngine();
			this.netSDKEngine.stopPlay();
			// reconnect makes a new engine when the player is started again.
			this.netSDKEngine = null;
		} catch (MediaPlayerException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public synchronized File captureThumbnail(String folderPath, String fileName)
			throws PlayerException, MediaPlayerException {
		checkOpened();

		byte[] data = getPictureData();
		if (null == data || data.length == 0) {
			throw new MediaPlayerException("MediaPlayer get picture data error!", 13);
		}

		// Ensure JPEG File exists
		if (!prepareThumbnailFile(folderPath, fileName)) {
			throw new MediaPlayerException("MediaPlayer capture thumbail pic failed!", 11);
		}

		// Save Picture file
		if (!saveThumbnail(data, data.length)) {
			deleteThumbnailFile();
			throw new MediaPlayerException("MediaPlayer capture thumbail pic write failed!", 12);
		}
		return thumbnailFile;
	}

	@Override
	public void setDisplaySurface(SurfaceHolder surfaceHolder) throws PlayerException, MediaPlayerException {
		// Clearing paused first lets processStreamData feed packets again even if the window calls
		// below fail.
		paused = false;
		checkPlayer();

		// Only setDisplayRegion's result is checked; setVideoWindow's is ignored.
		player.setVideoWindow(this.port, 0, surfaceHolder);
		if (!player.setDisplayRegion(this.port, 0, null, surfaceHolder, 1)) {
			throw new PlayerException("player setDisplayRegion failed and ErrorCode: ",
					player.getLastError(this.port));
		}
	}

	@Override
	public void pauseDisplay() {
		// Setting paused makes processStreamData drop packets until setDisplaySurface is called;
		// it is set even when no port is open and the detach is skipped.
		paused = true;
		try {
			checkPlayer();
			player.setVideoWindow(this.port, 0, null);
			player.setDisplayRegion(this.port, 0, null, null, 1);
		} catch (MediaPlayerException ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void fastForward() throws MediaPlayerException, DNetSDKException, PNetSDKException {
		throw new MediaPlayerException(NOT_SUPPORT_OPERATION,
				2);
	}

	@Override
	public Calendar getCurrentTime() throws MediaPlayerException, PlayerException {
		checkOpened();
		checkPlayer();

		Player.MPSystemTime sysTime = new Player.MPSystemTime();
		if (!player.getSystemTime(this.port, sysTime)) {
			throw new PlayerException("getSystemTime() failed!",
					player.getLastError(this.port));
		}

		Calendar time = Calendar.getInstance();
		time.set(Calendar.YEAR, sysTime.year);
		time.set(Calendar.MONTH, sysTime.month - 1);
		time.set(Calendar.DAY_OF_MONTH, sysTime.day);
		time.set(Calendar.HOUR_OF_DAY, sysTime.hour);
		time.set(Calendar.MINUTE, sysTime.min);
		time.set(Calendar.SECOND, sysTime.sec);
		time.set(Calendar.MILLISECOND, sysTime.ms);

		return time;
	}

	@Override
	protected float getSpeed() throws MediaPlayerException, DNetSDKException {
		throw new MediaPlayerException(NOT_SUPPORT_OPERATION,
				2);
	}

	@Override
	public int getStatus() {
		// Returns 1 once a frame has been displayed and 0 before that or after stop.
		if (opened) {
			return 1;
		}
		return 0;
	}

	@Override
	public long getBytesReceived() {
		return bytesReceived;
	}

	@Override
	public void pause() throws MediaPlayerException, PlayerException, DNetSDKException, PNetSDKException {
		throw new MediaPlayerException(NOT_SUPPORT_OPERATION,
				2);
	}

	@Override
	public void resume() throws MediaPlayerException, DNetSDKException, PNetSDKException, PlayerException {
		throw new MediaPlayerException(NOT_SUPPORT_OPERATION,
				2);
	}

	@Override
	public void onDisplay(int iPlayPort, byte[] data, int length, int width, int height,
			int timeStamp, int iSystemTime, int iSampleRate) {
		if (frameDisplayed) {
			return;
		}

		frameDisplayed = true;
		opened = true;
		if (null != messageCallback) {
			messageCallback.onMessage(1, 0, 0);
		}
	}

	// Called when starting fails; does nothing here.
	public void onStartFailed() {
	}

	@Override
	public void setMessageCallback(MediaPlayerMessageCallback mediaPlayerMessageCallback) throws MediaPlayerException {
		// A null callback is logged but still stored, which silences later messages.
		if (null == mediaPlayerMessageCallback) {
			CLog.error(tag, "setMessageCallback() messageCallback is null!");
		}
		this.messageCallback = mediaPlayerMessageCallback;
	}

	@Override
	public void setSpeed(float speed) throws MediaPlayerException {
		throw new MediaPlayerException(NOT_SUPPORT_OPERATION,
				2);
	}

	@Override
	public void slowDown() throws MediaPlayerException, DNetSDKException, PNetSDKException {
		throw new MediaPlayerException(NOT_SUPPORT_OPERATION,
				2);
	}

	@Override
	public synchronized void start(SurfaceView surfaceView) throws DNetSDKException, MediaPlayerException, PNetSDKException {
		if (!isStopped()) {
			CLog.error(tag, "start(), not stop state");
			return;
		}
		stopped = false;
		markPlaying();
		if (surfaceView == null) {
			markStopped();
			CLog.error(tag, "start(), live start failed");
			throw new MediaPlayerException(
					"start() live start failed!",
					1);
		}
		this.surfaceView = surfaceView;
		try {
			reconnect();
		} catch (DNetSDKException ex) {
			markStopped();
			onStartFailed();
			throw ex;
		} catch (PNetSDKException ex2) {
			markStopped();
			onStartFailed();
			throw ex2;
		} catch (MediaPlayerException ex3) {
			markStopped();
			onStartFailed();
			throw ex3;
		}
	}

	@Override
	public void startWithUri(SurfaceView surfaceView, Uri uri)
			throws MediaPlayerException, PlayerException, PNetSDKException,
			DNetSDKException {
		// Same as start but replaces the uri first; the uri is stored even when the call returns
		// early because playback is running, and reconnect uses it on the next start.
		this.uri = uri;
		if (!isStopped()) {
			return;
		}
		stopped = false;
		markPlaying();
		if (surfaceView == null) {
			markStopped();
			throw new MediaPlayerException(
					"start() live start failed!",
					1);
		}
		this.surfaceView = surfaceView;
		try {
			reconnect();
		} catch (DNetSDKException ex) {
			markStopped();
			this.onStartFailed();
			throw ex;
		} catch (PNetSDKException ex2) {
			markStopped();
			this.onStartFailed();
			throw ex2;
		} catch (MediaPlayerException ex3) {
			markStopped();
			this.onStartFailed();
			throw ex3;
		}
	}

	@Override
	public void startAudio() throws PlayerException, MediaPlayerException {
		checkOpened();
		checkPlayer();

		if (!player.playSound(this.port)) {
			throw new PlayerException("startAudio(): Player playSound failed!",
					player.getLastError(this.port));
		}
	}

	@Override
	public void startRecord(String folderPath, String fileName)
			throws MediaPlayerException {
		checkOpened();
		checkEngine();
		if (!this.netSDKEngine.startRecord(folderPath, fileName)) {
			throw new MediaPlayerException(
					"startRecord() NetSDKEngine start record failed!, ",
					8);
		}
	}

	@Override
	public synchronized void stop() {
		stopped = true;
		if (isStopped()) {
			return;
		}

		stopRecording();
		releaseEngine();
		resetBytesCount();
		closePlayer();

		opened = false;
		markStopped();
	}

	@Override
	public void stopAudio() {
		try {
			checkOpened();
			checkPlayer();
			if (!player.stopSound()) {
				CLog.error(tag, "stopAudio() Player stop Audio failed!");
			}
		} catch (MediaPlayerException ex) {
			ex.printStackTrace();
		}
	}
}
