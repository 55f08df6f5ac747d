/*
 * Holds a year, month, day, hour, minute and second as plain ints, each set and read back
 * unchanged.
 */
package com.hik.mcrsdk.rtsp;

/**
 * Stand-in for the absolute time of the Hikvision MCRSDK RTSP client: year, month (1-12), day, hour,
 * minute and second.
 */
public class ABS_TIME {
    private int year, month, day, hour, minute, second;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }
}
