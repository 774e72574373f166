// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.camera.service;

import com.mediatek.wearable.Controller;

import java.nio.charset.Charset;

/**
 * Lets the watch work the phone's camera: each text command the watch sends (open, capture,
 * exit...) is passed to the listener.
 */
public class RemoteCameraController extends Controller {

    /**
     * Receives the watch's camera commands.
     */
    public interface Listener {

        void onCameraCommand(String command);
    }

    private static RemoteCameraController instance;
    private static Listener listener;

    private RemoteCameraController() {
        super("RemoteCameraController", 10);
    }

    public static synchronized RemoteCameraController getInstance() {
        if (instance == null) {
            instance = new RemoteCameraController();
        }
        return instance;
    }

    /**
     * @param cameraListener null to stop listening
     */
    public static void setListener(Listener cameraListener) {
        listener = cameraListener;
    }

    @Override
    public void onReceive(byte[] data) {
        Listener current = listener;
        if (current != null) {
            current.onCameraCommand(new String(data, Charset.forName("UTF-8")));
        }
    }
}
