// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.bean;

public class WristbandAlarm {

    private int alarmId;
    private String label;
    private int hour;
    private int minute;
    private int year;
    private int month;
    private int day;
    private boolean enable;
    /** Repeat days as bits. */
    private byte repeat;

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setRepeat(byte repeat) {
        this.repeat = repeat;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public byte getRepeat() {
        return repeat;
    }
}
