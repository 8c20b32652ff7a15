/*
 * Turns a tap on a pin's info window into a selection in the view model and a navigation to the
 * detail screen, titled with the point's name.
 */
package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker

/**
 * Opens the detail screen for the point at the tapped marker's index in ixmetorPoints.
 */
class PointInfoWindowClickListener(
    private val camera: MapController,
    private val markers: List<Marker>,
    private val fragment: Fragment
) : GoogleMap.OnInfoWindowClickListener {

    override fun onInfoWindowClick(marker: Marker) {

        // Markers not in the list, such as the user marker, give -1 and are ignored; any other
        // index is used directly in ixmetorPoints.
        val indexOfFirst = markers.indexOfFirst { it == marker }
        if (indexOfFirst < 0) return

        camera.viewModel.ixmetorPoints.value?.let {
            camera.viewModel.selectedPoint.value = it[indexOfFirst]
            val toolbarTitle = it[indexOfFirst].name ?: " "
            ScreenNavigator.forActivity(fragment.activity as FragmentActivity).navigate(NavigationDestination.IXMETOR_PAY_POINTS_DETAIL, null, arrayOf(toolbarTitle))
        }
    }
}
