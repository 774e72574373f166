/*
 * A GCJ02 latitude/longitude, as produced by WgsCoordinate's conversions.
 */
package com.dorlebex.hitfitpro.main.sportdetail.coordinate;

public class GcjCoordinate extends GeoCoordinate {
    public GcjCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
