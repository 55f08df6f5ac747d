package com.hik.mcrsdk.rtsp;

/**
 * Stand-in for the callback of the Hikvision MCRSDK RTSP client (see RtspClient).
 */
public interface RtspClientCallback {
    void onDataCallBack(int engineId, int dataType, byte[] data, int length, int reserve1, int reserve2,
            int reserve3);

    void onMessageCallBack(int engineId, int message, int bytesReceived, int reserve1, int reserve2);
}
