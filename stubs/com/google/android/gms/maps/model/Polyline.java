/*
 * Stand-in for Google Maps (play-services-maps 16 is not served): a line drawn on a map; the
 * app only keeps it.
 */
package com.google.android.gms.maps.model;

public final class Polyline {
}
