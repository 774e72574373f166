/*
 * Base latitude/longitude value shared by the WGS84 and GCJ02 subclasses, with equality judged on
 * six-decimal text.
 */
package com.dorlebex.hitfitpro.main.sportdetail.coordinate;

import java.text.DecimalFormat;

public class GeoCoordinate {

    /**
     * 纬度
     */
    double latitude;
    /**
     * 经度
     */
    double longitude;

    /**
     * Rounds to six decimals, so 30.1234564 and 30.1234562 both format as 30.123456 and compare
     * equal, while 30.1234566 becomes 30.123457.
     */
    static DecimalFormat decimalFormat = new DecimalFormat("0.000000");

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    @Override
    public boolean equals(Object object) {
        if (object == this) return true;
        // Any GeoCoordinate subclass matches, so a WgsCoordinate and a GcjCoordinate with the same
        // numbers are equal.
        if (object instanceof GeoCoordinate) {
            GeoCoordinate geo = (GeoCoordinate) object;
            String latitude = decimalFormat.format(this.latitude);
            String longitude = decimalFormat.format(this.longitude);
            return latitude.equals(decimalFormat.format(geo.latitude))
                    && longitude.equals(decimalFormat.format(geo.longitude));
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints the full double values, not the six-decimal form that equals uses.
        return new StringBuilder()
                .append("latitude:" + latitude)
                .append(" longitude:" + longitude)
                .toString();
    }
}
