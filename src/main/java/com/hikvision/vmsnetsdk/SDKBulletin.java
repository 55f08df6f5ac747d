package com.hikvision.vmsnetsdk;

/**
 * A bulletin in the platform's message list.
 */
public class SDKBulletin {
}
