/*
 * Stand-in for Google Maps (play-services-maps 16 is not served): a marker icon, here simply the
 * bitmap it was made from.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The icon's bitmap, for the stand-in map's drawing. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
