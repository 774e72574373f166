// Stand-in for the PHY OTA SDK, which no package registry serves. No wristband link stands
// behind it yet, so an update ends in onError: 1 = no firmware file, 2 = device not reachable.
package com.phy.ota.sdk;

import android.content.Context;

import com.phy.ota.sdk.firware.UpdateFirewareCallBack;

import java.io.File;

public class OTASDKUtils {
    private static final int ERROR_NO_FILE = 1;
    private static final int ERROR_NO_DEVICE = 2;

    private final Context context;
    private final UpdateFirewareCallBack callBack;

    public OTASDKUtils(Context context, UpdateFirewareCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void updateFirware(String mac, String filePath) {
        if (filePath == null || !new File(filePath).isFile()) {
            callBack.onError(ERROR_NO_FILE);
        } else {
            callBack.onError(ERROR_NO_DEVICE);
        }
    }
}
