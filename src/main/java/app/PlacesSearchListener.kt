/*
 * Receives a place picked in the Places autocomplete widget, fetches its details through
 * placesClient, and hands the response to SearchResultListener, while fetch failures and widget
 * errors are dropped. The caller must assign placesClient and searchBox before a selection,
 * because a null client skips the fetch silently and a null box skips the text update.
 */
package app

import android.app.Activity
import android.widget.EditText
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener

class PlacesSearchListener(val activity: Activity) : PlaceSelectionListener {

    val boundsNorthEast = LatLng(47.0919, 18.5216)
    val boundsSouthWest = LatLng(36.4483, 6.6255)

    var placesClient: PlacesClient? = null
    var searchBox: EditText? = null

    override fun onPlaceSelected(place: Place) {
        val placeId = place.id
        if (placeId != null) {
            // Passing null requests the default set of four fields.
            val request = FetchPlaceRequest.builder(placeId, placeFields(null)).build()
            placesClient?.fetchPlace(request)?.addOnSuccessListener(SearchResultListener(this))?.addOnFailureListener(IgnoreFailureListener)
        }
    }

    override fun onError(status: Status) = Unit

    companion object {
        @JvmStatic
        fun placeFields(field: Place.Field?): List<Place.Field> {
            // A non-null field yields a one-element list, and null yields ID, display name,
            // location and formatted address.
            return (if (field != null) listOf(field) else listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS))
        }
    }
}
