package o

import android.location.Location
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

/**
 * The points of sale's state, one per activity: the tabs, the list, the map, the filters and the
 * details share it, each screen reading its live data under its own name.
 */
class PointsViewModel : ViewModel() {
    /** The points found around the searched place, nearest first. */
    val points = MutableLiveData<Array<AlbeLorPoint>>()

    /** The point whose details are shown. */
    val selectedPoint = MutableLiveData<AlbeLorPoint>()

    /** The device's last known location. */
    val userLocation = MutableLiveData<Location>()

    /** The services that the points must offer (the filter screen's choice). */
    val filter = MutableLiveData<List<PointsServiceItem>>()

    /** The service that the points were opened for (a screen's "serviceFromCTA" argument). */
    val serviceName = MutableLiveData<String>()

    /** The place chosen in the address search, searched instead of the device's location. */
    val selectedPlace = MutableLiveData<Place>()

    /** Where the map must be centred, when a screen asks for a place. */
    val requiredLocation = MutableLiveData<LatLng>()

    /** The services filter that the map's search sends ("city"). */
    val city = MutableLiveData<String>()

    /** The services that points may offer (the services list), and those the filter screen offers. */
    val allServices = MutableLiveData<List<PointsServiceItem>>()
    val filteredServices = MutableLiveData<ArrayList<PointsServiceItem>>()

    /** The id of the only service to offer, when a screen names one. */
    val searchText = MutableLiveData<String>()

    /** The address of [selectedPlace]. */
    val selectedAddress = MutableLiveData<String>()

    /** The address search's predictions. */
    val searchResults = lazy { MutableLiveData<List<AutocompletePrediction>>() }

    val pointsData = lazy { points }
    val pointsList = lazy { points }
    val pointDetails = lazy { selectedPoint }
    val compats get() = points
    val ixmetorPoints get() = points
    val locations get() = points
    val titleLiveData get() = points
    val location get() = userLocation
    val currentLocation get() = userLocation
    val configurations get() = filter
    val filterList get() = filter

    /** Looks for the points around [viewModel]'s location, offering [services] (null: the chosen ones). */
    fun fetchPoints(viewModel: PointsViewModel, services: String?) = PointsRepository.loadPoints(viewModel, services)
}

/** The activity's points view model. */
object PointsViewModelFactory {
    @JvmStatic
    fun create(activity: FragmentActivity): PointsViewModel = ViewModelProvider(activity).get(PointsViewModel::class.java)

    @JvmStatic
    fun get(activity: FragmentActivity): PointsViewModel = create(activity)
}
