package com.hikvision.netsdk;

/**
 * Stand-in for the client settings of a real play of the Hikvision device network SDK (see HCNetSDK).
 */
public class NET_DVR_CLIENTINFO {
    public int lChannel;
    public int lLinkMode;
    public String sMultiCastIP;
}
