package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.dorlebex.hitfitpro.device2.IntHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * The camera messages of the MediaTek text protocol: the watch's camera status (SET,35) opens or
 * closes the camera screen, its shutter key (12) takes a picture there.
 */
public class RemoteCameraController {

    private static RemoteCameraController instance;

    private RemoteCameraController() {
    }

    public static synchronized RemoteCameraController getInstance() {
        if (instance == null) {
            instance = new RemoteCameraController();
        }
        return instance;
    }

    /**
     * "1": the watch entered its camera page, the camera screen opens; anything else closes it.
     */
    public void handleStatus(String status) {
        Log.d("RemoteCamera", "status " + status);
        EventBus.getDefault().post(new IntHolder("1".equals(status) ? 2 : 0));
    }

    /**
     * The shutter key: "0" leaves the camera screen, anything else takes a picture.
     */
    public void handleCommand(String command) {
        Log.d("RemoteCamera", "command " + command);
        EventBus.getDefault().post(new IntHolder("0".equals(command) ? 0 : 1));
    }
}
