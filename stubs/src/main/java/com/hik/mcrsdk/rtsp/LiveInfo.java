// Stand-in for the Hikvision MCRSDK's live-view parameters com.hik.mcrsdk.rtsp.LiveInfo (the SDK is
// served by no registry): the stream server's address and port, the camera index, the token, the stream
// type, the app net id, the device net id, the user authority, the cascade and internet flags, and
// whether the public (true) or the private URL is made.
package com.hik.mcrsdk.rtsp;

public class LiveInfo {
    String magAddr, cameraIndex, token, userAuthority;
    int magPort, streamType, appNetId, deviceNetId, cascade, internet;
    boolean publicUrl;

    public void setMagAddr(String addr) { magAddr = addr; }
    public void setMagPort(int port) { magPort = port; }
    public void setCameraIndex(String index) { cameraIndex = index; }
    public void setToken(String token) { this.token = token; }
    public void setStreamType(int type) { streamType = type; }
    public void setAppNetId(int id) { appNetId = id; }
    public void setDeviceNetId(int id) { deviceNetId = id; }
    public void setUserAuthority(String authority) { userAuthority = authority; }
    public void setCascadeFlag(int flag) { cascade = flag; }
    public void setInternetFlag(int flag) { internet = flag; }
    public void setPublic(boolean isPublic) { publicUrl = isPublic; }
}
