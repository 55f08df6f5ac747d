package com.hikvision.vmsnetsdk;

/**
 * A control unit in the platform's resource tree.
 */
public class ControlUnitInfo {
}
