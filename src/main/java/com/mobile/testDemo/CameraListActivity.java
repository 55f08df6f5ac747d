/*
 * Demo picker that hands a media address back to the activity that started it, through setResult
 * and finish. onCreate reads the live or playback mode from the incoming intent, and onClick maps
 * four view ids to four result builders, each acting only in its own mode. The device variants log
 * in through HCNetSDK, run a recorded-file search for one day, log what they find and put the
 * login id into a hik address. The rtsp variants return fixed strings. Every result puts the
 * address under CameraInfo, and the playback results also put StartTime and EndTime in
 * milliseconds.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.mobile.util.CLog;
import com.tormenix.push.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraListActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "CameraListActivity";
    /**
     * bindViews registers this activity as the click listener on the rtsp live button only.
     */
    private Button button = null;

    /**
     * 返回的媒体源地址的信息对应的字段名,String类型
     */
    private final String cameraInfoKey = "CameraInfo";

    /**
     * Activity模式的信息对应的字段名,int类型:
     * 0:直播
     * 1:点播
     */
    private final String activityNameKey = "ActivityName";

    /**
     * 点播模式时为true,直播模式时为false
     */
    private boolean playbackMode = false;

    /** hik sdk return this number for login */
    private int loginId = -1;

    /**
     * 拼接获取直播的地址
     */
    private String getLiveUrl() {
        // The SDK login and the file search run synchronously on the thread that handles the
        // click.
        int userId = loginAndFindFiles();
        if (-1 == userId) {
            // The empty string is what the caller receives under CameraInfo when the login id is
            // -1.
            return "";
        }
        // channelNo 36 is the same channel the file search asks for as 0x24.
        String liveUrl = "hik://10.20.53.67:8000/live/userid=" + userId +"&channelNo=36&streamType=1";
        return  liveUrl;
    }

    /**
     * 拼接获取点播的地址，起止时间为long毫秒时间
     */
    private String getPlaybackUrl() {
        int userId = loginAndFindFiles();
        if (-1 == userId) {
            return "";
        }
        Calendar tmpCalA = Calendar.getInstance();
        // Calendar months count from zero, so 10 here is the month the search condition writes as
        // 11. The window runs from 00:00:00 to 23:59:59 of that day, the same window the file
        // search uses.
        tmpCalA.set(2014, 10, 4, 0, 0, 0);
        long startTime = tmpCalA.getTimeInMillis();
        CLog.debug(CameraListActivity.class.getSimpleName(), "long millis time: " + startTime);
        tmpCalA.set(2014, 10, 4, 23, 59, 59);
        long endTime = tmpCalA.getTimeInMillis();
        CLog.debug(CameraListActivity.class.getSimpleName(), "long millis time: " + endTime);
        String playbackUrl = "hik://10.20.53.67:8000/vodbytime/userid.mp4?userid=" + userId +"&channelNo=36&streamType=1&startTime=" + startTime +"&endTime=" + endTime;
        return playbackUrl;
    }

    private long getDefaultTime() {
        return 0;
    }

    private void returnFixedRtspResult() {
        Intent intent = new Intent();
        // Fixed address with no SDK call, returned as is.
        intent.putExtra(cameraInfoKey, "rtsp://10.64.49.35:554/hc8://10.99.101.79:8000:0:1:admin:12345?");
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    private void returnLiveResult() {
        Intent intent = new Intent();
        // The result is RESULT_OK even when getLiveUrl returns the empty string.
        intent.putExtra(cameraInfoKey, getLiveUrl());
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    private void returnPlaybackRtspResult() {
        Intent intent = new Intent();
        String strInfo = "";
        intent.putExtra(cameraInfoKey, strInfo);
        Calendar tmpCalA = Calendar.getInstance();
        tmpCalA.set(2012, 11, 12, 15, 10, 0);
        long startTime = tmpCalA.getTimeInMillis();
        CLog.debug(CameraListActivity.class.getSimpleName(), "long millis time: " + startTime);
        tmpCalA.set(2012, 11, 12, 15, 20, 0);
        long endTime = tmpCalA.getTimeInMillis();
        strInfo = "rtsp://10.64.49.34:6454/pcnvr://pcnvrAddr=127.0.0.1&pcnvrPort=6402&readSessionID=87944b73223e44428e9bd4d339067cc9&playMode=0|&startTime=" + startTime + "&endTime=" + endTime + "&deviceName=admin&devicePassword=12345";
        // Splits the address on &, ;, / and | purely for logging. For example,
        // "playMode=0|&startTime=..." yields "playMode=0", then an empty field between | and &,
        // then "startTime=...".
        String[] tempArr = strInfo.split("[&;/|]");
        for (String tempString : tempArr) {
            CLog.debug(CameraListActivity.class.getSimpleName(), "tempString: " + tempString);
        }
        tempArr = strInfo.split("[&;/|]");
        for (String tempString : tempArr) {
            CLog.debug(CameraListActivity.class.getSimpleName(), "tempString1: " + tempString);
            // With find, the pattern matches only a field that begins with "startTime=" and has at
            // least one more character, so m.group() logs the whole "startTime=<millis>" field.
            Pattern p = Pattern.compile("^" + "startTime" + "=.+", Pattern.DOTALL|Pattern.MULTILINE);
            Matcher m = p.matcher(tempString);
            boolean hasStartTime = m.find();
            if (hasStartTime) {
                CLog.debug(CameraListActivity.class.getSimpleName(), "tempString2: " + m.group());
            }
        }
        this.setResult(Activity.RESULT_OK, intent);
        // StartTime and EndTime carry the same milliseconds that are embedded in the address.
        intent.putExtra("StartTime", startTime);
        intent.putExtra("EndTime", endTime);
        // putExtra with the same key replaces the empty CameraInfo value put at the start.
        intent.putExtra(cameraInfoKey, strInfo);
        this.finish();
    }

    private void returnPlaybackResult() {
        Intent intent = new Intent();
        intent.putExtra(cameraInfoKey, getPlaybackUrl());
        Calendar tmpCal = Calendar.getInstance();
        // The extras start at 10:00:00, while the address from getPlaybackUrl starts at 00:00:00
        // of the same day. Both end at 23:59:59.
        tmpCal.set(2014, 10, 4, 10, 0, 0);
        intent.putExtra("StartTime", tmpCal.getTimeInMillis());
        tmpCal.set(2014, 10, 4, 23, 59, 59);
        intent.putExtra("EndTime", tmpCal.getTimeInMillis());
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    private void bindViews() {
        button = this.findViewById(R.id.demo_camera_rtsp_live);
        button.setOnClickListener(this);
    }

    private void readActivityMode() {
        // A missing extra counts as 0, which is live mode. A value other than 0 or 1 leaves
        // playbackMode at its current value, which is false from the field initializer.
        int intentActivityName = this.getIntent().getIntExtra(activityNameKey, 0);
        if (intentActivityName == 1) {
            playbackMode = true;
        } else if (intentActivityName == 0) {
            playbackMode = false;
        }
    }

    /**
     * Calls run in this order: Init, Login_V30 (which fills devInfo), FindFile_V30,
     * FindNextFile_V30 until the search ends, then FindClose_V30. A failed login or search is only
     * logged, and the steps after it still run.
     */
    private int loginAndFindFiles() {
        HCNetSDK netSDK = HCNetSDK.getInstance();
        netSDK.NET_DVR_Init();
        NET_DVR_DEVICEINFO_V30 devInfo = new NET_DVR_DEVICEINFO_V30();

        String netsdkVersion = "NetSDKVersion: netsdkVersion" + netSDK.NET_DVR_GetSDKVersion();
        CLog.debug(CameraListActivity.class.getSimpleName(), netsdkVersion);
        loginId = netSDK.NET_DVR_Login_V30("10.20.53.67", 8000, "admin", "12345", devInfo);
        if (loginId < 0) {
            CLog.debug(CameraListActivity.class.getSimpleName(), "loginDevice loginId < 0 And LastError: " + netSDK.NET_DVR_GetLastError());
        }

        NET_DVR_FILECOND net_dvr_filecond = new NET_DVR_FILECOND();
        net_dvr_filecond.dwFileType = 0xff; // 0xff-全部
        net_dvr_filecond.lChannel = 0x24; //通道号 36
        net_dvr_filecond.dwIsLocked = 0xff; // 0xff-全部
        net_dvr_filecond.dwUseCardNo = 0;
        // These time fields count months from one, unlike Calendar.
        net_dvr_filecond.struStartTime.dwYear = 2014;//年
        net_dvr_filecond.struStartTime.dwMonth = 11;//月
        net_dvr_filecond.struStartTime.dwDay = 4;//日
        net_dvr_filecond.struStartTime.dwHour = 0;//时
        net_dvr_filecond.struStartTime.dwMinute = 0;//分
        net_dvr_filecond.struStartTime.dwSecond = 0;//秒
        net_dvr_filecond.struStopTime.dwYear = 2014;
        net_dvr_filecond.struStopTime.dwMonth = 11;
        net_dvr_filecond.struStopTime.dwDay = 4;
        net_dvr_filecond.struStopTime.dwHour = 23;//结束于23:59:59
        net_dvr_filecond.struStopTime.dwMinute = 59;
        net_dvr_filecond.struStopTime.dwSecond = 59;

        // A negative handle is logged, and the loop below is still entered with it. It leaves
        // through whichever break branch the returned code selects.
        int fileHandle = netSDK.NET_DVR_FindFile_V30(loginId, net_dvr_filecond);
        if (fileHandle < 0) {
            CLog.debug(CameraListActivity.class.getSimpleName(), "loginDevice NET_DVR_FindFile_V30 fail LastError: " + netSDK.NET_DVR_GetLastError());
        } else {
            CLog.debug(CameraListActivity.class.getSimpleName(), "loginDevice fileHandle: " + fileHandle);
        }

        NET_DVR_FINDDATA_V30 net_dvr_finddata_v30 = new NET_DVR_FINDDATA_V30();
        int index = 0;
        int result = 0;
        // 1002 means still searching, so the loop polls again at once. 1000 means
        // net_dvr_finddata_v30 now holds one file record, which is logged while index counts the
        // files. 1001 or 1003 means no files or no more files, and any other code ends the loop
        // too.
        while (true) {
            result = netSDK.NET_DVR_FindNextFile_V30(fileHandle, net_dvr_finddata_v30);
            if (result == 1002) { // 正在查找
                CLog.info(TAG, "loginDevice find file NET_DVR_ISFINDING");
                continue;
            } else if (result == 1000){ // 获取文件信息成功
                CLog.info(TAG, "loginDevice" + index + " find file success, file info");
                CLog.info(TAG, "loginDevice" + index + " file sFileName" + net_dvr_finddata_v30.sFileName);
                CLog.info(TAG, "loginDevice" + index + " file byFileType" + net_dvr_finddata_v30.byFileType);
                CLog.info(TAG, "loginDevice" + index + " file byLocked" + net_dvr_finddata_v30.byLocked);
                CLog.info(TAG, "loginDevice" + index + " file dwFileSize" + net_dvr_finddata_v30.dwFileSize);
                CLog.info(TAG, "loginDevice" + index + " file struStartTime" + net_dvr_finddata_v30.struStartTime.ToString());
                CLog.info(TAG, "loginDevice" + index + " file struStopTime" + net_dvr_finddata_v30.struStopTime.ToString());
                CLog.info(TAG, "loginDevice" + index + " file byRes" + net_dvr_finddata_v30.byRes);
                CLog.info(TAG, "loginDevice" + index + " file sCardNum" + net_dvr_finddata_v30.sCardNum);
                index++;
                continue;
            } else if (result == 1001 || result == 1003){ // 没有文件或没有更多文件
                CLog.info(TAG, "loginDevice no file or no more file");
                break;
            } else {
                CLog.info(TAG, "loginDevice find file fail for illegal get file state");
                break;
            }
        }

        // Only a handle that FindFile_V30 returned as valid is closed.
        if (fileHandle >= 0) {
            netSDK.NET_DVR_FindClose_V30(fileHandle);
        }

        CLog.info(TAG, "loginDevice success");
        // Returns the login id whatever the search found, and the success line is logged even
        // after a failed login.
        return loginId;
    }

    @Override
    public void onClick(View v) {
        // A click whose branch does not match playbackMode does nothing, and the activity stays
        // open.
        int id = v.getId();
        if (id == R.id.demo_camera_rtsp_live) {
            if (playbackMode == false) {
                returnFixedRtspResult();
            }

        } else if (id == R.id.demo_camera_dvr_live) {
            if (playbackMode == false) {
                returnLiveResult();
            }

        } else if (id == R.id.demo_camera_rtsp_playback) {
            if (playbackMode == true) {
                returnPlaybackRtspResult();
            }

        } else if (id == R.id.demo_camera_dvr_playback) {
            if (playbackMode == true) {
                returnPlaybackResult();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.pribevan.main.R.layout.demo_camera_list);
        bindViews();
        // Reading the mode after binding is fine because playbackMode is only read when a click
        // arrives.
        readActivityMode();
    }
}
