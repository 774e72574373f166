package com.dorlebex.hitfitpro.media.remotecamera;

import android.util.Log;

import com.dorlebex.hitfitpro.bluetooth.controller.BluetoothController;

/**
 * Remote camera state on the phone side for MediaTek watches: the camera mode the watch was last
 * told about, and the text replies sent back to it.
 */
public class RemoteCameraManager {

    private static RemoteCameraManager instance;

    /** 1 camera mode on, 0 off. */
    private int mode;

    private RemoteCameraManager() {
    }

    public static synchronized RemoteCameraManager getInstance() {
        if (instance == null) {
            instance = new RemoteCameraManager();
        }
        return instance;
    }

    public void setMode(int mode) {
        this.mode = mode;
        Log.d("RemoteCamera", "mode " + mode);
    }

    /**
     * Sends a text command such as "RET,SET,14,1" to the watch.
     */
    public void sendCommand(String command) {
        BluetoothController.getInstance().send("KCT_PEDOMETER kct_pedometer 0 0 " + command.length() + " ",
                command.getBytes(), true, false, 0);
    }
}
