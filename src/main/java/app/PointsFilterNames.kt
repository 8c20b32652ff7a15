package app

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import it.albelor.base.controllers.LoaderController
import it.albelor.sisalpaypoints.R
import java.util.Locale

// The points filter screen's classes under the names that it uses.
typealias PointService = o.PointsServiceItem
typealias PointServiceDeserializer = o.SessionConfigurationDeserializer
typealias GsonRequest<T> = o.ResponseParser<T>
typealias ServicesErrorWrapper = o.ErrorForwarder
typealias PlacePredictionAdapter = PlaceSearchAdapter
typealias ServiceAdapter = StoreLocatorPagerAdapter.MapFilterAdapter
typealias EditTextFocusChanger = o.ClearOnFocusChangeListener
typealias DisableEnterKey = o.EnterKeyListener
typealias AuthorizationType = o.ApiConstants

val o.EnterKeyListener.listener get() = this

/** The services a service list shows. */
var ServiceAdapter.items: ArrayList<String>
    get() = servicesNameList
    set(value) { servicesNameList = value }

/** The services list's call (wrapper services of the store locator). */
class PointsServicesApi : o.RequestSender() {
    fun <T> performRequest(scheme: AuthorizationType, path: String, request: GsonRequest<T>) = request(scheme, path, request)
}

class ServicesSuccessWrapper(private val callback: (Array<PointService>) -> Unit) : (Array<PointService>) -> Unit {
    override fun invoke(services: Array<PointService>) = callback(services)
}

/** The services came: all of them are offered (or, with a search text, those of that id). */
class ServicesRetrievedCallback(private val state: SearchState, private val screen: PointsFilterScreen) : (Array<PointService>) -> Unit {
    override fun invoke(services: Array<PointService>) {
        state.viewModel.allServices.value = services.toList()
        val searchText = state.viewModel.searchText.value
        state.viewModel.filteredServices.value = services.filter { searchText == null || it.id == searchText }.toCollection(ArrayList())
        state.refresh(screen)
        LoaderController.hideLoader()
    }
}

/** A failed services call only ends the loading. */
object ServicesErrorCallback : (o.ErrorResponse) -> Unit {
    override fun invoke(error: o.ErrorResponse) = LoaderController.hideLoader()
}

/** The services offered changed: the list shows them. */
class FilteredServicesObserver(private val state: SearchState, private val screen: PointsFilterScreen) : Observer<ArrayList<PointService>> {
    override fun onChanged(services: ArrayList<PointService>?) {
        state.refreshList()
        state.refresh(screen)
    }
}

/** From two letters typed, the services offered that contain them (any case) show below the field. */
class ServiceSearchTextWatcher(private val state: SearchState, private val results: RecyclerView) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if ((s?.length ?: 0) > 1) {
            val text = s.toString().lowercase(Locale.getDefault())
            state.serviceAdapter?.items = state.availableFilters.filter { it.lowercase(Locale.getDefault()).contains(text) }.toCollection(ArrayList())
            state.serviceAdapter?.notifyDataSetChanged()
            results.visibility = View.VISIBLE
        } else {
            results.visibility = View.GONE
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}

/** Done on the services field hides the list below it. */
class SearchEditorActionListener(private val screen: PointsFilterScreen) : TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId != android.view.inputmethod.EditorInfo.IME_ACTION_DONE) return false
        screen.view?.findViewById<View>(R.id.list_service_search)?.visibility = View.GONE
        v?.clearFocus()
        return true
    }
}

/** The address field starts empty when it gets the focus. */
class AddressFocusListener(private val screen: PointsFilterScreen) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        val field = screen.view?.findViewById<EditText>(R.id.advanced_search_address_data_et) ?: return
        if (hasFocus || field.text.isNullOrBlank()) field.setText(null)
    }
}

/** From two letters typed, Italian addresses are predicted below the field. */
class AddressTextWatcher(private val state: SearchState, private val screen: PointsFilterScreen) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val visible = if (s != null && s.isNotBlank() && s.length > 1) {
            val request = FindAutocompletePredictionsRequest.builder().setCountries("it")
                .setTypesFilter(listOf(TypeFilter.ADDRESS.toString().lowercase(Locale.ROOT))).setQuery(s.toString()).build()
            state.placesClient.findAutocompletePredictions(request).addOnSuccessListener {
                state.predictions.clear()
                state.predictions.addAll(it.autocompletePredictions)
                state.placeAdapter?.notifyDataSetChanged()
            }
            View.VISIBLE
        } else View.GONE
        screen.view?.findViewById<View>(R.id.recyclerViewSearch)?.visibility = visible
        screen.view?.findViewById<View>(R.id.disclaimer_layout)?.visibility = visible
        screen.view?.findViewById<View>(R.id.clear)?.let { SearchState.toggleClearIcon(it, s?.toString()) }
    }

    override fun afterTextChanged(s: Editable?) {}
}

/** Clears the address and its predictions. */
class ClearAddressClickListener(private val state: SearchState, private val screen: PointsFilterScreen) : View.OnClickListener {
    override fun onClick(v: View?) {
        state.predictions.clear()
        state.placeAdapter?.notifyDataSetChanged()
        screen.view?.findViewById<EditText>(R.id.advanced_search_address_data_et)?.setText(null)
        screen.view?.findViewById<View>(R.id.recyclerViewSearch)?.visibility = View.GONE
        screen.view?.findViewById<View>(R.id.disclaimer_layout)?.visibility = View.GONE
        v?.visibility = View.GONE
    }
}

/** A predicted address was fetched: it is the place searched, and the field shows it. */
class PlaceFetchedListener(private val state: SearchState, private val screen: PointsFilterScreen) : OnSuccessListener<FetchPlaceResponse> {
    override fun onSuccess(response: FetchPlaceResponse) {
        state.viewModel.selectedPlace.value = response.place
        state.viewModel.selectedAddress.value = response.place.address
        screen.view?.findViewById<EditText>(R.id.advanced_search_address_data_et)?.setText(response.place.address)
        screen.view?.findViewById<View>(R.id.recyclerViewSearch)?.visibility = View.GONE
        screen.view?.findViewById<View>(R.id.disclaimer_layout)?.visibility = View.GONE
    }
}

/** A place's address and coordinates (Places 6 names them its formatted address and location). */
val com.google.android.libraries.places.api.model.Place.address: String? get() = formattedAddress
val com.google.android.libraries.places.api.model.Place.latLng get() = location

/** A changed filter closes the keyboard. */
fun o.LocationHelper.onFilterChanged(fragment: androidx.fragment.app.Fragment) = hideKeyboard(fragment)
