// Stand-in for the melrenia bracelet SDK's meeting reminder bean, which no package registry serves.
// The app fills it in; the bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class MeetingInfo {
    private boolean meetingEnable;
    private int meetingYear;
    private int meetingMonth;
    private int meetingDay;
    private int meetingHour;
    private int meetingMin;

    public void setMeetingEnable(boolean meetingEnable) {
        this.meetingEnable = meetingEnable;
    }

    public void setMeetingYear(int meetingYear) {
        this.meetingYear = meetingYear;
    }

    public void setMeetingMonth(int meetingMonth) {
        this.meetingMonth = meetingMonth;
    }

    public void setMeetingDay(int meetingDay) {
        this.meetingDay = meetingDay;
    }

    public void setMeetingHour(int meetingHour) {
        this.meetingHour = meetingHour;
    }

    public void setMeetingMin(int meetingMin) {
        this.meetingMin = meetingMin;
    }

    public boolean isMeetingEnable() {
        return meetingEnable;
    }

    public int getMeetingYear() {
        return meetingYear;
    }

    public int getMeetingMonth() {
        return meetingMonth;
    }

    public int getMeetingDay() {
        return meetingDay;
    }

    public int getMeetingHour() {
        return meetingHour;
    }

    public int getMeetingMin() {
        return meetingMin;
    }
}
