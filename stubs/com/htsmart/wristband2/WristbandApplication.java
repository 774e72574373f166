// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2;

import android.app.Application;
import android.content.Context;

import com.polidea.rxandroidble2.RxBleClient;

/**
 * Entry point of the SDK: holds the application context, the one {@link WristbandManager} and
 * the client used for scanning, which here finds the stand-in wristband ({@link WristbandScanClient}).
 */
public class WristbandApplication {

    private static Context context;
    private static boolean debugEnable;
    private static boolean requestMtuEnabled;
    private static WristbandManager wristbandManager;
    private static RxBleClient rxBleClient;

    public static void init(Application application) {
        context = application.getApplicationContext();
    }

    public static void setDebugEnable(boolean enable) {
        debugEnable = enable;
    }

    public static void betaSetRequestMtuEnabled(boolean enabled) {
        requestMtuEnabled = enabled;
    }

    public static synchronized WristbandManager getWristbandManager() {
        if (wristbandManager == null) {
            wristbandManager = new WristbandManager();
        }
        return wristbandManager;
    }

    /**
     * Created on first use from the context given to {@link #init}.
     */
    public static synchronized RxBleClient getRxBleClient() {
        if (rxBleClient == null) {
            if (context == null) {
                throw new IllegalStateException("WristbandApplication.init was not called");
            }
            rxBleClient = new WristbandScanClient(context);
        }
        return rxBleClient;
    }
}
