// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.fota.common;

import android.content.Context;
import android.util.Log;

import com.mediatek.wearable.Controller;
import com.mediatek.wearable.WearableManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import wristband.Wristband;

/**
 * Sends firmware files to the connected watch in 1 KiB chunks and tells the callbacks the share
 * sent after each chunk. Nothing is sent, and no progress reported, while no watch is connected.
 * The stand-in wristband ({@link Wristband}) keeps the whole file it was sent as its firmware.
 */
public class FotaOperator extends Controller {

    private static final String TAG = "FotaOperator";
    private static final int CHUNK = 1024;

    private static FotaOperator instance;

    private final Context context;
    private final List<IFotaOperatorCallback> callbacks = new CopyOnWriteArrayList<>();

    private FotaOperator(Context context) {
        super("FotaOperator", 8);
        this.context = context;
    }

    public static synchronized FotaOperator getInstance(Context context) {
        if (instance == null) {
            instance = new FotaOperator(context);
        }
        return instance;
    }

    public void registerFotaCallback(IFotaOperatorCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterFotaCallback(IFotaOperatorCallback callback) {
        callbacks.remove(callback);
    }

    /**
     * @param type the kind of firmware (0 the watch firmware)
     */
    public void sendFotaFirmwareData(int type, String path) {
        if (!WearableManager.getInstance().isAvailable()) {
            Log.w(TAG, "no watch connected, firmware not sent: " + path);
            return;
        }
        File file = new File(path);
        long total = file.length();
        long sent = 0;
        byte[] buffer = new byte[CHUNK];
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        try {
            InputStream in = new FileInputStream(file);
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    byte[] chunk = new byte[n];
                    System.arraycopy(buffer, 0, chunk, 0, n);
                    send("mtk_fota fota_" + type + " 0 0 " + n + " ", chunk, sent + n == total, false, 0);
                    received.write(chunk);
                    sent += n;
                    if (sent == total) {
                        Wristband.get().receiveFile("firmware", received.toByteArray());
                    }
                    int progress = (int) (sent * 100 / total);
                    for (IFotaOperatorCallback callback : callbacks) {
                        callback.onProgress(progress);
                    }
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "firmware file not readable: " + path, e);
        }
    }
}
