package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event;

/**
 * The repeat pattern picked for a schedule: seven '0'/'1' characters, Sunday first.
 */
public class RepeatEvent {
    private String alarmRepeat;

    public RepeatEvent(String alarmRepeat) {
        this.alarmRepeat = alarmRepeat;
    }

    public String getAlarmRepeat() {
        return alarmRepeat;
    }

    public void setAlarmRepeat(String alarmRepeat) {
        this.alarmRepeat = alarmRepeat;
    }
}
