// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.sync;

import android.content.Context;

import com.mediatek.wearable.Controller;

/**
 * Carries the watch's stored data to the phone.
 */
public class DataSyncController extends Controller {

    private static DataSyncController instance;

    private final Context context;

    private DataSyncController(Context context) {
        super("DataSyncController", 3);
        this.context = context.getApplicationContext();
    }

    public static synchronized DataSyncController getInstance(Context context) {
        if (instance == null) {
            instance = new DataSyncController(context);
        }
        return instance;
    }
}
