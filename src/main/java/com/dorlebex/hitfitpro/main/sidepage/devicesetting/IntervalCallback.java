package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

/**
 * Receives the reminder interval, in minutes, picked in an interval dialog.
 */
public interface IntervalCallback {
    void onIntervalSelected(int minutes);
}
