package com.dorlebex.hitfitpro.main.sportdetail;

/**
 * Holds the callback the sport detail screen gets from its charts: the index of the point the
 * user picked.
 */
public final class SpeedAltitudeChart {
    private SpeedAltitudeChart() {
    }

    public interface OnCallBackListener {
        void onCallBack(int position);
    }
}
