// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.epo;

import com.mediatek.wearable.Controller;

/**
 * Sends GPS assistance (EPO) data to the watch.
 */
public class EpoDownloadController extends Controller {

    private static EpoDownloadController instance;

    private EpoDownloadController() {
        super("EpoDownloadController", 4);
    }

    public static synchronized EpoDownloadController getInstance() {
        if (instance == null) {
            instance = new EpoDownloadController();
        }
        return instance;
    }
}
