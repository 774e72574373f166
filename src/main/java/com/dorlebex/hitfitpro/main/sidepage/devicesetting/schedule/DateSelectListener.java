package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule;

/**
 * Receives the values picked in the date and time dialogs. Months are 1-based.
 */
public interface DateSelectListener {
    void onDateCallBack(int year, int month, int day);

    void onMinCallBack(int hour, int min);
}
