/*
 * Eager singleton that fetches the SensorManager system service on the first request and caches
 * it. Later calls return the cached manager and ignore their Context.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker;

import android.content.Context;
import android.hardware.SensorManager;

public class SensorManagerHolder {
    private static final SensorManagerHolder INSTANCE = new SensorManagerHolder();

    public static SensorManagerHolder getInstance() {
        return INSTANCE;
    }

    private SensorManagerHolder() {
    }


    public SensorManager getSensorManager(Context context) {
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        return sensorManager;
    }

    private SensorManager sensorManager;

}
