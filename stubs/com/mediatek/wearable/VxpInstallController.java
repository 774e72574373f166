// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.wearable;

/**
 * Installs watch apps (VXP) sent from the phone.
 */
public class VxpInstallController extends Controller {

    private static VxpInstallController instance;

    private VxpInstallController() {
        super("VxpInstallController", 7);
    }

    public static synchronized VxpInstallController getInstance() {
        if (instance == null) {
            instance = new VxpInstallController();
        }
        return instance;
    }
}
