package com.hik.mcrsdk.rtsp;

/**
 * Stand-in for the absolute time of the Hikvision MCRSDK RTSP client, under the short accessor
 * names its callers use: l/f year, j/d month (1-12), g/a day, h/b hour, i/c minute, k/e second.
 */
public class ABS_TIME {
    private int year, month, day, hour, minute, second;

    public void l(int year) {
        this.year = year;
    }

    public void j(int month) {
        this.month = month;
    }

    public void g(int day) {
        this.day = day;
    }

    public void h(int hour) {
        this.hour = hour;
    }

    public void i(int minute) {
        this.minute = minute;
    }

    public void k(int second) {
        this.second = second;
    }

    public int f() {
        return year;
    }

    public int d() {
        return month;
    }

    public int a() {
        return day;
    }

    public int b() {
        return hour;
    }

    public int c() {
        return minute;
    }

    public int e() {
        return second;
    }
}
