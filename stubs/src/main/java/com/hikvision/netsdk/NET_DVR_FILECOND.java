package com.hikvision.netsdk;

/**
 * Stand-in for the condition of a recording search of the Hikvision device network SDK (see HCNetSDK).
 */
public class NET_DVR_FILECOND {
    public int dwFileType;
    public int lChannel;
    public int dwIsLocked;
    public int dwUseCardNo;
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
}
