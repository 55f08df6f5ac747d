/*
 * Plain record of a device's model, type, identity, network addresses, firmware, channel count,
 * vendor and login credentials, filled through setters and read through getters without
 * validation.
 */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo;

public class DeviceInfo {
    /**
     * setVendor accepts any string, so a vendor read back may match none of these three constants.
     */
    public static final String VENDOR_HIKVISION = "HIKVISION";
    public static final String VENDOR_DAHUA = "DAHUA";
    public static final String VENDOR_OTHER = "Other";
    private String deviceModel;
    private String deviceType;
    /**
     * Defaults to 0 until setChannelCount is called; negative values are accepted as well.
     */
    private int channelCount;
    private String deviceId;
    private String vendor;
    /**
     * MAC and IP addresses are free text, and no format is checked when they are set.
     */
    private String macAddress;
    private String ipAddress;
    private String firmwareVersion;
    /**
     * Login name and password are plain strings with one-line accessors, stored and returned
     * unchanged like the other fields.
     */
    private String loginName, loginPassword;
    public String getLoginName() { return loginName; }
    public String getLoginPassword() { return loginPassword; }
    public void setLoginName(String name) { loginName = name; }
    public void setLoginPassword(String password) { loginPassword = password; }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getChannelCount() {
        return channelCount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getVendor() {
        return vendor;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }
}
