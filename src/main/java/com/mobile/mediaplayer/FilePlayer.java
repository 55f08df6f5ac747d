/*
 * Plays a local media file through the PlayM4 Player on an Android SurfaceView and exposes
 * playback controls, snapshots and thumbnails. start or startWithUri fetches the Player singleton,
 * then playVideo claims a port, registers this object for the end-of-file callback, opens the URI
 * path and plays into the view's SurfaceHolder; playState then becomes playing. Most controls
 * first call checkPlayer (handle and port present) and then checkPlaying, so they fail with code
 * 14 while paused or stopped. Snapshots copy the current frame as JPEG via getJpegData, then write
 * it either unchanged to a capture file or scaled to 88x72 into a thumbnails subdirectory. stop
 * releases the port and clears the handle, so a new start is needed before further native calls.
 */
package com.mobile.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * Implements the end-of-file callback so playVideo can hand this object to setFileEndCB; onPlayEnd
 * then forwards the event to the message callback.
 */
class FilePlayer extends MediaPlayer implements PlayerCallBack.PlayerPlayEndCB {
    private final String TAG = "FilePlayer";
    private final String thumbnailDirName = "thumbnails";
    /**
     * Sentinel for no claimed port; playerPort holds it before start, after stop, and after a
     * failed playVideo step that frees the port.
     */
    private final int noPort = -1;
    private final int noValue = -1;
    /**
     * Play states returned by getStatus: start moves to 1, pause moves 1 to 2, resume sets 1
     * again, stop sets 0.
     */
    private final int stateStopped = 0;
    private final int statePlaying = 1;
    private final int statePaused = 2;
    /**
     * Target thumbnail size in pixels, used by imageZoom both for scaling and, through 88*72*3 =
     * 19008, for the sample-size divisor.
     */
    private final int thumbnailWidth = 88;
    private final int thumbnailHeight = 72;
    private final int defaultSampleSize = 1;
    /**
     * Byte count width*height*3 from the last getPictureSize call; imageZoom reads it to pick the
     * decode sample size, so it must be refreshed before a thumbnail is scaled.
     */
    private int pictureSize = 0;
    private int playState = stateStopped;
    private int playerPort = noPort;
    private Uri uri = null;
    private Player player = null;
    private SurfaceView surfaceView = null;
    /**
     * Set by createThumb and returned by captureThumbnail; cleared by deleteThumb or when creation
     * throws.
     */
    private File thumbnailFile = null;
    private SurfaceHolder surfaceHolder = null;
    /**
     * Set by createCapture and filled by writeCapture; cleared by deleteCapture or when creation
     * or writing throws.
     */
    private File captureFile = null;
    private MediaPlayerMessageCallback messageCallback = null;

    protected FilePlayer(Uri uri) throws MediaPlayerException {
        setPlayUri(uri);
    }

    /**
     * The handle is checked first, so after stop, which clears both handle and port, callers see
     * code 3 rather than 4.
     */
    private void checkPlayer() throws MediaPlayerException {
        if (player == null) {
            throw new MediaPlayerException("Player Handle is null!", 3);
        }
        if (noPort == playerPort) {
            throw new MediaPlayerException("Player Port error!", 4);
        }
    }

    /**
     * Creates at most one missing directory level with mkdir and returns the absolute path; null
     * or empty input and any exception yield the empty string, which callers treat as failure.
     */
    private String ensureDirectory(String directoryPath) {
        if (directoryPath != null && !directoryPath.equals("")) {
            File directory;
            try {
                directory = new File(directoryPath);
                if (!directory.exists()) {
                    directory.mkdir();
                    directory.createNewFile();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            return directory.getAbsolutePath();
        }
        return "";
    }

    /**
     * Resolves directoryPath plus fileName into captureFile and creates an empty file there for
     * writeCapture to overwrite. Returns false when an argument is null or empty, when the
     * directory cannot be resolved, or on an exception, which also clears captureFile.
     */
    private boolean createCapture(String directoryPath, String fileName) {
        if (directoryPath != null && fileName != null && !directoryPath.equals("") && !fileName.equals("")) {
            String absolutePath = ensureDirectory(directoryPath);
            if (absolutePath != null && !absolutePath.equals("")) {
                try {
                    StringBuilder pathBuilder = new StringBuilder(String.valueOf(absolutePath));
                    captureFile = new File(pathBuilder.append(File.separator).append(fileName).toString());
                    if (captureFile != null && !captureFile.exists()) {
                        captureFile.createNewFile();
                    }

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    captureFile = null;
                }
            }
        }

        return false;
    }

    /**
     * Works like createCapture but places the file in a thumbnails subdirectory, so directory d
     * and name t.jpg become d/thumbnails/t.jpg, stored in thumbnailFile.
     */
    private boolean createThumb(String directoryPath, String fileName) {
        if (directoryPath != null && fileName != null && !directoryPath.equals("") && !fileName.equals("")) {
            String absolutePath = ensureDirectory(directoryPath);
            if (absolutePath != null && !absolutePath.equals("")) {
                try {
                    StringBuilder pathBuilder = new StringBuilder(String.valueOf(absolutePath));
                    File thumbnailDir = new File(pathBuilder.append(File.separator).append(thumbnailDirName).toString());
                    if (!thumbnailDir.exists()) {
                        thumbnailDir.mkdir();
                        thumbnailDir.createNewFile();
                    }

                    pathBuilder = new StringBuilder(String.valueOf(thumbnailDir.getAbsolutePath()));
                    thumbnailFile = new File(pathBuilder.append(File.separator).append(fileName).toString());
                    if (thumbnailFile != null && !thumbnailFile.exists()) {
                        thumbnailFile.createNewFile();
                    }

                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    thumbnailFile = null;
                }
            }
        }

        return false;
    }

    /**
     * Only the URI path is used as the file name given to openFile; a missing URI or path gives
     * the empty string, which playVideo rejects with code 6.
     */
    private String encodedPlayUri() {
        if (uri == null) {
            return "";
        } else {
            String path = uri.getPath();
            return path == null ? "" : path;
        }
    }

    private byte[] encodedPlayUriBytes() {
        if (uri == null) {
            return new byte[0];
        } else {
            // Encodes with the platform default charset and appends a zero byte, so a two-byte
            // path yields a three-byte array ending in 0.
            byte[] inBytes = uri.getPath().getBytes();
            byte[] outBytes = new byte[inBytes.length + 1];
            System.arraycopy(inBytes, 0, outBytes, 0, inBytes.length);
            outBytes[inBytes.length] = 0;
            return outBytes;
        }
    }

    /**
     * Sizes the buffer from getPictureSize, lets getJPEG fill it and trims to the length it
     * reports; a zero picture size or reported length gives an empty array, which the capture
     * methods turn into code 13.
     */
    private byte[] getJpegData() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        int bufferSize = this.getPictureSize();
        if (bufferSize <= 0) {
            return new byte[0];
        } else {
            byte[] outByte = new byte[bufferSize];
            Player.MPInteger outSize = new Player.MPInteger();
            boolean ret = this.player.getJPEG(this.playerPort, outByte, outByte.length, outSize);
            if (!ret) {
                int playerError = this.getLastError();
                throw new PlayerException("getPictureOnJPEG() Player getJPEG failed!", playerError);
            } else {
                return outSize.value <= 0 ? new byte[0] : Arrays.copyOf(outByte, outSize.value);
            }
        }
    }

    private int getPictureSize() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        Player.MPInteger pictureWidth = new Player.MPInteger();
        Player.MPInteger pictureHeight = new Player.MPInteger();
        boolean ret = this.player.getPictureSize(this.playerPort, pictureWidth, pictureHeight);
        if (!ret) {
            int playerError = this.getLastError();
            throw new PlayerException("Player getPictureSize failed!", playerError);
        } else {
            // Stored as well as returned because imageZoom reads the field; a 704x576 frame gives
            // 704*576*3 = 1216512.
            this.pictureSize = pictureWidth.value * pictureHeight.value * 3;
            return this.pictureSize;
        }
    }

    /**
     * Returns null, after logging, when no SurfaceView has been set or it has no holder; playVideo
     * maps null to code 15.
     */
    private SurfaceHolder getSurface() {
        if (surfaceView == null) {
            CLog.error(TAG, "getSurface() surfaceView is null!");
            return null;
        } else {
            SurfaceHolder surface = surfaceView.getHolder();
            if (surface == null) {
                CLog.error(TAG, "getSurface() surfaceHolder is null!");
                return null;
            } else {
                return surface;
            }
        }
    }

    /**
     * Decodes the first validLen bytes with subsampling, then rescales to exactly 88x72 regardless
     * of the source aspect ratio.
     */
    private Bitmap imageZoom(byte[] srcImage, int validLen) {
        if (srcImage != null && srcImage.length > 0) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Integer division happens first: 1216512/19008 = 64, sqrt gives 8, minus 0.5 gives
            // 7.5, truncated to 7. Frames under 19008 bytes give 0, since abs(-0.5) truncates to
            // 0.
            opts.inSampleSize = (int) Math.abs(Math.sqrt(pictureSize / 19008) - 0.5D);
            Bitmap srcBitmap = BitmapFactory.decodeByteArray(srcImage, 0, validLen, opts);
            Bitmap targetBitmap = Bitmap.createScaledBitmap(srcBitmap, thumbnailWidth, thumbnailHeight, true);
            return targetBitmap == null ? null : targetBitmap;
        } else {
            return null;
        }
    }

    /**
     * A null URI throws code 6 before the field is touched, so a failed call keeps the previous
     * URI.
     */
    private void setPlayUri(Uri uri) throws MediaPlayerException {
        if (uri == null) {
            throw new MediaPlayerException("initialize() Uri is null!", 6);
        } else {
            this.uri = uri;
        }
    }

    /**
     * A null field makes this a no-op, so calling it after writeCapture already cleared the file
     * is harmless.
     */
    private void deleteCapture() {
        try {
            if (captureFile == null) {
                return;
            }

            captureFile.delete();
            captureFile = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null field makes this a no-op; writeThumb and captureThumbnail may both call it for the
     * same failure.
     */
    private void deleteThumb() {
        try {
            if (thumbnailFile == null) {
                return;
            }

            thumbnailFile.delete();
            thumbnailFile = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs getPort, setFileEndCB, openFile, then play on the view's holder. If setFileEndCB or
     * openFile fails the port is freed; if play fails the file is also closed and the handle
     * dropped; each failure throws with the native error code.
     */
    private void playVideo() throws MediaPlayerException, PlayerException {
        String filePath = this.encodedPlayUri();
        if (filePath == null || filePath.equals("")) {
            throw new MediaPlayerException("initialize() Uri is null!", 6);
        } else if (player == null) {
            throw new MediaPlayerException("startPlayer(): Player handle is null!", 3);
        } else {
            // A port of -1 means none was granted; the handle is dropped so later checkPlayer
            // calls report code 3.
            playerPort = player.getPort();
            if (noPort == playerPort) {
                player = null;
                throw new MediaPlayerException("startPlayer(): Player port error!", 4);
            } else {
                boolean ret = player.setFileEndCB(playerPort, this);
                if (!ret) {
                    // The error is read before freePort because getLastError needs a claimed port;
                    // after the reset it would only return -1.
                    int currentError = getLastError();
                    player.freePort(playerPort);
                    playerPort = noPort;
                    throw new PlayerException("StartPlayer() fail, mPlayerHandle.setFileEndCB() return false", currentError);
                } else {
                    ret = player.openFile(playerPort, filePath);
                    if (!ret) {
                        int playerError = getLastError();
                        player.freePort(playerPort);
                        playerPort = noPort;
                        throw new PlayerException("startPlayer() fail, mPlayerHandle.openFile() return false", playerError);
                    } else {
                        // The holder comes from the view stored by start or startWithUri, so that
                        // view must be set before this runs.
                        surfaceHolder = getSurface();
                        if (surfaceHolder == null) {
                            player = null;
                            throw new MediaPlayerException("startPlayer() fail, mSurface is null !", 15);
                        } else {
                            ret = player.play(playerPort, surfaceHolder);
                            if (!ret) {
                                int playerError = getLastError();
                                player.closeFile(playerPort);
                                player.freePort(playerPort);
                                playerPort = noPort;
                                player = null;
                                throw new PlayerException("startPlayer() fail, mPlayerHandle.play() failed!", playerError);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Overwrites captureFile with the first bufferLen bytes, recreating it if it vanished since
     * createCapture; on an I/O exception the file is deleted and the field cleared, so
     * capturePicture's later deleteCapture is a no-op.
     */
    private boolean writeCapture(byte[] buffer, int bufferLen) {
        if (buffer != null && bufferLen > 0) {
            if (captureFile == null) {
                return false;
            }

            try {
                if (!captureFile.exists()) {
                    captureFile.createNewFile();
                }

                FileOutputStream fos = new FileOutputStream(captureFile);
                fos.write(buffer, 0, bufferLen);
                fos.flush();
                fos.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                captureFile.delete();
                captureFile = null;
            }
        }

        return false;
    }

    /**
     * Scales the JPEG to a thumbnail and writes it as a quality-100 JPEG; a null buffer, unset
     * thumbnailFile or failed scaling returns false without writing, and captureThumbnail then
     * deletes the empty file.
     */
    private boolean writeThumb(byte[] buffer, int bufferLen) {
        if (buffer != null && bufferLen > 0) {
            if (thumbnailFile == null) {
                return false;
            }

            Bitmap thumbnaiBitmap = imageZoom(buffer, bufferLen);
            if (thumbnaiBitmap == null) {
                return false;
            }

            try {
                FileOutputStream fos = new FileOutputStream(thumbnailFile);
                thumbnaiBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                deleteThumb();
                return false;
            }
        }

        return false;
    }

    /**
     * Only state 1 passes; paused (2) and stopped (0) both throw code 14. After pause, every
     * method guarded by this fails until resume sets state 1 again.
     */
    protected void checkPlaying() throws MediaPlayerException {
        if (statePlaying != playState) {
            throw new MediaPlayerException("MediaPlayer is not on Play.", 14);
        }
    }

    /**
     * Returns -1 without querying the native player when no handle or port is held, so errors read
     * after the port is freed come back as -1.
     */
    public int getLastError() {
        int errCode = -1;

        try {
            checkPlayer();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
            return errCode;
        }

        errCode = player.getLastError(playerPort);
        return errCode;
    }

    @Override
    public void capturePicture(String directoryName, String fileName) throws PlayerException, MediaPlayerException {
        this.checkPlaying();
        byte[] pictureBuff = getJpegData();
        if (pictureBuff == null || pictureBuff.length == 0) {
            throw new MediaPlayerException("MediaPlayer get picture data error!", 13);
        }

        if (!createCapture(directoryName, fileName)) {
            throw new MediaPlayerException("MediaPlayer capture failed!", 9);
        }

        if (!writeCapture(pictureBuff, pictureBuff.length)) {
            deleteCapture();
            throw new MediaPlayerException("MediaPlayer capture failed!", 10);
        }
    }

    @Override
    public synchronized File captureThumbnail(String directoryName, String fileName) throws PlayerException, MediaPlayerException {
        this.checkPlaying();
        byte[] pictureBuff = getJpegData();
        if (pictureBuff == null || pictureBuff.length == 0) {
            throw new MediaPlayerException("MediaPlayer get picture data error!", 13);
        }

        if (!createThumb(directoryName, fileName)) {
            throw new MediaPlayerException("MediaPlayer capture thumbail pic failed!", 11);
        }

        if (!writeThumb(pictureBuff, pictureBuff.length)) {
            deleteThumb();
            throw new MediaPlayerException("MediaPlayer capture thumbail pic write failed!", 12);
        }

        return thumbnailFile;
    }

    @Override
    public void setDisplaySurface(SurfaceHolder holder) throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        player.setVideoWindow(playerPort, 0, holder);
        boolean ret = player.setDisplayRegion(this.playerPort, 0, null, holder, 1);
        if (!ret) {
            int playerError = this.getLastError();
            throw new PlayerException("resume() player setVideoWindow failed, port:" + this.playerPort + " and ErrorCode: ", playerError);
        }
    }

    @Override
    public void pauseDisplay() {
        try {
            this.checkPlayer();
            player.setVideoWindow(playerPort, 0, null);
            player.setDisplayRegion(playerPort, 0, null, null, 1);
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fastForward() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        this.checkPlaying();
        boolean ret = player.fast(playerPort);
        if (!ret) {
            int currentError = this.getLastError();
            throw new PlayerException("Player fast failed!", currentError);
        }
    }

    @Override
    public long getDuration() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        this.checkPlaying();
        long fileTime = player.getFileTime(playerPort);
        if (-1L == fileTime) {
            int currentError = this.getLastError();
            throw new PlayerException("getFileLengthOfTime() Player getFileTime failed!", currentError);
        } else {
            return fileTime;
        }
    }

    @Override
    protected float getSpeed() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        float position = player.getPlayPos(playerPort);
        if (-1.0F == position) {
            int currentError = this.getLastError();
            throw new PlayerException("getPlayPosition() Player getPlayPos failed!", currentError);
        } else {
            return position;
        }
    }

    @Override
    public long getPosition() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        this.checkPlaying();
        int seconds = player.getPlayedTime(playerPort);
        if (-1 == seconds) {
            int currentError = this.getLastError();
            throw new PlayerException("getFileLengthOfTime() Player getPlayedTime failed!", currentError);
        } else {
            return seconds;
        }
    }

    @Override
    public int getStatus() {
        return this.playState;
    }

    @Override
    public synchronized void pause() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        this.checkPlaying();
        CLog.debug(TAG, "pause(), mPlayerPort:" + playerPort);
        boolean ret = player.pause(playerPort, 1);
        if (!ret) {
            int currentError = this.getLastError();
            throw new PlayerException("pause() fail, mPlayerHandle.setVideoWindow() return false ! ", currentError);
        }
        playState = statePaused;
    }

    @Override
    public synchronized void resume() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        boolean ret = player.pause(playerPort, 0);
        if (!ret) {
            int currentError = this.getLastError();
            throw new PlayerException("resume() Player resume failed!", currentError);
        }
        this.playState = statePlaying;
    }

    @Override
    public void onPlayEnd(int i) {
        if (this.messageCallback == null) {
            CLog.error(TAG, "mMediaPlayerMessageCallback is null !");
        } else {
            this.messageCallback.onMessage(1, 0, 0);
        }
    }

    @Override
    public void setMessageCallback(MediaPlayerMessageCallback messageCallback) throws MediaPlayerException {
        if (messageCallback == null) {
            throw new MediaPlayerException("setMessageCallback() messageCallback is null!", 16);
        } else {
            this.messageCallback = messageCallback;
        }
    }

    @Override
    protected void setSpeed(float position) throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        this.checkPlaying();
        if (position < 0.0F) {
            throw new MediaPlayerException("setPlayPosition() param position: " + position + "is error!", 1);
        } else {
            boolean ret = player.setPlayPos(playerPort, position);
            if (!ret) {
                int currentError = this.getLastError();
                throw new PlayerException("setPlayPosition() Player setPlayPos failed!", currentError);
            }
        }
    }

    @Override
    public void seekTo(long seconds) throws MediaPlayerException, PlayerException {
        this.checkPlayer();
        this.checkPlaying();  // 调用本地sdk的接口setPlayedTimeEx调整时间
        boolean ret = player.setPlayedTimeEx(this.playerPort, (int) seconds);
        if (!ret) {
            int currentError = this.getLastError();
            throw new PlayerException("setPlayedTime() fail, Player setPlayedTimeEx failed!", currentError);
        }
    }

    @Override
    public void slowDown() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        this.checkPlaying();
        boolean ret = player.slow(playerPort);
        if (!ret) {
            int currentError = this.getLastError();
            throw new PlayerException("Player fast failed!", currentError);
        }
    }

    @Override
    public synchronized void start(SurfaceView surfaceView) throws MediaPlayerException, PlayerException {
        if (surfaceView == null) {
            throw new MediaPlayerException("start() fail, mSurfaceView is null ", 1);   //如果surfaceView为空, 则直接则跳转并抛出异常
        } else {
            this.surfaceView = surfaceView;
            player = Player.getInstance();
            if (player == null) {
                throw new MediaPlayerException("initialize() Player handle is null!", 3);
            } else {
                playVideo();  // 调用播放的逻辑
                playState = statePlaying;
            }
        }
    }

    @Override
    public void startWithUri(SurfaceView surfaceView, Uri uri) throws MediaPlayerException, PlayerException, PNetSDKException, DNetSDKException {
        if (surfaceView == null) {
            throw new MediaPlayerException("start() fail, mSurfaceView is null ", 1);
        } else {
            setPlayUri(uri);
            this.surfaceView = surfaceView;
            player = Player.getInstance();
            if (player == null) {
                throw new MediaPlayerException("initialize() Player handle is null!", 3);
            } else {
                playVideo();
                playState = statePlaying;
            }
        }
    }

    @Override
    public void startAudio() throws PlayerException, MediaPlayerException {
        this.checkPlayer();
        this.checkPlaying();
        boolean ret = player.playSound(playerPort);
        if (!ret) {
            int currentError = this.getLastError();
            throw new PlayerException("startAudio() fail, mPlayerHandle.playSound return false !", currentError);
        }
    }

    @Override
    public synchronized void stop() {
        try {
            this.checkPlayer();
            player.stop(playerPort);
            player.closeFile(playerPort);
            player.freePort(playerPort);
            player = null;
            playerPort = noPort;
            playState = stateStopped;
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void stopAudio() {
        try {
            this.checkPlayer();
            this.checkPlaying();
            boolean ret = player.stopSound();
            if (!ret) {
                int currentError = this.getLastError();
                throw new PlayerException("stopAudio() fail, mPlayerHandle.playSound return false !", currentError);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getBytesReceived() {
        return 0;
    }
}
