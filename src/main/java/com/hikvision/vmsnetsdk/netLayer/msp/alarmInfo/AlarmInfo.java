package com.hikvision.vmsnetsdk.netLayer.msp.alarmInfo;

/**
 * An alarm that the client sends to the platform.
 */
public class AlarmInfo {
}
