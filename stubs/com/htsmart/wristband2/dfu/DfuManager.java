// Stand-in for the htsmart wristband2 SDK (no registry serves it): only what this app calls.
package com.htsmart.wristband2.dfu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

/**
 * Sends a file (firmware or watch face) to the connected wristband and reports to the
 * {@link DfuCallback} on the main thread.
 * <p>
 * This stand-in has no radio link to carry the file, so a transfer ends with
 * {@link #ERROR_FILE} when the file can't be read, otherwise with {@link #ERROR_NO_LINK}.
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
        File file = new File(path);
        final int error = file.isFile() && file.canRead() ? ERROR_NO_LINK : ERROR_FILE;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (dfuCallback != null) {
                    dfuCallback.onError(error, 0);
                }
            }
        });
    }
}
