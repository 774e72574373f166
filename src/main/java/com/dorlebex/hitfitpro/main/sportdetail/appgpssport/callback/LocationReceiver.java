package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.callback;

import android.location.Location;

/**
 * Receives the fixes LocationTracker passes on, and provider status codes.
 */
public interface LocationReceiver {
    void onLocationChanged(Location location);

    void onStatusUpdate(int status);
}
