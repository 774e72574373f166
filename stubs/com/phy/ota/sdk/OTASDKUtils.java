// Stand-in for the PHY OTA SDK, which no package registry serves. It sends the firmware file to the
// stand-in wristband (wristband.Wristband) instead of over a radio: the watch at that address must be
// in reach; the file goes in packets of 1 KiB, one each 20 ms on the main thread, each reported by
// onProcess (percent sent, 0-100); when all have arrived the wristband keeps the file as its
// "firmware" and onUpdateComplete follows. onError: 1 = no firmware file, 2 = the watch is not in
// reach at that address (or went out of reach during the transfer). Not part of the app.
package com.phy.ota.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.phy.ota.sdk.firware.UpdateFirewareCallBack;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import wristband.Wristband;

public class OTASDKUtils {
    private static final int ERROR_NO_FILE = 1;
    private static final int ERROR_NO_DEVICE = 2;
    private static final int PACKET_SIZE = 1024;
    private static final long PACKET_MILLIS = 20;

    private final Context context;
    private final UpdateFirewareCallBack callBack;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public OTASDKUtils(Context context, UpdateFirewareCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void updateFirware(String mac, String filePath) {
        final byte[] firmware;
        try {
            firmware = Files.readAllBytes(new File(filePath).toPath());
        } catch (IOException | RuntimeException e) {
            callBack.onError(ERROR_NO_FILE);
            return;
        }
        Wristband band = Wristband.get();
        if (mac == null || !band.isAdvertising() || !mac.equalsIgnoreCase(band.address)) {
            callBack.onError(ERROR_NO_DEVICE);
            return;
        }
        sendPacket(band, firmware, 0);
    }

    private void sendPacket(final Wristband band, final byte[] firmware, final int sent) {
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!band.isAdvertising()) {
                    callBack.onError(ERROR_NO_DEVICE);
                    return;
                }
                int now = Math.min(firmware.length, sent + PACKET_SIZE);
                callBack.onProcess(firmware.length == 0 ? 100f : now * 100f / firmware.length);
                if (now < firmware.length) {
                    sendPacket(band, firmware, now);
                } else {
                    band.receiveFile("firmware", firmware);
                    callBack.onUpdateComplete();
                }
            }
        }, PACKET_MILLIS);
    }
}
