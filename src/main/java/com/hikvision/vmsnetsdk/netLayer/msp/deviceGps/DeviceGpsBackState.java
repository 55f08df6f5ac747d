/*
 * Status of a device GPS reply; isSuccess holds only when the inherited state equals 200, and the
 * constants name other codes callers can compare against.
 */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceGps;

import com.hikvision.vmsnetsdk.netLayer.msp.MspBackState;

public class DeviceGpsBackState extends MspBackState {
    @Override
    public boolean isSuccess() {
        return state == 200;
    }

    /**
     * None of these codes makes isSuccess true, and two of them share the value 231, so a switch
     * cannot list both as case labels.
     */
    public static final int STATE_201 = 201;
    public static final int STATE_205 = 205;
    public static final int STATE_206 = 206;
    public static final int STATE_207 = 207;
    public static final int STATE_230 = 230;
    public static final int STATE_231 = 231;

    // 本质也是 231
    public static final int STATE_231_ALT = 231;
}
