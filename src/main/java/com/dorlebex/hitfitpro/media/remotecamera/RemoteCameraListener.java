package com.dorlebex.hitfitpro.media.remotecamera;

import android.content.Context;
import android.util.Log;

import com.dorlebex.hitfitpro.device2.IntHolder;
import com.dorlebex.hitfitpro.device2.ValueHolder;
import com.mediatek.camera.service.RemoteCameraController;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Takes the camera commands of a MediaTek watch (MediaTek RemoteCameraController) and posts them
 * to the screens: "open" opens the phone's camera (ValueHolder 1, MainActivity), "capture" takes
 * a picture in the camera screen (IntHolder 1), "exit" closes it (IntHolder 0).
 */
public class RemoteCameraListener implements RemoteCameraController.Listener {

    private final Context context;

    public RemoteCameraListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCameraCommand(String command) {
        Log.d("RemoteCamera", "command " + command);
        if (command == null) {
            return;
        }
        String text = command.toLowerCase(Locale.US);
        if (text.contains("open")) {
            EventBus.getDefault().post(new ValueHolder(1));
        } else if (text.contains("capture")) {
            EventBus.getDefault().post(new IntHolder(1));
        } else if (text.contains("exit")) {
            EventBus.getDefault().post(new IntHolder(0));
        }
    }
}
