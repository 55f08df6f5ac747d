package com.hikvision.vmsnetsdk;

/**
 * Map data that the platform returns when its GIS part starts.
 */
public class SDKGISInitInfo {
}
