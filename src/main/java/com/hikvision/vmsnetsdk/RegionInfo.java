package com.hikvision.vmsnetsdk;

/**
 * A region in the platform's resource tree.
 */
public class RegionInfo {
}
