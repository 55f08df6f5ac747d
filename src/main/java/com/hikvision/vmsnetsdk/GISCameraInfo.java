package com.hikvision.vmsnetsdk;

/**
 * A camera placed on the platform map.
 */
public class GISCameraInfo {
}
