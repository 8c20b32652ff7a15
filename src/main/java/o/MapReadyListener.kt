/*
 * Hands the ready GoogleMap to MapController, turns off the built-in location button and map
 * toolbar, draws the points and centers the camera.
 */
package o

import android.location.Location
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng

class MapReadyListener(
    private val camera: MapController,
    private val fragment: Fragment
) : OnMapReadyCallback {

    override fun onMapReady(googleMap: GoogleMap) {
        camera.map = googleMap
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false

        MapController.drawPoints(camera, fragment)

        // This second centering has no sale point fallback. When requiredLocation is null and
        // userLocation is known, the camera ends on the user even if drawPoints centered on a sale
        // point.
        camera.viewModel.requiredLocation.value?.let { location: LatLng ->
            camera.moveCamera(location, false)
        } ?: run {
            camera.viewModel.userLocation.value?.let { location: Location ->
                camera.moveCamera(LatLng(location.latitude, location.longitude), false)
            }
        }
    }
}
