/*
 * Base for sensor listeners: register swaps in the shared SensorManager and leaves the actual
 * registration to the subclass's onRegistered hook.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public abstract class SensorListenerBase implements SensorEventListener {
    protected SensorManager sensorManager;
    protected boolean sensorActive = false;
    private Context context;
    protected SensorResultListener callback;

    /**
     * Static, so one value is shared across every subclass and instance.
     */
    protected static int sensorType;

    public SensorListenerBase(Context context, SensorResultListener callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Unregisters this listener from any earlier manager first, so a repeated call starts with no
     * registration; the result is whatever sensorActive onRegistered left.
     */
    public boolean register() {
        if (sensorManager != null)
        {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
        sensorManager = SensorManagerHolder.getInstance().getSensorManager(context);
        onRegistered();
        return sensorActive;
    }
    protected abstract void onRegistered();


    public interface SensorResultListener {
        public void onResult(int data);
    }
}
