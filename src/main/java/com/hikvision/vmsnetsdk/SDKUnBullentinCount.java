package com.hikvision.vmsnetsdk;

/**
 * Counts of unread bulletins.
 */
public class SDKUnBullentinCount {
}
