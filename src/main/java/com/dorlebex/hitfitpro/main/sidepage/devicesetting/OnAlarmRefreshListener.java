/*
 * Callback the setting dialogs call after a switch toggle or confirm, so the host can refresh.
 */
package com.dorlebex.hitfitpro.main.sidepage.devicesetting;

public interface OnAlarmRefreshListener {
    void refreshAlarmTime();
}
