package com.hikvision.vmsnetsdk;

/**
 * A camera in the platform's camera list.
 */
public class CameraInfo {
}
