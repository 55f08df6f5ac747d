// Stand-in for the Hikvision VMS SDK's camera detail bean (the SDK is served by no registry), with the
// member names its callers use: B(id) sets the camera id; f() device id, j() camera index on the device,
// h() device net id, c() cascade flag.
package com.hikvision.vmsnetsdk;

public class CameraInfoEx {
    String id;
    String deviceId;
    String index;
    int deviceNetId;
    int cascade;

    public void B(String id) { this.id = id; }
    public String f() { return deviceId; }
    public String j() { return index; }
    public int h() { return deviceNetId; }
    public int c() { return cascade; }
}
