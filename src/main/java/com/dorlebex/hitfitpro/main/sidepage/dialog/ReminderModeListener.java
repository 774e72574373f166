package com.dorlebex.hitfitpro.main.sidepage.dialog;

/** Hears the mode picked in a ReminderModeDialog: 3 both, 1 light up screen, 2 vibrate. */
public interface ReminderModeListener {
    void onCallBack(int params);
}
