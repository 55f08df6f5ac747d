package com.hikvision.netsdk;

/**
 * Stand-in for a device time of the Hikvision device network SDK (see HCNetSDK).
 */
public class NET_DVR_TIME {
    public int dwYear, dwMonth, dwDay, dwHour, dwMinute, dwSecond;

    public String ToString() {
        return String.format("%04d-%02d-%02d %02d:%02d:%02d", dwYear, dwMonth, dwDay, dwHour, dwMinute,
                dwSecond);
    }
}
