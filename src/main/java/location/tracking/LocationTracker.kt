/*
 * Asks the fused location provider for updates, saves each fix's latitude and longitude as strings
 * in preferences, and forwards it to listener. startSharing needs both fine and coarse permission;
 * without them it only logs. After a fix arrives, the callback calls removeUpdates, which calls
 * stopSharing while pendingUpdates is empty. That clears disposables and removes the callback, so
 * each start delivers roughly one batch of fixes.
 */
package location.tracking

import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.rennonex.android.utils.Logger
import com.rennonex.android.utils.PreferenceConnector

open class LocationTracker(private val context: Context) {

    /**
     * Assigned in init, so it is set before any method can run.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    private val locationRequest = LocationRequest.create().apply {
        priority = 100
        // The interval is in milliseconds, so updates are requested every 10 seconds.
        interval = 10000L
    }

    /**
     * When this is null, fixes are still written to preferences but no one is notified.
     */
    var listener: LocationListener? = null

    private val pendingUpdates = mutableListOf<String>()

    /**
     * Stays unset until the first start with permissions granted. Every removal path checks it
     * first.
     */
    private lateinit var locationCallback: LocationCallback

    init {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
    }

    /**
     * Can be called before any start: removeCallback does nothing until a callback exists.
     */
    fun stopSharing() {
        Logger.d("Location sharing off")
        disposables.clear()
        removeCallback()
    }

    fun startSharing() {
        val isLocationGranted1 = ContextCompat.checkSelfPermission(
            context, android.Manifest.permission.ACCESS_FINE_LOCATION
        )
        val isLocationGranted2 = ContextCompat.checkSelfPermission(
            context, android.Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Both permissions must be granted. With only coarse granted, no request is made.
        if (isLocationGranted1 == PackageManager.PERMISSION_GRANTED && isLocationGranted2 == PackageManager.PERMISSION_GRANTED) {
            Logger.d("Location sharing")
            Logger.d("Location sharing")

            // A new callback is made on each successful start, replacing any earlier one.
            // removeCallback only removes this callback once it is set.
            removeCallback()
            locationCallback = object : LocationCallback() {
                override fun onLocationResult(locationResult: LocationResult?) {
                    locationResult?.let { location ->
                        for (location in location.locations) {
                            Logger.d("Live location sharing ${location}")
                            // Coordinates are stored as plain decimal strings, for example
                            // "11.56", under fixed keys that later fixes overwrite.
                            PreferenceConnector.writeString(context, "latitude", location?.latitude?.toString())
                            PreferenceConnector.writeString(context, "longitude", location?.longitude?.toString())
                            listener?.onLocationChanged(location)
                            // Stop listening once a location has been received
                            removeUpdates()
                        }
                    }
                }
            }

            // Results are delivered on the main thread, so the listener and preference writes run
            // there.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
        } else Logger.d("Location permission denied")
    }

    fun removeUpdates() {
        // Sharing is switched off only while pendingUpdates is empty. The callback, once set, is
        // removed either way: stopSharing removes it too.
        if (pendingUpdates.isEmpty()) stopSharing() else removeCallback()
    }

    /**
     * The isInitialized check prevents an UninitializedPropertyAccessException when nothing was
     * ever requested.
     */
    private fun removeCallback() {
        if (::locationCallback.isInitialized) fusedLocationClient.removeLocationUpdates(locationCallback)
    }
}
