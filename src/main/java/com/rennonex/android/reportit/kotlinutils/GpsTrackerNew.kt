/*
 * Wraps the fused location client. On creation it starts an async fetch of the last known fix into
 * location. Start and stop register and remove a caller-supplied callback for high-accuracy
 * updates every five seconds.
 */
package com.rennonex.android.reportit.kotlinutils

import android.content.Context
import android.location.Location
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices

class GpsTrackerNew(val context: Context) {
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Stays null until the lastLocation task succeeds, and stays null if no fix is cached; later
     * updates go only to the callback.
     */
    var location: Location? = null

    init {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
        fusedLocationClient.lastLocation
            ?.addOnSuccessListener { location = it }
    }

    fun startLocationUpdate(locationCallback: LocationCallback) {
        val locationRequest = LocationRequest().apply {
            interval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
        fusedLocationClient
            .requestLocationUpdates(
                locationRequest,
                locationCallback,
                Looper.getMainLooper()
            )
    }

    fun stopLocationUpdate(locationCallback: LocationCallback) {
        // Pass the same callback instance that was given to startLocationUpdate, or the updates
        // keep running.
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }
}
