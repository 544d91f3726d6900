/*
 * Receives each location fix that LocationTracker delivers from its update callback.
 */
package location.tracking

import android.location.Location

interface LocationListener {
    fun onLocationChanged(location: Location)
}
