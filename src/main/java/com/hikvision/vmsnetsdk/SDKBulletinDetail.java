package com.hikvision.vmsnetsdk;

/**
 * The full text of a bulletin.
 */
public class SDKBulletinDetail {
}
