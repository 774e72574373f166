package com.dorlebex.hitfitpro.main.sidepage.dialog;

/**
 * Told which share option was tapped: 0 Google Fit, 1 Strava, 2 image.
 */
public interface ShareOptionsListener {
    void onCallBack(int position);
}
