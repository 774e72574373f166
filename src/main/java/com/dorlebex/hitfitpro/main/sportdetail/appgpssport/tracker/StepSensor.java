/*
 * Wraps the hardware step counter. init looks it up, register attaches one SensorEventListener at
 * the fastest rate, and each counter reading goes to every StepCallback added with addListener.
 * The counter reports a running total, not per-event steps, so listeners such as SportTracker
 * subtract their first reading. unregister detaches the listener and drops all callbacks, so each
 * new session must add its listener again.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.dorlebex.hitfitpro.main.sportdetail.appgpssport.callback.StepCallback;

import java.util.ArrayList;
import java.util.List;

public class StepSensor {

    List<StepCallback> listeners = new ArrayList<>();

    SensorManager sensorManager;
    /**
     * Counts step-detector events whose value is 1.0.
     */
    private int detectedCount;
    Sensor stepCounter, stepDetector;
    static StepSensor instance;
    SensorEventListener listener = new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // Counter values are floats holding whole step totals; they are cast to int before
            // forwarding.
            if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                Log.d("tempcan", "onSensorChanged: " + event.values[0]);
                notifyListeners((int) event.values[0]);
            }
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                if (event.values[0] == 1.0) {
                    detectedCount++;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    /**
     * Created on the first call; all callers share one sensor binding and one listener list.
     */
    public static StepSensor getInstance() {
        if (instance == null) {
            instance = new StepSensor();
        }
        return instance;
    }

    /**
     * The callback list is cleared even when no sensor was registered.
     */
    public void unregister() {
        if (sensorManager != null && (stepCounter != null & listener != null)) {
            sensorManager.unregisterListener(listener, stepCounter);
        }
        listeners.clear();
    }

    /**
     * Must run before register, which needs sensorManager and stepCounter; false means the device
     * has no step counter.
     */
    public boolean init(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        stepCounter = sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        return stepCounter != null;
    }

    public void register() {
        sensorManager.registerListener(listener, stepCounter, SensorManager.SENSOR_DELAY_FASTEST);
    }

    void notifyListeners(int step) {
        for (StepCallback listener : listeners) {
            if (listener instanceof StepCallback) {
                listener.onCallBack(step);
            }
        }
    }

    public void addListener(StepCallback o) {
        listeners.add(o);
    }
}
