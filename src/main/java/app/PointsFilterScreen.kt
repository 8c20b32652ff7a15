/*
 * Drives a filter screen where the user picks service filters and an address, then starts a point
 * search and navigates back. A SearchState built in onViewCreated holds the context, view model,
 * Places client, adapters and the selected and available filter lists. Every setup method and
 * nested listener reads and changes it through the fragment's searchState field. Service names
 * move between availableFilters and selectedFilters as the user taps them in the service list or
 * removes them from the filter list, and each move ends in state.refresh. The send button turns
 * the chosen place, or else the current location, into coordinates for searchAt, while the service
 * list comes from the view model when already loaded and otherwise from a backend request.
 */
package app

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.ShowLoader
import it.albelor.helpers.utils.Logger
import it.albelor.sisalpaypoints.R

class PointsFilterScreen : BaseFragment() {
    /**
     * Created for each view in onViewCreated through PointsViewModelFactory from the host
     * activity; onDestroyView also reads it.
     */
    lateinit var viewModel: PointsViewModel
    /**
     * Shared mutable state for this screen; the nested listener classes reach it through their
     * PointsFilterScreen reference, so they must not fire before onViewCreated assigns it, or the
     * lateinit access throws.
     */
    lateinit var searchState: SearchState

    /**
     * Called when the view hierarchy has been created.
     * Use this method to perform view-related setup and interactions.
     *
     * @param view The root view of the fragment's layout.
     * @param savedInstanceState A Bundle containing saved state data, if any.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a host activity nothing is set up and the method returns early.
        val parentActivity = activity ?: return

        viewModel = PointsViewModelFactory.create(parentActivity)
        searchState = SearchState(
            context = parentActivity,
            viewModel = viewModel
        )

        // The Places client must exist before a prediction is tapped, because
        // PlacePredictionListener calls fetchPlace on it.
        searchState.placesClient = Places.createClient(searchState.context)

        // The setup calls below all read searchState, so they must follow its construction; the
        // recycler setups store their adapters in searchState, where the listeners later find
        // them.
        setupPredictionRecycler()

        setupFilterRecycler()
        setupServiceRecycler()
        setupServiceObserver()
        setupClearAddressButton()
        setupSearchTextInputEditText()
        setupAddressInputEditText()
        setupSendButton()

        val state = searchState

        val currentServices = state.viewModel.allServices.value
        // Services already held by the view model skip the backend call; this path ends with
        // refreshList and attach and returns.
        if (currentServices != null) {
            // With a non-null search text, filteredServices is replaced by the services whose id
            // equals that text, e.g. services with ids X and Y and search text Y leave a one-item
            // list; a null search text leaves filteredServices as it was.
            state.viewModel.searchText.value?.let { searchText ->
                state.viewModel.filteredServices.value = currentServices
                    .filter { it.id == searchText }
                    .toCollection(ArrayList())
            }
            state.refreshList()
            state.attach(this)
            return
        }

        // No services loaded yet: request them from the backend
        val onServicesRetrieved = ServicesRetrievedCallback(state, this)
        val errorResponse = ServicesErrorCallback
        // Requests the service list with the application bearer token and parses the response into
        // an Array<PointService> through PointServiceDeserializer; success goes to
        // ServicesRetrievedCallback with the state and this fragment, failure to
        // ServicesErrorCallback.
        PointsServicesApi().performRequest(
            AuthorizationType.BEARER_APPLICATION_TOKEN,
            "/vertical/brand/wrapper/stores/1.0.0/PVservices",
            GsonRequest(
                Array<PointService>::class.java,
                PointServiceDeserializer(),
                ServicesSuccessWrapper(onServicesRetrieved),
                ServicesErrorWrapper(errorResponse)
            )
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
        = inflater.inflate(R.layout.fragment_points_filter, container, false)

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the observers added in setupServiceObserver, which were registered with this same
        // viewLifecycleOwner.
        viewModel.filteredServices.removeObservers(viewLifecycleOwner)
    }

    @SuppressLint("ClickableViewAccessibility", "NotifyDataSetChanged")
    private fun setupPredictionRecycler() {
        val predictionListener =
            PlacePredictionListener(
                this
            )

        val state = searchState

        requireView().findViewById<RecyclerView>(R.id.recyclerViewSearch).apply {
            layoutManager = LinearLayoutManager(state.context, LinearLayoutManager.VERTICAL, false)
            // The adapter is built on state.predictions and kept in state.placeAdapter.
            state.placeAdapter = PlacePredictionAdapter(predictionListener, state.predictions)
            adapter = state.placeAdapter
        }

    }

    /**
     * Handles a tap on an address prediction by requesting the place's ID, display name, location
     * and formatted address; the state is read at tap time and a successful result goes to
     * PlaceFetchedListener.
     */
    class PlacePredictionListener(private val pointsFilterScreen: PointsFilterScreen) : PlaceSearchAdapter.OnPredictionClickListener {
        override fun onPredictionClick(prediction: AutocompletePrediction) {
            val state = pointsFilterScreen.searchState

            prediction.placeId.let { placeId ->
                val request = FetchPlaceRequest.builder(
                    placeId,
                    listOf(Place.Field.ID, Place.Field.DISPLAY_NAME, Place.Field.LOCATION, Place.Field.FORMATTED_ADDRESS)
                ).build()

                state.placesClient.fetchPlace(request)
                    .addOnSuccessListener(PlaceFetchedListener(state, pointsFilterScreen))
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupFilterRecycler() {
        val state = searchState
        val filterItemListener = FilterRemovedListener(this)
        requireView().findViewById<RecyclerView>(R.id.filterRecycler).apply {
            layoutManager = LinearLayoutManager(state.context, LinearLayoutManager.VERTICAL, false)
            // The filter adapter starts on the selectedFilters list object current at setup time.
            state.filterAdapter = FilterAdapter(state.selectedFilters, filterItemListener)
            adapter = state.filterAdapter
        }
    }

    /**
     * Moves the filter at the given position from selectedFilters back to the end of
     * availableFilters. Example: selected [A, B, C] with position 1 gives selected [A, C] and B
     * appended to the available list, whose copy is pushed to the service adapter. A position
     * outside the list leaves the contents unchanged but still assigns a new list and refreshes.
     */
    class FilterRemovedListener(private val pointsFilterScreen: PointsFilterScreen) : FilterAdapter.OnFilterRemoveListener {

        @SuppressLint("NotifyDataSetChanged")
        override fun onFilterRemoved(position: Int) {
            val state = pointsFilterScreen.searchState

            // filterCallbacks is told of the change before either list is edited.
            state.filterCallbacks.onFilterChanged(pointsFilterScreen)

            val newSelectedServices = ArrayList<String>()
            for (i in 0 until state.selectedFilters.size) {
                // Do not add the selected i position in the new list
                if (i == position) {
                    state.availableFilters.add(state.selectedFilters[i])
                    // The service adapter gets a copy, so later edits to availableFilters reach it
                    // only on the next items assignment.
                    state.serviceAdapter?.items = ArrayList(state.availableFilters)
                    state.serviceAdapter?.notifyDataSetChanged()
                    continue
                }
                newSelectedServices.add(state.selectedFilters[i])
            }

            // Assign the new list of selected services
            state.selectedFilters = newSelectedServices

            // Runs only after both lists are updated; selectedFilters now refers to a new list
            // object.
            state.refresh(pointsFilterScreen)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun setupServiceRecycler() {
        val state = searchState

        requireView().findViewById<RecyclerView>(R.id.list_service_search).apply {
            state.serviceAdapter = ServiceAdapter(state.availableFilters, ServiceSelectedListener(this@PointsFilterScreen))
            layoutManager = LinearLayoutManager(state.context, LinearLayoutManager.VERTICAL, false)
            adapter = state.serviceAdapter
        }

    }

    /**
     * Moves the tapped service from availableFilters to selectedFilters. The value is taken from
     * filteredResult, the list the adapter shows, so position indexes that list, and an
     * out-of-range position throws. Every entry equal to the chosen value is dropped: available
     * [A, B, A, C] with A chosen gives [B, C] while selected gains a single A.
     */
    class ServiceSelectedListener(private val pointsFilterScreen: PointsFilterScreen) : StoreLocatorPagerAdapter.MapFilterAdapter.OnServiceSelectedListener {
        @SuppressLint("NotifyDataSetChanged")
        override fun onServiceSelected(position: Int, filteredResult: List<String>) {
            val state = pointsFilterScreen.searchState

            state.selectedFilters.add(filteredResult[position])

            val newFilteredResults = mutableListOf<String>()
            for (i in state.availableFilters) {
                // Skip the selected item in the new list
                if (filteredResult[position] == i) continue
                newFilteredResults.add(i)
            }

            state.availableFilters = ArrayList(newFilteredResults)

            state.serviceAdapter?.items = ArrayList(state.availableFilters)
            state.serviceAdapter?.notifyDataSetChanged()

            // Clears the services search field; the safe calls skip this when the view is already
            // gone.
            pointsFilterScreen.view?.findViewById<EditText>(R.id.advanced_search_services_data_et)?.setText(null as CharSequence?)
            state.refresh(pointsFilterScreen)
        }
    }

    private fun setupServiceObserver() {
        // Bound to the view lifecycle and removed again in onDestroyView.
        viewModel.filteredServices.observe(viewLifecycleOwner, FilteredServicesObserver(searchState, this))
    }

    private fun setupSendButton() {
        requireView().findViewById<Button>(R.id.advanced_search_send_b).setOnClickListener {
            val addressText = requireView().findViewById<TextInputEditText>(R.id.advanced_search_address_data_et).text
            // When the address field holds only whitespace, the selected place and address are
            // cleared before they are read below, so the search falls back to the current
            // location; a null text clears nothing.
            if (addressText != null) { val trimmedText = addressText.trim()
                if (trimmedText.isEmpty()) {
                    // Empty address: clear the selected place
                    viewModel.selectedPlace.value = null
                    viewModel.selectedAddress.value = null
                }
            }

            // Show the loader on the UI thread
            val loaderActivity = LoaderController.activity
            // The loader shows only when LoaderController.activity has been set; otherwise an
            // error is logged and the search still runs.
            if (loaderActivity != null) {
                loaderActivity.runOnUiThread(ShowLoader(loaderActivity))
            } else {
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }

            val state = searchState
            state.viewModel.searchText.value = null
            val place = state.viewModel.selectedPlace.value
            // Location priority: the selected place, then the view model's current location, then
            // (0.0, 0.0); each is passed to searchAt with state.searchRadius().
            var location: LatLng? = null
            if (place != null) {
                location = place.latLng
            } else {
                val loc = state.viewModel.currentLocation.value
                if (loc != null) {
                    location = LatLng(loc.latitude, loc.longitude)
                }
            }
            if (location != null) {
                state.searchAt(location.latitude, location.longitude, state.searchRadius())
            } else {
                state.searchAt(0.0, 0.0, state.searchRadius())
            }

            // Goes back to the previous destination right after starting the search, and only if
            // the view still exists.
            view?.let { Navigation.findNavController(it).navigateUp() }
        }
    }

    private fun setupClearAddressButton() {
        val state = searchState

        // The clear icon's click handler gets both the state and this fragment.
        requireView().findViewById<ImageView>(R.id.clear).setOnClickListener(ClearAddressClickListener(state, this))
    }

    private fun setupSearchTextInputEditText() {
        val state = searchState

        requireView().findViewById<TextInputEditText>(R.id.advanced_search_services_data_et).setOnKeyListener(DisableEnterKey.listener)

        requireView().findViewById<TextInputEditText>(R.id.advanced_search_services_data_et).setOnEditorActionListener(SearchEditorActionListener(this))

        // The focus changer receives the search field and the service list view.
        requireView().findViewById<TextInputEditText>(R.id.advanced_search_services_data_et)
            .setOnFocusChangeListener(
                EditTextFocusChanger(requireView().findViewById<TextInputEditText>(R.id.advanced_search_services_data_et), arrayOf<View>(requireView().findViewById<RecyclerView>(R.id.list_service_search)), true)
            )

        // Each text change goes to ServiceSearchTextWatcher with the state and the service list.
        requireView().findViewById<TextInputEditText>(R.id.advanced_search_services_data_et)
            .addTextChangedListener(ServiceSearchTextWatcher(state, requireView().findViewById<RecyclerView>(R.id.list_service_search)))

        requireView().findViewById<TextInputEditText>(R.id.advanced_search_services_data_et).setOnEditorActionListener(
            ImeDoneListener(this))
    }

    /**
     * Acts only on IME_ACTION_DONE: hides the soft keyboard when the view has a window token and
     * returns true to consume the action; any other action returns false, so default handling
     * continues.
     */
    class ImeDoneListener(private val pointsFilterScreen: PointsFilterScreen) : TextView.OnEditorActionListener {
        override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val state = pointsFilterScreen.searchState

                val imm = state.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager

                val view = v

                if (view != null && view.windowToken != null) {
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                }

                return true
            }
            return false
        }
    }

    // ######################################
    // ############## ADDRESS ###############
    // ######################################

    private fun setupAddressInputEditText() {
        val state = searchState

        requireView().findViewById<TextInputEditText>(R.id.advanced_search_address_data_et).let {
            // Restore the previously selected place, for example on rotation
            val lastQuery = viewModel.selectedPlace.value
            if (lastQuery != null) {
                it.setText(lastQuery.address)

                // The clear icon's visibility follows the same address that was restored into the
                // field.
                SearchState.toggleClearIcon(
                    requireView().findViewById<ImageView>(R.id.clear),
                    lastQuery.address
                )
            }

            // AddressFocusListener gets the fragment rather than the field.
            it.setOnFocusChangeListener(AddressFocusListener(this))

            requireView().findViewById<TextInputEditText>(R.id.advanced_search_address_data_et).setOnKeyListener(DisableEnterKey.listener)

            // Address edits go to AddressTextWatcher with the state and this fragment.
            requireView().findViewById<TextInputEditText>(R.id.advanced_search_address_data_et).addTextChangedListener(
                AddressTextWatcher(state, this))
        }

        // Runs after every address listener is in place.
        searchState.attach(this)

    }

}
