/*
 * Stand-in for Google Maps (play-services-maps 16 is not served): told when a map can be used.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
