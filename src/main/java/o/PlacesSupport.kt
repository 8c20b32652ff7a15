package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.libraries.places.api.model.Place

/** The place chosen in the points-of-sale search, shared by the screens of one activity. */
class PlacesSupport : ViewModel() {
    val selectedPlace = MutableLiveData<Place?>()

    object Factory {
        @JvmStatic
        fun create(activity: FragmentActivity): PlacesSupport =
            ViewModelProvider(activity).get(PlacesSupport::class.java)
    }
}
