/*
 * Plays the live video of one camera picked earlier, on a SurfaceView. On creation it binds the
 * views and reads the login session and the camera from the TempData singleton. It then starts a
 * background thread that looks up the camera's extended info and its device login. Tapping the
 * play icon starts a second thread. That thread waits for the lookup, builds an RTSP URL and hands
 * it, with the login, to LiveControl to play. LiveControl reports its states through
 * onMessageCallback, which posts them to a main-thread Handler that toggles the progress bar and
 * play icon and shows toasts; onPause stops playback.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.velroria.cc.xianjusmk.R;
import com.velroria.cc.xianjusmk.cultureauditorium.constants.Constants;
import com.velroria.cc.xianjusmk.cultureauditorium.data.Config;
import com.velroria.cc.xianjusmk.cultureauditorium.data.TempData;
import com.velroria.cc.xianjusmk.cultureauditorium.live.LiveCallBack;
import com.velroria.cc.xianjusmk.cultureauditorium.live.LiveControl;
import com.velroria.cc.xianjusmk.utils.DebugLog;
import com.intcreator.commmon.android.util.ToastUtils;

/**
 * 直播界面
 */
public class LiveActivity extends AppCompatActivity implements SurfaceHolder.Callback, LiveCallBack {
    /**
     * Bound in onCreate before init runs, because initView uses them at once.
     */
    public SurfaceView surfaceView;
    public ImageView ivPlay;
    public ProgressBar mProgressBar;
    public TextView tvTitle;

    /**
     * Login data from TempData; it supplies the session id, the token-verify flag, the network
     * flags and the stream server address and port.
     */
    private ServInfo mServInfo;
    private CameraInfo cameraInfo;
    private CameraInfoEx cameraInfoEx;
    private RealPlayURL mRealPlayURL;
    private String mName;
    private String mPassword;
    private VMSNetSDK mVmsNetSDK;
    /**
     * Set at the end of initData; getPlayUrl uses it to generate each URL.
     */
    private RtspClient mRtspHandle = null;
    private boolean getCameraDetailInfoResult = false;
    private boolean getDeviceInfoResult = false;
    private DeviceInfo deviceInfo;
    private LiveControl mLiveControl;
    /**
     * Stream type 1 makes getPlayUrl return Url1; only type 2 can select Url2.
     */
    private int mStreamType = 1;
    /**
     * Refreshed on every getPlayUrl call when the server needs token verification; otherwise it
     * stays null.
     */
    private String mToken = null;
    /**
     * Created during construction on the main thread, so the no-argument Handler binds to the main
     * looper and handleMessage runs on the UI thread.
     */
    private Handler mMessageHandler = new MyHandler();
    private String mDeviceID = "";
    private String mCameraID = null;
    /**
     * Kept so the play thread can join it before reading the camera details and login.
     */
    private Thread mCameraDetailThread;

    //* 获得通道扩充信息
    private void getCameraDetailInfo(final String serAddr, final String sessionid) {
        mCameraDetailThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The result flag is stored but not checked; the device id is read from
                // cameraInfoEx either way.
                getCameraDetailInfoResult = mVmsNetSDK.queryCameraInfoEx(serAddr, sessionid, mCameraID, cameraInfoEx);

                mDeviceID = cameraInfoEx.getDeviceId();

                //根据设备id获取设备详情
                deviceInfo = new DeviceInfo();
                getDeviceInfoResult = mVmsNetSDK.queryDeviceInfo(serAddr, sessionid, mDeviceID, deviceInfo);
                // The default device login (a setting) is used when the lookup fails or returns an
                // empty login name or password, so the player never gets an empty login.
                if (!getDeviceInfoResult || null == deviceInfo || null == deviceInfo.getLoginName() || null == deviceInfo.getLoginPassword()
                        || deviceInfo.getLoginName().equals("") || deviceInfo.getLoginPassword().equals("")) {
                    deviceInfo.setLoginName(getString(R.string.xj_device_default_user));
                    deviceInfo.setLoginPassword(getString(R.string.xj_device_default_password));
                }
                // Copied into fields here; later changes to deviceInfo do not change what is
                // handed to the player.
                mName = deviceInfo.getLoginName();
                mPassword = deviceInfo.getLoginPassword();

                // Logs the password only as a mask, or as null.
                DebugLog.info(Constants.LOG_TAG, "ret is :" + getDeviceInfoResult + "----------------" + deviceInfo.getDeviceId()
                        + "--------deviceLoginName is " + mName
                        + "---deviceLoginPassword is " + (mPassword == null ? null : "******")
                        + "-----deviceID is " + mDeviceID);
            }
        });
        mCameraDetailThread.start();
    }

    /**
     * 获取RTSP播放视频的URL-
     */
    private String getPlayUrl(final int streamType) {

        if (mRealPlayURL == null) {
            return null;
        }

        // A token is fetched anew on each call so the URL carries a current one.
        if (mServInfo != null && mServInfo.isTokenVerify()) {
            mToken = mVmsNetSDK.getToken(mServInfo.getSessionID());
            DebugLog.info(Constants.LOG_TAG, "mToken is :" + (mToken == null ? null : "******"));
        }

        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setMagAddr(mServInfo.getMagServer().getMagStreamSerAddr());// 流媒体服务器地址
        liveInfo.setMagPort(mServInfo.getMagServer().getMagStreamSerPort());// 流媒体服务器端口
        liveInfo.setCameraIndex((cameraInfoEx.getIndex()));// 网络摄像机ID
        if (mToken != null) {
            liveInfo.setToken(mToken);// token,可选
        }
        liveInfo.setStreamType(streamType);// 码流类型
        liveInfo.setAppNetId(mServInfo.getAppNetId()); // 应用网络ID
        liveInfo.setDeviceNetId(cameraInfoEx.getDeviceNetId());// 设备网络ID
        liveInfo.setUserAuthority(mServInfo.getUserAuthority());// 用户权限

        liveInfo.setCascadeFlag(cameraInfoEx.getCascadeFlag()); //设备级联标识
        if (null != deviceInfo && cameraInfoEx.getCascadeFlag() == 1) {
            deviceInfo.setLoginName(getString(R.string.xj_device_default_user));
            deviceInfo.setLoginPassword(getString(R.string.xj_device_default_password));
        }
        //按登录时的内外网设置内外网标识
        if (mServInfo.isInternet()) {
            liveInfo.setInternetFlag(1);
            liveInfo.setPublic(false);
            mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
            liveInfo.setPublic(true);
            mRealPlayURL.setUrl2(mRtspHandle.generateLiveUrl(liveInfo));
        } else {
            liveInfo.setInternetFlag(0);
            liveInfo.setPublic(false);
            mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
            // An empty Url2 makes the stream-type-2 check below fall back to Url1.
            mRealPlayURL.setUrl2("");
        }

        String mRTSPUrl = mRealPlayURL.getUrl1();
        if (streamType == 2 && mRealPlayURL.getUrl2() != null && mRealPlayURL.getUrl2().length() > 0) {
            mRTSPUrl = mRealPlayURL.getUrl2();
        }
        return mRTSPUrl;
    }

    /**
     * The view must come first because initView registers the surface callback and the play click
     * that later use the objects initData creates.
     */
    public void init() {
        initView();
        initData();
    }

    /**
     * 初始化控件
     * @return void
     */
    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // The "title" extra sets the heading; without it a default label is shown.
        tvTitle.setText(title == null ? "直播" : title);

        // The progress bar stays hidden until play is tapped.
        mProgressBar.setVisibility(View.GONE);
        surfaceView.getHolder().addCallback(this);
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startBtnOnClick();
            }
        });
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Expects the login data and camera to be stored in TempData before this screen opens;
        // both are used without null checks.
        mServInfo = TempData.getInstance().getLoginData();
        mRealPlayURL = new RealPlayURL();
        mLiveControl = new LiveControl();
        mLiveControl.setLiveCallBack(LiveActivity.this);

        cameraInfo = TempData.getInstance().getCameraInfo();
        mCameraID = cameraInfo.getId();


        cameraInfoEx = new CameraInfoEx();
        cameraInfoEx.setId(mCameraID);

        mVmsNetSDK = VMSNetSDK.getInstance();
        if (mVmsNetSDK == null) {
            Log.e(Constants.LOG_TAG, "mVmsNetSDK is null");
            // On this path no lookup thread starts and mRtspHandle stays null, so the play thread
            // skips the join.
            return;
        }
        String serAddr = new Config().getServerAddr();
        String sessionid = mServInfo.getSessionID();

        getCameraDetailInfo(serAddr, sessionid);

        mRtspHandle = RtspClient.getInstance();
        if (mRtspHandle == null) {
            Log.e(Constants.LOG_TAG, "initialize:RealPlay mRtspHandle is null!");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        surfaceView = findViewById(R.id.sv_video);
        ivPlay = findViewById(R.id.iv_play);
        mProgressBar = findViewById(R.id.liveProgressBar);
        tvTitle = findViewById(R.id.head_tv_center);
        init();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is not resumed on return; the user taps play again.
        stopBtnOnClick();
    }

    /**
     * 开始播放视频
     * @return void
     */
    private void startBtnOnClick() {
        // Shown on the UI thread before the worker starts.
        mProgressBar.setVisibility(View.VISIBLE);
        new Thread() {
            @Override
            public void run() {
                super.run();
                // Runs on a worker thread. The camera details, mName and mPassword are set by the
                // thread started in getCameraDetailInfo, so it waits for that thread to finish.
                try {
                    if (mCameraDetailThread != null) {
                        // join waits for the lookup and also makes its writes to cameraInfoEx,
                        // mName and mPassword visible to this thread.
                        mCameraDetailThread.join();
                    }
                } catch (InterruptedException e) {
                    // If interrupted, nothing starts and the progress bar stays shown.
                    return;
                }
                // Parameters are rebuilt on every tap, which also fetches a fresh token.
                mLiveControl.setLiveParams(getPlayUrl(mStreamType), mName, mPassword);
                // 2: 正在播放
                if (LiveControl.LIVE_PLAY == mLiveControl.getLiveState()) {
                    mLiveControl.stop();
                }
                // 0: 已停止
                if (LiveControl.LIVE_INIT == mLiveControl.getLiveState()) {
                    mLiveControl.startLive(surfaceView);
                }
            }
        }.start();
    }

    /**
     * 停止播放视频
     * @return void
     */
    private void stopBtnOnClick() {
        if (mLiveControl != null) {
            mLiveControl.stop();
        }
    }

    /**
     * Turns the LiveControl codes carried in arg1 into UI changes on the main thread: hiding the
     * progress bar, showing or hiding the play icon, and toasts.
     */
    @SuppressLint("HandlerLeak")
    public final class MyHandler extends Handler {
        private MyHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                case LiveControl.MSG_PLAYER_FAIL:
                    ToastUtils.showLong("开启播放库失败");
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    ivPlay.setVisibility(View.VISIBLE);
                    break;
                case LiveControl.MSG_PLAYING:
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    ivPlay.setVisibility(View.GONE);
                    break;
                case LiveControl.MSG_STOPPED:
                    ivPlay.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                    break;
                // An RTSP failure also stops the control before the play icon is shown again.
                case LiveControl.MSG_RTSP_FAIL:
                    ToastUtils.showLong("RTSP链接失败");
                    if (null != mProgressBar) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (mLiveControl != null) {
                        mLiveControl.stop();
                    }
                    if (null != ivPlay) {
                        ivPlay.setVisibility(View.VISIBLE);
                    }
                    break;
                // These numeric codes only show a toast and leave the views as they are.
                case 10011:
                    ToastUtils.showLong("非播放状态不能录像");
                    break;
                case 10010:
                    ToastUtils.showLong("非播放状态不能抓拍");
                    break;
                case 10007:
                    ToastUtils.showLong("获取OSD时间失败");
                    break;
                case 10009:
                    ToastUtils.showLong("SD卡空间不足");
                    break;
                case 10008:
                    ToastUtils.showLong("SD卡不可用");
                    break;
                case 10012:
                    ToastUtils.showLong("非播放状态不能开启音频");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Can be called from any thread; the message is only queued, so the views are touched later on
     * the main thread.
     */
    private void sendMessageCase(int messageCase) {
        if (mMessageHandler != null) {
            Message msg = Message.obtain();
            msg.arg1 = messageCase;
            mMessageHandler.sendMessage(msg);
        }
    }

    /**
     * LiveControl calls this, possibly off the main thread; the code is forwarded unchanged
     * through the Handler.
     */
    @Override
    public void onMessageCallback(int message) {
        sendMessageCase(message);
    }

    /**
     * Registered in initView but left empty; the SurfaceView itself is passed to startLive.
     */
    @Override
    public void surfaceCreated(@NonNull SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder surfaceHolder) {

    }
}
