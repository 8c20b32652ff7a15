/*
 * Connects fused location and Android system checks so that a map fragment can get the device
 * position and run a service search around it. LocationHelper checks permissions and GPS, then
 * sends fused updates into MapViewModel.location through LocationUpdateCallback.
 * LocationController runs the flow in requestLocation: it asks for permission, then may show a
 * battery-saver dialog, then a GPS dialog, and finally reads the last known location and searches,
 * with results stored in viewModel.compats. Flags on the controller stop a dialog from stacking
 * while it is open and stop it from reappearing after the user taps No.
 */
package o

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Parcelable
import android.os.PowerManager
import android.provider.Settings
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.Place
import it.albelor.sisalpaypoints.R

class LocationHelper(private val context: Context) {
    /**
     * Holds the callback that is currently registered, so that a later startLocationUpdates can
     * unregister it first. It stays null until the first successful start.
     */
    private var locationCallback: LocationCallback? = null

    // Verifica se l'app ha i permessi necessari
    fun hasLocationPermission(): Boolean {
        // Both fine and coarse location must be granted. The non-short-circuit `and` still
        // evaluates both checks.
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) and
                (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
    }

    // Verifica se il GPS è abilitato
    fun isGpsEnabled(): Boolean {
        val manager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
        // The safe cast and the elvis operator turn a missing LocationManager into false instead
        // of an exception.
        return manager?.isProviderEnabled(LocationManager.GPS_PROVIDER) ?: false
    }

    // Avvia l'aggiornamento della posizione
    fun startLocationUpdates(viewModel: MapViewModel, onLocationChanged: (() -> Unit)?) {
        // Without permission, nothing is registered and locationCallback keeps its previous value.
        if (!hasLocationPermission()) return

        // Asks for high-accuracy fixes about every 3000 ms and accepts them as often as every 2000
        // ms.
        val locationRequest = LocationRequest().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            interval = 3000L
            fastestInterval = 2000L
        }

        val client = LocationServices.getFusedLocationProviderClient(context)
        // Removing the old callback first keeps a single callback active, so repeated calls do not
        // multiply writes to the view model.
        locationCallback?.let { client.removeLocationUpdates(it) }
        val callback = LocationUpdateCallback(viewModel, onLocationChanged)
        locationCallback = callback
        // With a null Looper, callbacks run on the calling thread's looper. The callback writes
        // LiveData.value, so this must be called from the main thread.
        client.requestLocationUpdates(
            locationRequest,
            callback,
            null
        )
    }

    // Nasconde la tastiera
    fun hideKeyboard(fragment: Fragment) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        fragment.view?.let { imm.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    /**
     * Returning false lets GoogleMap still run its default marker behaviour.
     */
    object NoOpMarkerClickListener : GoogleMap.OnMarkerClickListener {
        override fun onMarkerClick(marker: Marker): Boolean = false
    }

    /**
     * Publishes a fused fix to viewModel.location and calls onLocationChanged only when the
     * latitude or longitude differs from the stored value. A fix that differs only in accuracy or
     * time is ignored.
     */
    class LocationUpdateCallback internal constructor(
        private val viewModel: MapViewModel,
        private val onLocationChanged: (() -> Unit)?
    ) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            // A null result, or one without a last location, ends the callback with no change.
            val newLocation = locationResult?.lastLocation ?: return
            val existingLocation = viewModel.location.value
            if (existingLocation == null || existingLocation.latitude != newLocation.latitude || existingLocation.longitude != newLocation.longitude) {
                viewModel.location.value = newLocation
                onLocationChanged?.invoke()
            }
        }
    }

    /**
     * Drives the location and search flow for one fragment, and is also the No-button listener of
     * the battery dialog. The dialog flags live as long as this instance.
     */
    class LocationController(
        val context: Context,
        private val viewModel: MapViewModel,
        fragment: Fragment
    ) : DialogInterface.OnClickListener {
        /**
         * Replaceable, so the permission and GPS checks can be swapped.
         */
        var locationHelper = LocationHelper(context)
        private var batteryDialogShowing = false
        private var gpsDialogShowing = false
        /**
         * Set by the battery dialog's No button. After that, the battery dialog is never shown
         * again by this controller.
         */
        var declined = false
        private var gpsDialogCancelled = false  // Traccia se il dialog GPS è stato annullato
        var fragments: Array<Fragment?> = arrayOf()
        private val serviceName: String?

        init {
            // Il valore letto non viene usato
            fragment.arguments?.getParcelable<Parcelable>("SISALPOINT_COORDINATES")
            // Read once at construction. It is null when there are no arguments or the key is
            // missing. search reads it back from viewModel.serviceName.
            serviceName = fragment.arguments?.getString("serviceFromCTA")
            viewModel.serviceName.value = serviceName
        }

        /**
         * Richiede la posizione all'utente se necessario.
         * Gestisce permessi, GPS e modalità risparmio energetico.
         */
        fun requestLocation(fragment: Fragment) {
            val hasPermission = locationHelper.hasLocationPermission()
            
            if (!hasPermission) {
                // The answer arrives in the fragment with request code 991. This call fetches no
                // location.
                fragment.requestPermissions(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                    991
                )
                return
            }

            (context as? Activity)?.let { activity ->
                val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
                // isPowerSaveMode needs API 21, hence the version guard.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && powerManager.isPowerSaveMode) {
                    val builder = AlertDialog.Builder(context)
                    builder.setMessage(R.string.battery_save_alert)
                        .setCancelable(false)
                        .setPositiveButton(R.string.yes, BatterySaverClickListener(this, fragment))
                        .setNegativeButton(R.string.no, this)
                    val alert = builder.create()
                    // The dialog is built on every call but shown only when none is open and the
                    // user has not declined it.
                    if (!(batteryDialogShowing || declined)) {
                        batteryDialogShowing = true
                        alert.show()
                    }
                    // Returns even when the dialog was not shown. While power-save mode is on and
                    // declined is true, requestLocation never reaches the GPS check or the search.
                    return
                }
            }

            if (!locationHelper.isGpsEnabled()) {
                showGpsDialog(fragment)
                return
            }

            // Ricontrolla il GPS prima di leggere la posizione
            if (!locationHelper.isGpsEnabled()) {
                showGpsDialog(fragment)
                return
            }

            // This first read only stores the last known location when its coordinates differ from
            // the stored ones.
            fetchLastLocation { location ->
                if (location != null && (viewModel.location.value?.latitude != location.latitude || viewModel.location.value?.longitude != location.longitude)) {
                    // A null location, when the provider has no cached fix, is not stored.
                    viewModel.location.value = location
                }
            }
            
            // A selected place takes priority over the device position. Either way, the search is
            // skipped when compats is non-null, so an empty list counts as existing results here.
            // refreshIfItemsPresent treats an empty list as no results.
            viewModel.selectedPlace.value?.latLng?.let { latLng ->
                if (viewModel.compats.value == null) {
                    search(
                        latLng.latitude,
                        latLng.longitude,
                        viewModel.configurations.value?.toTypedArray() ?: arrayOf(),
                        true
                    )
                }
            } ?: fetchLastLocation { location ->
                if (viewModel.compats.value == null) {
                    location?.let { loc ->
                        search(loc.latitude, loc.longitude, viewModel.configurations.value?.toTypedArray() ?: arrayOf(), true)
                    }
                }
            }
        }

        /**
         * Cerca attorno alle coordinate predefinite se non ci sono ancora risultati.
         */
        fun refreshIfItemsPresent() {
            if (viewModel.compats.value.isNullOrEmpty()) {
                // Searches around fixed fallback coordinates with zoom false. It is called when
                // the user refuses to enable GPS.
                search(41.89193, 12.51133, viewModel.configurations.value?.toTypedArray() ?: arrayOf(), false)
            }
        }

        /**
         * A successful search replaces viewModel.compats. The error callback does nothing, so the
         * previous results stay.
         */
        fun search(lat: Double, long: Double, configurations: Array<ServiceConfiguration>, zoom: Boolean) {
            ServiceSearch.search(
                lat, long, zoom, viewModel.serviceName.value, configurations,
                onSuccess = { items -> viewModel.compats.value = items },
                onError = { }
            )
        }

        private fun fetchLastLocation(callback: (Location?) -> Unit) {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(context)
            // The context must be an Activity, or the cast throws ClassCastException. An
            // Activity-scoped listener is removed when that activity stops, so the callback may
            // never run.
            fusedLocationClient.lastLocation.addOnCompleteListener(context as Activity, LastLocationListener<Location>(callback))
        }

        /**
         * Converts a failed task into a null location, so callers handle a single null case.
         */
        private class LastLocationListener<TResult>(private val callback: (Location?) -> Unit) :
            OnCompleteListener<Location> {
            override fun onComplete(task: Task<Location>) {
                // The result is null when the provider has no cached fix or the task failed.
                callback(if (task.isSuccessful) task.result else null)
            }
        }

        /**
         * Shows the GPS-disabled dialog unless one is already open or the user has cancelled it
         * before.
         */
        private fun showGpsDialog(fragment: Fragment) {
            val builder = AlertDialog.Builder(context)
            builder.setMessage(R.string.gps_alert_disabled)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        gpsDialogShowing = false
                        // Clearing the flag lets the dialog appear again later. The settings
                        // screen returns with request code 992.
                        fragment.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 992)
                    }
                })
                .setNegativeButton(R.string.no, object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, id: Int) {
                        dialog.cancel()
                        // Searches at the fallback coordinates when no results exist yet, since no
                        // position will be available.
                        refreshIfItemsPresent()
                        // This flag is never reset. Later calls with GPS still off return from
                        // requestLocation without a dialog or a search.
                        gpsDialogCancelled = true  // Imposta il flag quando viene annullato
                    }
                })

            val alert = builder.create()
            if (!(gpsDialogShowing || gpsDialogCancelled)) {
                gpsDialogShowing = true
                alert.show()
            }
        }

        /**
         * No button of the battery dialog. batteryDialogShowing is not cleared here, but declined
         * blocks the dialog from then on.
         */
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.cancel()
            declined = true
        }

        /**
         * Yes button of the battery dialog. It reaches into the controller to clear its open flag.
         */
        private class BatterySaverClickListener(private val controller: LocationController, private val fragment: Fragment) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                // ACTION_BATTERY_SAVER_SETTINGS exists from API 22. On older versions, tapping Yes
                // only clears the flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                    // startActivityForResult on a fragment that is not attached throws
                    // IllegalStateException, so it is skipped.
                    if (fragment.isAdded) {
                        fragment.startActivityForResult(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS), 993)
                    }
                }
                controller.batteryDialogShowing = false
            }
        }


        /**
         * Observer che gestisce la selezione di un luogo.
         * Si attiva quando viene selezionato un nuovo luogo e avvia la ricerca nelle vicinanze.
         * Utilizza le coordinate del luogo selezionato per la ricerca invece della posizione corrente.
         */
        class PlaceObserver<T>(private val controller: LocationController) : Observer<Any?> {
            /**
             * Searches with zoom true around each non-null selected place. A null value is
             * ignored, and a place without coordinates is searched at 0.0, 0.0.
             */
            override fun onChanged(place: Any?) {
                val selectedPlace = place as Place?
                if (selectedPlace != null) {
                    val lat = selectedPlace.latLng?.latitude ?: 0.0
                    val lng = selectedPlace.latLng?.longitude ?: 0.0
                    controller.search(lat, lng, controller.viewModel.configurations.value?.toTypedArray() ?: arrayOf(), true)
                }
            }
        }
    }
}
