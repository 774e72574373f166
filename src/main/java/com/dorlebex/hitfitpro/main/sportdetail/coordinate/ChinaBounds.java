package com.dorlebex.hitfitpro.main.sportdetail.coordinate;

import com.google.android.gms.maps.model.LatLng;

/**
 * Rectangle around mainland China (latitude 0.8293 to 55.8271, longitude 72.004 to 137.8347);
 * points inside it get the GCJ-02 offset.
 */
public class ChinaBounds {
    private static final double MIN_LATITUDE = 0.8293;
    private static final double MAX_LATITUDE = 55.8271;
    private static final double MIN_LONGITUDE = 72.004;
    private static final double MAX_LONGITUDE = 137.8347;

    private ChinaBounds() {
    }

    public static boolean contains(LatLng latLng) {
        return latLng.latitude >= MIN_LATITUDE && latLng.latitude <= MAX_LATITUDE
                && latLng.longitude >= MIN_LONGITUDE && latLng.longitude <= MAX_LONGITUDE;
    }
}
