// Stand-in for the Hikvision MCRSDK's live-view parameters com.hik.mcrsdk.rtsp.LiveInfo (the SDK is
// served by no registry), with the setter names its callers use: w stream server address, x its port,
// r camera index, C token, A stream type, y app net id, t device net id, F user authority, s cascade
// flag, v internet flag, E public (true) or private URL.
package com.hik.mcrsdk.rtsp;

public class LiveInfo {
    String magAddr, cameraIndex, token, userAuthority;
    int magPort, streamType, appNetId, deviceNetId, cascade, internet;
    boolean publicUrl;

    public void w(String addr) { magAddr = addr; }
    public void x(int port) { magPort = port; }
    public void r(String index) { cameraIndex = index; }
    public void C(String token) { this.token = token; }
    public void A(int type) { streamType = type; }
    public void y(int id) { appNetId = id; }
    public void t(int id) { deviceNetId = id; }
    public void F(String authority) { userAuthority = authority; }
    public void s(int flag) { cascade = flag; }
    public void v(int flag) { internet = flag; }
    public void E(boolean isPublic) { publicUrl = isPublic; }
}
