/*
 * Status of a device info reply, with the same 200-only success test as the GPS status and one
 * extra code, 222.
 */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo;

import com.hikvision.vmsnetsdk.netLayer.msp.MspBackState;

public class DeviceInfoBackState extends MspBackState {
    @Override
    public boolean isSuccess() {
        return state == 200;
    }

    /**
     * Codes to compare against state; none of them makes isSuccess true.
     */
    public static final int STATE_201 = 201;
    public static final int STATE_205 = 205;
    public static final int STATE_206 = 206;
    public static final int STATE_207 = 207;
    public static final int STATE_230 = 230;
    public static final int STATE_231 = 231;
    public static final int STATE_222 = 222;
}
