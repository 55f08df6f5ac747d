package com.hikvision.netsdk;

import com.hik.device.LocalDevice;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Hikvision device network SDK (HCNetSDK). It opens no connection to the address
 * given at login: the device is the local one (see LocalDevice), reachable while its media file
 * exists. Its one recording is that file, found by any search as starting at the searched start
 * time; a real play streams the file over and over, a playback streams it once, and the playback
 * position runs from 0 to 100.
 */
public class HCNetSDK {
    private static final int FIND_SUCCESS = 1000;
    private static final int FIND_NO_FILE = 1001;
    private static final int FIND_SEARCHING = 1002;
    private static final int FIND_NO_MORE = 1003;
    private static final int ERROR_USER = 1;
    private static final int ERROR_HANDLE = 2;
    private static final int ERROR_PARAMETER = 3;
    private static final int ERROR_CONNECT = 4;
    private static final int SDK_VERSION = 0x00010000;
    private static final HCNetSDK INSTANCE = new HCNetSDK();

    private final Set<Integer> users = new HashSet<>();
    private final Map<Integer, Search> searches = new HashMap<>();
    private final Map<Integer, Play> plays = new HashMap<>();
    private int nextHandle = 0;
    private volatile int lastError = 0;

    private static final class Search {
        final NET_DVR_TIME start;
        int step;

        Search(NET_DVR_TIME start) {
            this.start = start;
        }
    }

    private static final class Play {
        volatile PlaybackCallBack callback;
        volatile LocalDevice.Session session;
    }

    public HCNetSDK() {
    }

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    private int fail(int error) {
        lastError = error;
        return -1;
    }

    private boolean refuse(int error) {
        lastError = error;
        return false;
    }

    /**
     * Does nothing and always returns true, whereas the real NET_DVR_Init sets up the SDK and must
     * succeed before any other call.
     */
    public boolean NET_DVR_Init() {
        return true;
    }

    /**
     * Ignores the level, folder and autoDelete flag and writes no log, whereas the real SDK writes
     * its log files into the folder.
     */
    public boolean NET_DVR_SetLogToFile(int level, String folder, boolean autoDelete) {
        return true;
    }

    public int NET_DVR_GetLastError() {
        return lastError;
    }

    /**
     * Always the fixed SDK_VERSION, not the version of an installed SDK as the real call reports.
     */
    public int NET_DVR_GetSDKVersion() {
        return SDK_VERSION;
    }

    /**
     * Ignores address, port, user and password and never fills deviceInfo; the real login connects
     * to the device, checks the credentials and describes the device. The only check here is that
     * the local media file exists.
     */
    public synchronized int NET_DVR_Login_V30(String address, int port, String user, String password,
            NET_DVR_DEVICEINFO_V30 deviceInfo) {
        if (!LocalDevice.mediaFile().isFile()) {
            return fail(ERROR_CONNECT);
        }
        users.add(nextHandle);
        return nextHandle++;
    }

    /**
     * Ignores the channel, file type and stop time, whereas the real search lists that channel's
     * recordings within the span.
     */
    public synchronized int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND condition) {
        if (!users.contains(userId)) {
            return fail(ERROR_USER);
        }
        if (condition == null || condition.struStartTime == null) {
            return fail(ERROR_PARAMETER);
        }
        searches.put(nextHandle, new Search(condition.struStartTime));
        return nextHandle++;
    }

    /** Answers "searching" once, then the recording, then "no more files". */
    public synchronized int NET_DVR_FindNextFile_V30(int findHandle, NET_DVR_FINDDATA_V30 data) {
        Search search = searches.get(findHandle);
        if (search == null) {
            return fail(ERROR_HANDLE);
        }
        if (search.step++ == 0) {
            return FIND_SEARCHING;
        }
        File media = LocalDevice.mediaFile();
        if (!media.isFile()) {
            return FIND_NO_FILE;
        }
        if (search.step > 2) {
            return FIND_NO_MORE;
        }
        int seconds = (int) (LocalDevice.packetCount(media.length()) * LocalDevice.FRAME_MS / 1000);
        Calendar time = Calendar.getInstance();
        time.set(search.start.dwYear, search.start.dwMonth - 1, search.start.dwDay, search.start.dwHour,
                search.start.dwMinute, search.start.dwSecond);
        copy(time, data.struStartTime);
        time.add(Calendar.SECOND, seconds);
        copy(time, data.struStopTime);
        data.sFileName = media.getName();
        data.dwFileSize = media.length();
        return FIND_SUCCESS;
    }

    private static void copy(Calendar from, NET_DVR_TIME to) {
        to.dwYear = from.get(Calendar.YEAR);
        to.dwMonth = from.get(Calendar.MONTH) + 1;
        to.dwDay = from.get(Calendar.DAY_OF_MONTH);
        to.dwHour = from.get(Calendar.HOUR_OF_DAY);
        to.dwMinute = from.get(Calendar.MINUTE);
        to.dwSecond = from.get(Calendar.SECOND);
    }

    public synchronized boolean NET_DVR_FindClose_V30(int findHandle) {
        return searches.remove(findHandle) != null || refuse(ERROR_HANDLE);
    }

    private synchronized int newPlay(int userId, Play play) {
        if (!users.contains(userId)) {
            return fail(ERROR_USER);
        }
        plays.put(nextHandle, play);
        return nextHandle++;
    }

    private boolean startPlay(final int handle, final Play play, boolean live, final RealPlayCallBack liveCallback) {
        play.session = LocalDevice.open(LocalDevice.mediaFile(), live, new LocalDevice.Sink() {
            @Override
            public void onPacket(int type, byte[] data, int length) {
                if (liveCallback != null) {
                    liveCallback.fRealDataCallBack(handle, type, data, length);
                } else if (play.callback != null) {
                    play.callback.fPlayDataCallBack(handle, type, data, length);
                }
            }

            @Override
            public void onEnd() {
            }
        });
        if (play.session == null) {
            return refuse(ERROR_CONNECT);
        }
        play.session.start();
        return true;
    }

    private synchronized Play play(int handle) {
        Play play = plays.get(handle);
        if (play == null) {
            lastError = ERROR_HANDLE;
        }
        return play;
    }

    private boolean stop(int handle) {
        Play play;
        synchronized (this) {
            play = plays.remove(handle);
        }
        if (play == null) {
            return refuse(ERROR_HANDLE);
        }
        if (play.session != null) {
            play.session.stop();
        }
        return true;
    }

    /**
     * The channel and link mode in clientInfo and the blocked flag are ignored, whereas the real
     * SDK plays the chosen channel.
     */
    public int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO clientInfo, RealPlayCallBack callback,
            boolean blocked) {
        if (clientInfo == null || callback == null) {
            return fail(ERROR_PARAMETER);
        }
        Play play = new Play();
        int handle = newPlay(userId, play);
        if (handle >= 0 && !startPlay(handle, play, true, callback)) {
            stop(handle);
            return fail(ERROR_CONNECT);
        }
        return handle;
    }

    public boolean NET_DVR_StopRealPlay(int handle) {
        return stop(handle);
    }

    /**
     * Channel and both times are ignored past the null check: a later command 1 streams the whole
     * media file from its start, whereas the real SDK plays back the recordings in the span.
     */
    public int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME end) {
        if (start == null || end == null) {
            return fail(ERROR_PARAMETER);
        }
        return newPlay(userId, new Play());
    }

    public boolean NET_DVR_SetPlayDataCallBack(int handle, PlaybackCallBack callback) {
        Play play = play(handle);
        if (play != null) {
            play.callback = callback;
        }
        return play != null;
    }

    /** Commands: 1 start, 3 pause, 4 resume, 5 faster, 6 slower. */
    public boolean NET_DVR_PlayBackControl_V40(int handle, int command, byte[] in, int inLength, byte[] out) {
        Play play = play(handle);
        if (play == null) {
            return false;
        }
        LocalDevice.Session session = play.session;
        if (command == 1) {
            return session == null && startPlay(handle, play, false, null);
        }
        if (session == null || command < 3 || command > 6) {
            return refuse(session == null ? ERROR_HANDLE : ERROR_PARAMETER);
        }
        if (command == 3 || command == 4) {
            session.pause(command == 3);
        } else if (command == 5) {
            session.faster();
        } else {
            session.slower();
        }
        return true;
    }

    public boolean NET_DVR_StopPlayBack(int handle) {
        return stop(handle);
    }

    public int NET_DVR_GetPlayBackPos(int handle) {
        Play play = play(handle);
        LocalDevice.Session session = play == null ? null : play.session;
        return session == null ? -1 : session.percent();
    }
}
