package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;

/**
 * Counts TYPE_STEP_DETECTOR events and reports the running count, so listeners see a cumulative
 * value like the step counter's.
 */
public class StepDetector extends SensorListenerBase {
    private int count;

    public StepDetector(Context context, SensorResultListener callback) {
        super(context, callback);
    }

    /**
     * Leaves sensorActive false when the phone has no step detector.
     */
    @Override
    protected void onRegistered() {
        sensorType = Sensor.TYPE_STEP_DETECTOR;
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        if (sensor != null) {
            sensorActive = sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }

    public void unregister() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        sensorActive = false;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR && event.values[0] == 1.0f) {
            count++;
            if (callback != null) {
                callback.onResult(count);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
