package com.hikvision.vmsnetsdk;

/**
 * Login and session data that the platform SDK fills in.
 */
public class ServInfo {
}
