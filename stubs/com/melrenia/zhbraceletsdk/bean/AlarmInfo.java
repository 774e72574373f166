// Stand-in for the melrenia bracelet SDK's alarm clock bean, which no package registry serves.
// The app fills it in; the bracelet service reads the values back to send them.
package com.melrenia.zhbraceletsdk.bean;

public class AlarmInfo {
    private int alarmId;
    private int alarmtHour;
    private int alarmtMin;
    private int alarmtData;
    private boolean repeat;

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public void setAlarmtHour(int alarmtHour) {
        this.alarmtHour = alarmtHour;
    }

    public void setAlarmtMin(int alarmtMin) {
        this.alarmtMin = alarmtMin;
    }

    public void setAlarmtData(int alarmtData) {
        this.alarmtData = alarmtData;
    }

    public void setRepeat(boolean repeat) {
        this.repeat = repeat;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public int getAlarmtHour() {
        return alarmtHour;
    }

    public int getAlarmtMin() {
        return alarmtMin;
    }

    public int getAlarmtData() {
        return alarmtData;
    }

    public boolean isRepeat() {
        return repeat;
    }
}
