package com.hikvision.netsdk;

/**
 * Stand-in for the device description filled in at login of the Hikvision device network SDK (see HCNetSDK).
 */
public class NET_DVR_DEVICEINFO_V30 {
}
