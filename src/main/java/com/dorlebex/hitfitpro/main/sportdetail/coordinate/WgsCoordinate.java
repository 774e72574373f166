/*
 * WGS84 coordinate that converts itself to GCJ02 by adding the offset from CoordinateTransform.
 */
package com.dorlebex.hitfitpro.main.sportdetail.coordinate;

public class WgsCoordinate extends GeoCoordinate {
    public WgsCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Outside ChinaBounds the numbers pass through unchanged, only relabelled as GcjCoordinate.
     */
    public GcjCoordinate toGcjIfInChina() {
        if (CoordinateTransform.isOutOfChina(latitude, longitude)) {
            return new GcjCoordinate(latitude, longitude);
        }
        double[] latlon = CoordinateTransform.computeOffset(latitude, longitude);
        return new GcjCoordinate(latitude + latlon[0], longitude + latlon[1]);
    }

    /**
     * Always applies the offset, even for points outside ChinaBounds.
     */
    public GcjCoordinate toGcj() {
        double[] latlon = CoordinateTransform.computeOffset(latitude, longitude);
        return new GcjCoordinate(latitude + latlon[0], longitude + latlon[1]);
    }
}
