// Stand-in for the Hikvision VMS SDK's camera detail bean (the SDK is served by no registry): the camera
// id, its device's id, the camera's index on the device, the device's net id and its cascade flag.
package com.hikvision.vmsnetsdk;

public class CameraInfoEx {
    String id;
    String deviceId;
    String index;
    int deviceNetId;
    int cascade;

    public void setId(String id) { this.id = id; }
    public String getDeviceId() { return deviceId; }
    public String getIndex() { return index; }
    public int getDeviceNetId() { return deviceNetId; }
    public int getCascadeFlag() { return cascade; }
}
