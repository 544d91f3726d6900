package com.google.android.gms.location;

import android.content.Context;

/**
 * Stand-in for Google Play location services' LocationServices (play-services-location): the real
 * fused provider needs the Play services app, which is not here. Only the member the app calls is
 * kept; the client it gives hands on to Android's LocationManager.
 */
public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
