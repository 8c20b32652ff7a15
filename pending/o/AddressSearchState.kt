/*
 * Holds the state behind a search screen that has an address field and a services field, along
 * with the listeners that connect those views to a SearchViewModel. When the user types an
 * address, the code asks PlacesClient for address predictions, biased to MapDefaults bounds and
 * restricted to country "it". When a place is fetched, it is written to the view model and shown
 * in the field. Services arrive through ServicesLoaded, which fills the view model, rebuilds the
 * description lists and refreshes the adapters; typing in the services field then filters those
 * descriptions locally. loadServices sets navigateOnLoad before publishing results, so
 * ServiceReadyObserver navigates up on the next change; placesClient must be assigned before the
 * first address query.
 */
package o

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import it.albelor.base.controllers.LoaderController
import it.albelor.sisalpaypoints.R
import java.util.Locale

/**
 * The constructor casts context to Activity, so passing any other Context throws
 * ClassCastException during construction.
 */
class AddressSearchState(val context: Context, val viewModel: SearchViewModel) {
    val viewStateHelper: ViewStateHelper = ViewStateHelper(context)
    lateinit var placesClient: PlacesClient
    var predictionAdapter: PredictionAdapter? = null
    var filterAdapter: ServiceFilterList.SearchFilterAdapter? = null
    var serviceAdapter: ServiceListAdapter? = null

    /**
     * A single list instance is reused for every query and handed to predictionAdapter, so the
     * adapter and this state always see the same contents.
     */
    var predictions: ArrayList<AutocompletePrediction> = ArrayList()
    /**
     * Mirrors the descriptions of viewModel.servicesLiveData, with a null description stored as
     * "nan"; its size drives the three-item limit on the services field.
     */
    var selectedDescriptions = ArrayList<String>()
    /**
     * Mirrors the descriptions of filteredServicesLiveData and is the source that
     * ServiceSearchWatcher filters against.
     */
    var allDescriptions = ArrayList<String>()

    /**
     * Set to true only in loadServices' success callback, and read by ServiceReadyObserver to
     * decide whether to navigate up.
     */
    internal var navigateOnLoad = false

    /**
     * ADJUST_NOTHING stops the window from resizing or panning when the keyboard opens.
     */
    init {
        (context as Activity).window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * Hides the loader on the UI thread so a failed services request does not leave it showing.
     */
    private object ServicesErrorCallback : (ImageReaderProxy) -> Unit {
        override fun invoke(error: ImageReaderProxy) {
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        }
    }

    object IgnoredErrorCallback : (ImageReaderProxy) -> Unit {
        override fun invoke(error: ImageReaderProxy) {}
    }

    /**
     * Pushes selectedDescriptions to serviceAdapter, then re-applies the enabled or disabled state
     * of the services field.
     */
    fun refreshAdapters(fragment: SearchFragment) {
        serviceAdapter?.setItems(selectedDescriptions)
        serviceAdapter?.notifyDataSetChanged()

        updateServiceInputState(fragment)
    }

    // The services field is disabled once three services are selected.
    fun updateServiceInputState(fragment: SearchFragment) {
        val field = fragment.view?.findViewById<View>(R.id.advanced_search_services_data_et) as? EditText
        field?.apply {
            // For example, 3 selected descriptions disable the field and dim it, while 2 re-enable
            // it.
            if (selectedDescriptions.size >= 3) {
                isEnabled = false
                alpha = MapDefaults.disabledAlpha()
            } else {
                isEnabled = true
                alpha = MapDefaults.enabledAlpha()
            }
        }
    }

    /**
     * Rebuilds both description lists from the live data, treating a null value as an empty list.
     * It gives filterAdapter a copy, so later filtering never changes allDescriptions.
     */
    private fun refreshDescriptions() {
        selectedDescriptions.clear()
        for (configuration in viewModel.servicesLiveData.getValue() ?: ArrayList()) {
            selectedDescriptions.add(configuration.description ?: "nan")
        }

        allDescriptions.clear()
        for (configuration in viewModel.filteredServicesLiveData.getValue() ?: emptyList()) {
            allDescriptions.add(configuration.description ?: "nan")
        }

        serviceAdapter?.setItems(selectedDescriptions)
        serviceAdapter?.notifyDataSetChanged()

        filterAdapter?.filtered = ArrayList(allDescriptions)
        filterAdapter?.notifyDataSetChanged()
    }

    /**
     * Matches by description, not by id, and keeps the order of filteredServicesLiveData. If
     * several configurations share a selected description, all of them are returned.
     */
    fun matchingServices(): ArrayList<ServiceConfiguration> {
        val matching = ArrayList<ServiceConfiguration>()
        for (configuration in viewModel.filteredServicesLiveData.getValue() ?: emptyList()) {
            if (selectedDescriptions.any { it == configuration.description }) {
                matching.add(configuration)
            }
        }
        return matching
    }

    fun loadServices(latitude: Double, longitude: Double, selectedServices: ArrayList<ServiceConfiguration>) {
        val address = viewModel.queryLiveData.getValue()
        val configurations = selectedServices.toTypedArray()

        ServicesRequest().execute(latitude, longitude, address, configurations,
            {
                // The flag is set before the live data is updated, so the observer already sees
                // true when the change is delivered.
                navigateOnLoad = true
                viewModel.servicesArrayLiveData.setValue(it)
                viewModel.servicesLiveData.setValue(selectedServices)
                // Hides the loader on the UI thread, as the error path does.
                LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
            },
            ServicesErrorCallback
        )
    }

    /**
     * Callback for the full services list. It replaces the filtered list, narrows the selection
     * when a query is present, then refreshes the descriptions and the field state, in that order.
     */
    class ServicesLoaded(
        private val state: AddressSearchState,
        private val fragment: SearchFragment
    ) : (Array<ServiceConfiguration>) -> Unit {
        override fun invoke(items: Array<ServiceConfiguration>) {
            state.viewModel.filteredServicesLiveData.setValue(
                ArrayList(items.toList())
            )
            val query = state.viewModel.queryLiveData.getValue()
            if (query != null) {
                // When the query is non-null, the selection becomes exactly the items whose id
                // equals the query, and it may be empty.
                val matches = items.filter { it.id == query }
                state.viewModel.servicesLiveData.setValue(ArrayList(matches))
            }
            state.refreshDescriptions()
            state.updateServiceInputState(fragment)
        }
    }

    /**
     * Navigates up on any change of the observed value, but only after loadServices has succeeded
     * and set navigateOnLoad.
     */
    class ServiceReadyObserver(
        private val state: AddressSearchState,
        private val fragment: SearchFragment
    ) : Observer<Any?> {
        override fun onChanged(services: Any?) {
            if (state.navigateOnLoad) {
                val view = fragment.view
                val navController = view?.findNavController()
                navController?.navigateUp()
            }
        }
    }

    class ServiceSearchWatcher(
        private val state: AddressSearchState,
        private val resultsView: RecyclerView
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Fewer than two characters hide the results: "a" hides them, while "ab" shows and
            // filters them.
            if (s.length > 1) {
                resultsView.setVisibility(View.VISIBLE)
                if (state.filterAdapter != null) {
                    val searchText = s.toString()
                    val closest = ArrayList<String>()
                    for (entry in state.allDescriptions) {
                        // Case-insensitive substring match using the default locale; for example,
                        // "OP" matches "Top Up".
                        if (entry.lowercase(Locale.getDefault()).contains(searchText.lowercase(Locale.getDefault()), false)) {
                            closest.add(entry)
                        }
                    }
                    // A fresh list is assigned so that the adapter never holds a reference to this
                    // temporary list.
                    state.filterAdapter?.filtered = ArrayList(closest)
                }
                state.filterAdapter?.notifyDataSetChanged()
            } else {
                resultsView.setVisibility(View.GONE)
            }
        }

        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Always acts on the address field, whichever view triggered the focus change. The field is
     * emptied whenever it gains focus, and blank text is also cleared when focus is lost.
     */
    class ItemsFocusListener(private val fragment: SearchFragment) : View.OnFocusChangeListener {
        override fun onFocusChange(view: View?, hasFocus: Boolean) {
            val field = fragment.view?.findViewById<EditText>(R.id.advanced_search_address_data_et) ?: return
            if (field.getText().isNullOrBlank()) {
                field.setText(null)
            }
            if (hasFocus) {
                field.setText(null)
            }
        }
    }

    /**
     * Returning true consumes only the Done action; every other action returns false so the
     * default handling still runs.
     */
    class EditorActionListener(private val fragment: SearchFragment) : TextView.OnEditorActionListener {
        override fun onEditorAction(textView: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                fragment.view?.findViewById<View>(R.id.list_service_search)?.setVisibility(View.GONE)
                fragment.view?.findViewById<View>(R.id.disclaimer_layout)?.setVisibility(View.GONE)
                fragment.view?.findViewById<View>(R.id.advanced_search_services_data_et)?.clearFocus()
                return true
            }
            return false
        }
    }

    class ClearClickListener(
        private val state: AddressSearchState,
        private val fragment: SearchFragment
    ) : View.OnClickListener {
        /**
         * Empties the prediction list in place, clears the address text, and hides the list, the
         * disclaimer and the clear button itself.
         */
        override fun onClick(view: View?) {
            state.predictionAdapter?.apply {
                predictions.clear()
                notifyDataSetChanged()
            }
            fragment.view?.findViewById<EditText>(R.id.advanced_search_address_data_et)?.setText(null)
            fragment.view?.findViewById<View>(R.id.list_service_search)?.setVisibility(View.GONE)
            fragment.view?.findViewById<View>(R.id.disclaimer_layout)?.setVisibility(View.GONE)
            fragment.view?.findViewById<View>(R.id.clear)?.setVisibility(View.GONE)
        }
    }

    class PlaceFetchedListener(
        private val state: AddressSearchState,
        private val fragment: SearchFragment
    ) : OnSuccessListener<FetchPlaceResponse> {
        /**
         * Publishes the place and its coordinates first, then refreshes the view state. It then
         * writes the address and moves the cursor to its end; a null address gives position 0.
         */
        override fun onSuccess(response: FetchPlaceResponse) {
            state.viewModel.placeLiveData.setValue(response.place)
            state.viewModel.latLngLiveData.setValue(response.place.latLng)

            state.viewStateHelper.refreshState(fragment)

            fragment.view?.findViewById<EditText>(R.id.advanced_search_address_data_et)
                ?.setText(response.place.getAddress())
            fragment.view?.findViewById<EditText>(R.id.advanced_search_address_data_et)
                ?.setSelection(response.place.getAddress()?.length ?: 0)
            // Hides the disclaimer and the prediction list because a place has been chosen.
            fragment.view?.findViewById<View>(R.id.disclaimer_layout)?.setVisibility(View.GONE)
            fragment.view?.findViewById<RecyclerView>(R.id.recyclerViewSearch)?.setVisibility(View.GONE)
        }
    }

    class AddressTextWatcher(
        private val state: AddressSearchState,
        private val fragment: SearchFragment
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // Text must be non-blank and longer than one character: "  " and "a" both hide the
            // results, while "ab" triggers a query.
            val hasText = s != null && !s.isBlank()
            if (hasText && (s?.length ?: 0) > 1) {
                val query = s?.toString() ?: ""
                val bounds = RectangularBounds.newInstance(
                    LatLng(MapDefaults.southWest().latitude, MapDefaults.southWest().longitude),
                    LatLng(MapDefaults.northEast().latitude, MapDefaults.northEast().longitude)
                )
                // The request biases results toward the MapDefaults bounds but does not strictly
                // limit them to it, and it restricts results by country and to address types.
                val request = FindAutocompletePredictionsRequest.builder()
                    .setLocationBias(bounds)
                    .setCountry("it")
                    .setTypeFilter(TypeFilter.ADDRESS)
                    .setQuery(query)
                    .build()

                state.placesClient.findAutocompletePredictions(request)
                    .addOnSuccessListener(object : OnSuccessListener<FindAutocompletePredictionsResponse> {
                        override fun onSuccess(response: FindAutocompletePredictionsResponse) {
                            // Clears the list and refills it in place before notifying, so each
                            // response replaces the previous predictions rather than adding to
                            // them.
                            state.predictions.clear()
                            state.predictions.addAll(response.autocompletePredictions)
                            state.predictionAdapter?.setPredictions(state.predictions)
                            state.predictionAdapter?.notifyDataSetChanged()
                        }
                    })
                    .addOnFailureListener(object : OnFailureListener {
                        // Failures are dropped, so the previous predictions stay visible.
                        override fun onFailure(exception: Exception) {}
                    })
                // The list and disclaimer are shown as soon as a request is sent, before any
                // results arrive.
                fragment.view?.findViewById<View>(R.id.recyclerViewSearch)?.setVisibility(View.VISIBLE)
                fragment.view?.findViewById<View>(R.id.disclaimer_layout)?.setVisibility(View.VISIBLE)
            } else {
                fragment.view?.findViewById<View>(R.id.recyclerViewSearch)?.setVisibility(View.GONE)
                fragment.view?.findViewById<View>(R.id.disclaimer_layout)?.setVisibility(View.GONE)
            }
            // The clear button follows the raw text length, so whitespace-only text still shows
            // it.
            setVisibilityForText(fragment.view?.findViewById<View>(R.id.clear), "$s")
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        @JvmStatic
        fun setVisibilityForText(viewClear: View?, content: String?) {
            // Null content counts as length 0 and hides the view.
            if ((content?.length ?: 0) > 0) {
                viewClear?.setVisibility(View.VISIBLE)
            } else {
                viewClear?.setVisibility(View.GONE)
            }
        }
    }
}
