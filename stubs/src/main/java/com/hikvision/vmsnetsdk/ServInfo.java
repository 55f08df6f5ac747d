// Stand-in for the Hikvision VMS SDK's login reply bean com.hikvision.vmsnetsdk.ServInfo (the SDK is
// served by no registry); VMSNetSDK fills it at login.
package com.hikvision.vmsnetsdk;

public class ServInfo {
    String verifCodeKey;
    int srcCode;
    String sessionID;
    boolean tokenVerify;
    boolean internet;
    int appNetId;
    String userAuthority;
    MagServer magServer;

    public String getVerifCodeKey() { return verifCodeKey; }
    public int getSrcCode() { return srcCode; }
    public String getSessionID() { return sessionID; }
    public boolean isTokenVerify() { return tokenVerify; }
    public boolean isInternet() { return internet; }
    public int getAppNetId() { return appNetId; }
    public String getUserAuthority() { return userAuthority; }
    public MagServer getMagServer() { return magServer; }

    /** The stream media server the live URL points at. */
    public static class MagServer {
        String magStreamSerAddr;
        int magStreamSerPort;

        public String getMagStreamSerAddr() { return magStreamSerAddr; }
        public int getMagStreamSerPort() { return magStreamSerPort; }
    }
}
