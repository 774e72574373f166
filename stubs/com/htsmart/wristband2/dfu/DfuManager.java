// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.dfu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.htsmart.wristband2.WristbandApplication;
import com.htsmart.wristband2.WristbandManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import wristband.Wristband;

/**
 * Sends a file (firmware or watch face) to the connected wristband and reports to the
 * {@link DfuCallback} on the main thread.
 * <p>
 * This stand-in hands the file to the stand-in wristband ({@link Wristband}), as a watch face when
 * it holds DialWriter's "DIAL" block or is one of the server's face files (they begin "dial|"),
 * else as firmware. Like the watch's DFU mode it needs no open link: it reaches the wristband
 * connected, or the one last connected to when that is in reach. A transfer ends with
 * {@link #ERROR_FILE} when the file can't be read, with {@link #ERROR_NO_LINK} when no wristband
 * is reached, else with progress 100 and success.
 */
public class DfuManager {

    /** The file is missing or unreadable. */
    public static final int ERROR_FILE = 1;
    /** No wristband link to send the file over. */
    public static final int ERROR_NO_LINK = 3;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;
    private DfuCallback dfuCallback;
    private boolean initialized;

    public DfuManager(Context context) {
        this.context = context;
    }

    public void setDfuCallback(DfuCallback dfuCallback) {
        this.dfuCallback = dfuCallback;
    }

    public void init() {
        initialized = true;
    }

    public void release() {
        initialized = false;
        dfuCallback = null;
    }

    public void start(String path, boolean hasNewDial) {
        if (!initialized) {
            throw new IllegalStateException("DfuManager.init was not called");
        }
        byte[] bytes = null;
        try {
            bytes = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            bytes = null;
        }
        if (bytes != null && reached()) {
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            boolean dial = text.contains("DIAL") || text.startsWith("dial|");
            Wristband.get().receiveFile(dial ? "watchFace" : "firmware", bytes);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (dfuCallback != null) {
                        dfuCallback.onProgressChanged(100);
                        dfuCallback.onSuccess();
                    }
                }
            });
            return;
        }
        final int error = bytes != null ? ERROR_NO_LINK : ERROR_FILE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dfuCallback != null) {
                    dfuCallback.onError(error, 0);
                }
            }
        });
    }

    /** The wristband is connected, or the one last connected to is in reach and accepts. */
    private static boolean reached() {
        WristbandManager manager = WristbandApplication.getWristbandManager();
        String address = manager.getLastAddress();
        Wristband band = Wristband.get();
        return manager.isConnected()
                || (address != null && band.inReach && band.accepts && band.address.equalsIgnoreCase(address));
    }
}
