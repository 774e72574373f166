package com.dorlebex.hitfitpro.main.sidepage.devicesetting.schedule.listener;

/**
 * Answer of DeleteScheduleDialog: 1 when delete is confirmed, 0 when it is cancelled.
 */
public interface DeleteTypeListener {
    void deleteType(int type);
}
