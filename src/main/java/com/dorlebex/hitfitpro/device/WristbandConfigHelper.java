package com.dorlebex.hitfitpro.device;

import android.util.Log;

import com.htsmart.wristband2.bean.WristbandConfig;

/**
 * The wristband config calls (heart rate monitor) for handlers whose watch has no such config:
 * only htsmart wristbands keep one, and their handler answers these itself.
 */
public class WristbandConfigHelper {

    /**
     * Nothing to send: the watch keeps no config.
     */
    public static void apply(DeviceHandler handler, WristbandConfig config) {
        Log.d("dorlebex_bt", "Not Support This API: applyConfig()\t" + handler.getClass().getSimpleName());
    }

    /**
     * The heart rate monitor state, 1 on, 0 off; -1 as this watch cannot tell.
     */
    public static int readHeartRateMonitorState(DeviceHandler handler) {
        return -1;
    }
}
