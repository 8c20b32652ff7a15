/*
 * Cleans login strings and reports device locations to a LocationCallback. LocationFinder sends
 * the fresher cached fix once at construction, then forwards each location given to
 * onLocationChanged, while its other listener hooks do nothing.
 */
package o

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle

class ProfileLocationHelper(
profileViewModel: ProfileViewModel
    ){
    val profileHelper = ProfileHelper(profileViewModel)
    var callback: ProfileCallback? = null

    companion object {

        /**
         * Trims characters up to space from both ends, then deletes every inner newline, so ab,
         * newline, cd with spaces around it becomes abcd.
         */
        fun normalize(loginData: String): String {
            return loginData.trim { it <= ' ' }.replace(Regex("\n"), "")
        }

    }

    class LocationFinder(private var callback: LocationCallback, context: Context) : LocationListener {

        private lateinit var locationManager: LocationManager

        init {
            locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            val lastKnownGPSLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            val lastKnownNetworkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
            // A missing fix counts as time 0: GPS at 2000 and network at 1000 give 1000, so GPS
            // wins; equal times or no GPS fix fall back to network, and with neither nothing is
            // sent.
            val gpsTimeDiff = (lastKnownGPSLocation?.time ?: 0) - (lastKnownNetworkLocation?.time ?: 0)
            if (0L < gpsTimeDiff && lastKnownGPSLocation != null) {
                callback.onLocation(LocationUpdate(lastKnownGPSLocation))
            } else if (lastKnownNetworkLocation != null) {
                callback.onLocation(LocationUpdate(lastKnownNetworkLocation))
            }
        }

        override fun onLocationChanged(location: Location) {
            callback.onLocation(LocationUpdate(location))
        }

        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        }

        override fun onProviderDisabled(provider: String) {
        }

        override fun onProviderEnabled(provider: String) {
        }
    }
}
