// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.sos;

import com.mediatek.wearable.Controller;

/**
 * Receives SOS calls raised on the watch.
 */
public class SOSController extends Controller {

    private static SOSController instance;

    private SOSController() {
        super("SOSController", 5);
    }

    public static synchronized SOSController getInstance() {
        if (instance == null) {
            instance = new SOSController();
        }
        return instance;
    }
}
