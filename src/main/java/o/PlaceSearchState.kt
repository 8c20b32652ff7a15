package o

import android.app.Activity
import android.widget.EditText
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

/**
 * The address search of the points-of-sale map: the area it favours (south-west and north-east
 * corners), its text field, and the place chosen, which goes to [PlacesSupport].
 */
class PlaceSearchState(
    val activity: Activity,
    var southWest: LatLng,
    var northEast: LatLng
) : PlaceSelectionListener {
    var searchInput: EditText? = null

    override fun onPlaceSelected(place: Place) {
        searchInput?.setText(place.formattedAddress)
        (activity as? androidx.fragment.app.FragmentActivity)?.let {
            PlacesSupport.Factory.create(it).selectedPlace.value = place
        }
    }

    override fun onError(status: Status) {
        it.albelor.helpers.utils.Logger.error(status.statusMessage ?: "place search failed")
    }

    companion object {
        /** The fields a chosen place must carry: the given ones, or id, name, address and position. */
        @JvmStatic
        fun placeFields(fields: List<Place.Field>?): List<Place.Field> =
            fields ?: listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.FORMATTED_ADDRESS, Place.Field.LOCATION)
    }
}
