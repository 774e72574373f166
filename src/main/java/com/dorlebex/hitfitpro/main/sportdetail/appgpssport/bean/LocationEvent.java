/*
 * Carries a map position that SportTracker posts on EventBus for each GPS fix it passes on.
 */
package com.dorlebex.hitfitpro.main.sportdetail.appgpssport.bean;

import com.google.android.gms.maps.model.LatLng;

public class LocationEvent {
    public LatLng getPosition() {
        return position;
    }

    LatLng position;

    public LocationEvent(LatLng position) {
        this.position = position;
    }

    public void setState(int state) {
        // the state is not stored
    }
}
