package com.dorlebex.hitfitpro.main.sidepage.devicesetting.checkfirmware;

/**
 * Progress of a firmware download: 0 to 100 while it runs, 101 once the file is complete, -1 on
 * failure. Called on the network thread.
 */
public interface FirmwareQueryCallBack {
    void onDownloadCallBack(int current);
}
