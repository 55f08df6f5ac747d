package com.hikvision.vmsnetsdk;

/**
 * One network line of the platform.
 */
public class LineInfo {
}
