package com.hikvision.vmsnetsdk.netLayer.msp.gisPoint;

/**
 * A point on the platform map.
 */
public class GISPointInfo {
}
