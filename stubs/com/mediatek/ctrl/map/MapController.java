// Stand-in for the MediaTek wearable SDK (no registry serves it): only what this app calls.
package com.mediatek.ctrl.map;

import android.content.Context;

import com.mediatek.wearable.Controller;

/**
 * Sends navigation and map data to the watch.
 */
public class MapController extends Controller {

    private static MapController instance;

    private final Context context;

    private MapController(Context context) {
        super("MapController", 2);
        this.context = context.getApplicationContext();
    }

    public static synchronized MapController getInstance(Context context) {
        if (instance == null) {
            instance = new MapController(context);
        }
        return instance;
    }
}
