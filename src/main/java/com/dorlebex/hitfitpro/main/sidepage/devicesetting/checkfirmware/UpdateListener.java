package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

import com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware.firmware.FirmwareInfo;

/**
 * Told the firmware the server offers for the bound watch, or null when there is none or the
 * request failed. Called on the network thread.
 */
public interface UpdateListener {
    void onCallBack(FirmwareInfo firmwareInfo);
}
