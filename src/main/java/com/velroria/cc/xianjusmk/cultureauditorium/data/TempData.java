/*
 * Eagerly created singleton holding two references, both null until set: the login whose session
 * ID HallListActivity sends with its camera query, and the camera stored on a tap.
 */
package com.velroria.cc.xianjusmk.cultureauditorium.data;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ServInfo;

/** The VMS login and the chosen camera, shared by the culture-hall screens. */
public class TempData {
    private static final TempData INSTANCE = new TempData();
    private ServInfo loginData;
    private CameraInfo cameraInfo;

    public static TempData getInstance() {
        return INSTANCE;
    }

    public ServInfo getLoginData() { return loginData; }
    public void setLoginData(ServInfo loginData) { this.loginData = loginData; }
    public CameraInfo getCameraInfo() { return cameraInfo; }
    public void setCameraInfo(CameraInfo cameraInfo) { this.cameraInfo = cameraInfo; }
}
