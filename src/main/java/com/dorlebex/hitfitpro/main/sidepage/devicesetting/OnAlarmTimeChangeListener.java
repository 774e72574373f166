/*
 * Callback contract that hands its implementer a start hour and an end hour.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

public interface OnAlarmTimeChangeListener {
    void refreshAlarmTime(int starHour, int endHour);
}
