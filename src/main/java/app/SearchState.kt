package app

import android.content.Context
import android.view.View
import android.widget.EditText
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.PlacesClient
import it.albelor.base.controllers.LoaderController
import it.albelor.sisalpaypoints.R
import o.LocationHelper
import o.ServiceSearch

/**
 * The points filter screen's state: the services chosen ([selectedFilters]) and those still offered
 * ([availableFilters]), by description; the address predictions; the adapters that show them. The
 * search runs around the chosen place, or the device, for the chosen services.
 */
class SearchState(val context: Context, val viewModel: PointsViewModel) {
    lateinit var placesClient: PlacesClient
    var placeAdapter: PlacePredictionAdapter? = null
    var predictions = ArrayList<AutocompletePrediction>()
    var filterAdapter: FilterAdapter? = null
    var serviceAdapter: ServiceAdapter? = null
    var selectedFilters = ArrayList<String>()
    var availableFilters = ArrayList<String>()

    /** A changed filter closes the keyboard. */
    val filterCallbacks = LocationHelper(context)

    /** The services offered are the loaded ones not chosen yet. */
    fun refreshList() {
        availableFilters = (viewModel.filteredServices.value ?: ArrayList())
            .map { it.description ?: "nan" }.filter { it !in selectedFilters }.toCollection(ArrayList())
        serviceAdapter?.items = ArrayList(availableFilters)
        serviceAdapter?.notifyDataSetChanged()
    }

    /** Shows the chosen services again. */
    fun refresh(fragment: PointsFilterScreen) {
        filterAdapter?.items = selectedFilters
        filterAdapter?.notifyDataSetChanged()
        attach(fragment)
    }

    /** The services field takes no more than three services. */
    fun attach(fragment: PointsFilterScreen) {
        fragment.view?.findViewById<EditText>(R.id.advanced_search_services_data_et)?.apply {
            isEnabled = selectedFilters.size < 3
            alpha = if (isEnabled) 1f else 0.4f
        }
    }

    /** The search zooms in on the points it finds. */
    fun searchRadius() = true

    /** Searches the points around the place that offer the chosen services; they become the points shown. */
    fun searchAt(latitude: Double, longitude: Double, zoom: Boolean) {
        val services = (viewModel.allServices.value ?: emptyList()).filter { it.description in selectedFilters }
        viewModel.filter.value = services
        ServiceSearch.search(latitude, longitude, zoom, viewModel.serviceName.value, services.toTypedArray(),
            onSuccess = { viewModel.points.value = it; LoaderController.hideLoader() },
            onError = { LoaderController.hideLoader() })
    }

    companion object {
        /** The clear icon shows while the address has text. */
        @JvmStatic
        fun toggleClearIcon(clear: View, text: String?) {
            clear.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
