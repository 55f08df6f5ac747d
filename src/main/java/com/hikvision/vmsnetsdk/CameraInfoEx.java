package com.hikvision.vmsnetsdk;

/**
 * Details of one camera.
 */
public class CameraInfoEx {
}
