/*
 * Shows either the location list or a prompt to enable location inside a LocationListFragment's
 * view. updateViews asks LocationStatusChecker whether location is on and permission is granted.
 * If both hold, the list shows on grey. Otherwise the prompt and the settings button appear,
 * unless the view model already holds locations. Nothing happens when the fragment has no view.
 */
package o

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import it.albelor.sisalpaypoints.R

class LocationStateController(val context: Context, val viewModel: LocationViewModel) {
    val registry = LocationStatusChecker(context)

    fun updateViews(fragment: LocationListFragment) {
        fragment.view?.let {
            // The non-short-circuit and evaluates both checks every time; the prompt branch runs
            // when either fails, for example when location is on but permission is denied.
            if (!(registry.isLocationEnabled() and registry.isPermissionGranted())) {
                // The location-disabled view is shown only while the list is empty
                val hasLocations = viewModel.locations.value?.isNotEmpty() == true

                it.findViewById<ImageView>(R.id.image_placeholder).setImageResource(R.drawable.ic_location)
                it.findViewById<TextView>(R.id.text_placeholder).setText(R.string.enable_location)
                // With three cached locations, the list stays visible on grey and the prompt and
                // button are hidden. With no locations or a null value, the list is gone and both
                // backgrounds turn white.
                it.findViewById<View>(R.id.recyclerView).visibility = if (hasLocations) View.VISIBLE else View.GONE
                it.findViewById<View>(R.id.recyclerView).setBackgroundColor(
                    if (hasLocations) ContextCompat.getColor(context, R.color.grey_f0)
                    else Color.WHITE
                )
                it.findViewById<View>(R.id.filterContainer).setBackgroundColor(
                    if (hasLocations) ContextCompat.getColor(context, R.color.grey_f0)
                    else Color.WHITE
                )
                it.findViewById<View>(R.id.location_disabled_view).visibility = if (hasLocations) View.GONE else View.VISIBLE
                it.findViewById<View>(R.id.open_settings_button).visibility = if (hasLocations) View.GONE else View.VISIBLE
                // The listener is attached on every call, even while the button is hidden, and the
                // result for this request code is delivered back to the fragment.
                it.findViewById<View>(R.id.open_settings_button).setOnClickListener { _ ->
                    // Request code for the location settings screen
                    fragment.startActivityForResult(
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        992
                    )
                }
            } else {
                it.findViewById<View>(R.id.recyclerView).visibility = View.VISIBLE
                it.findViewById<View>(R.id.location_disabled_view).visibility = View.GONE
                it.findViewById<View>(R.id.open_settings_button).visibility = View.GONE
                it.findViewById<View>(R.id.filterContainer).setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f0))
                it.findViewById<View>(R.id.recyclerView).setBackgroundColor(ContextCompat.getColor(context, R.color.grey_f0))
            }
        }
    }
}
