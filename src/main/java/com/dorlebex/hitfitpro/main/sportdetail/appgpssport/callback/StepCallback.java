/*
 * Receives raw step-counter totals; StepSensor calls it and SportTracker implements it.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.callback;

public interface StepCallback {
    void onCallBack(int step);
}
