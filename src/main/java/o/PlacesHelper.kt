package o

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient

/** The Places SDK client of a screen, made with that screen's context. */
class PlacesHelper(val context: Context) {
    var placesClient: PlacesClient? = null
}
