package com.hikvision.netsdk;

/**
 * Stand-in for one recording found by a search of the Hikvision device network SDK (see HCNetSDK).
 */
public class NET_DVR_FINDDATA_V30 {
    public String sFileName;
    public int byFileType;
    public int byLocked;
    public long dwFileSize;
    public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
    public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
    public String byRes = "";
    public String sCardNum = "";
}
