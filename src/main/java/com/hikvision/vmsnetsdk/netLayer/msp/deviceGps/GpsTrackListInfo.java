/*
 * Groups a list of GISTrackPoint entries with two counters, total and count, each set on its own.
 */
package com.hikvision.vmsnetsdk.netLayer.msp.deviceGps;

import java.util.List;

public class GpsTrackListInfo {
    /**
     * The list is kept as given, and nothing ties count or total to its size or to each other.
     */
    private List<GISTrackPoint> points;
    private int total;
    private int count;

    public List<GISTrackPoint> getPoints() {
        return points;
    }

    public int getTotal() {
        return total;
    }

    public int getCount() {
        return count;
    }

    public void setPoints(List<GISTrackPoint> points) {
        this.points = points;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
