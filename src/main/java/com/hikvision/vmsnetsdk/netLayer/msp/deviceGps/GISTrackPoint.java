/*
 * One point of a GPS track, holding time, speed, position, altitude and heading as strings
 * returned exactly as set, with no parsing or range checks.
 */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceGps;

public class GISTrackPoint {
    /**
     * Every value is text, so a caller that needs numbers must parse it and handle null or
     * malformed strings itself; latitude and longitude are set separately and nothing keeps them
     * paired.
     */
    private String time;
    private String speed;
    private String latitude;
    private String altitude;
    private String direction;
    private String longitude;

    public String getTime() {
        return time;
    }

    public String getSpeed() {
        return speed;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getAltitude() {
        return altitude;
    }

    public String getDirection() {
        return direction;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setAltitude(String altitude) {
        this.altitude = altitude;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
