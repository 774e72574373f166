package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.event;

/**
 * Posted by the schedule setting screen when the user deletes the schedule being edited; the
 * list screen removes the alarm with this id from the store and the watch.
 */
public class AlarmDeleteEvent {
    private Long alarmId;

    public Long getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(Long alarmId) {
        this.alarmId = alarmId;
    }
}
