/*
 * Mutable holder for a GPS track query whose time range, device, session and channel are set one
 * at a time and read back through getters, with no checks between them.
 */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceGps;

public class DeviceGpsParam {
    /**
     * Start and end are plain longs that default to 0; nothing here requires startTime to come
     * before endTime or fixes their unit.
     */
    private long startTime;
    private long endTime;
    private String deviceId;
    private String sessionId;
    private int channel;

    public long getEndTime() {
        return endTime;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getChannel() {
        return channel;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
