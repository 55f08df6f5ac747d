package com.hikvision.vmsnetsdk;

/**
 * The full text of an alarm bulletin.
 */
public class SDKAlarmBulletinDetail {
}
