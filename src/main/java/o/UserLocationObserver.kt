/*
 * On each user location change, refreshes the screen state and user marker, then requests points
 * around that location only while none are loaded.
 */
package o

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

class UserLocationObserver(
    private val camera: MapController,
    private val fragment: Fragment
) : Observer<Any> {

    override fun onChanged(value: Any?) {
        camera.bindFragment(fragment)
        camera.placeUserMarker()

        val location = camera.viewModel.userLocation.value ?: return
        val ixmetorPoints = camera.viewModel.ixmetorPoints.value ?: emptyArray()

        if (ixmetorPoints.isNullOrEmpty()) {
            camera.fetchPoints(location.latitude, location.longitude, true)
        }
    }
}
