package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.tracker;

import android.content.Context;

/**
 * Step source used when the phone has no step counter: it runs a StepDetector and hands its
 * counts to the listener.
 */
public class Locator {
    private final StepDetector detector;

    public Locator(Context context, SensorListenerBase.SensorResultListener listener) {
        detector = new StepDetector(context, listener);
    }

    /**
     * False when no step detector could be registered either.
     */
    public boolean start() {
        return detector.register();
    }

    public void stop() {
        detector.unregister();
    }
}
