package com.dorlebex.hitfitpro.common.base;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A host's part Robolectric leaves out: a phone with Google Play services answers their check with
 * SUCCESS; under Robolectric the services' package is missing, so the real check says so.
 */
@Implements(className = "com.google.android.gms.common.GooglePlayServicesUtil", isInAndroidSdk = false)
public class ShadowPlayServices {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
