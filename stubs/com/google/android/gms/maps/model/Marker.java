/*
 * Stand-in for Google Maps (play-services-maps 16 is not served): a marker placed on a map,
 * which it leaves again on remove().
 */
package com.google.android.gms.maps.model;

public final class Marker {

    private final Runnable removal;

    /** removal takes the marker off the map that placed it. */
    public Marker(Runnable removal) {
        this.removal = removal;
    }

    public void remove() {
        removal.run();
    }
}
