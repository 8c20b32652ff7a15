/*
 * Drives the sale point map. It keeps the GoogleMap that MapReadyListener hands over and draws one
 * pin per entry of the view model's ixmetorPoints. It also draws a user marker with an accuracy
 * circle, and switches between the map and a location-disabled placeholder. Point data flows from
 * fetchPoints into viewModel.ixmetorPoints, whose observer calls bindFragment and drawPoints,
 * while location updates lead to placeUserMarker and its animation. Every map call goes through
 * ?., so nothing is drawn until map is set. drawPoints clears the map, so placeUserMarker has to
 * run after it to restore the user marker and circle.
 */
package o

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Handler
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import it.albelor.sisalpaypoints.R

class MapController(val context: Context, val viewModel: MapViewModel) : View.OnClickListener {

    /**
     * Supplies the permission and location-enabled checks that bindFragment uses to pick the
     * screen state.
     */
    val cameraState = LocationChecker(context)
    /**
     * The user's position marker; placeUserMarker removes the old one before adding a new one, so
     * at most one exists at a time.
     */
    private var marker: Marker? = null
    /**
     * Kept between location updates so placeUserMarker adds it only once and animateMarker can
     * move it; null means it has to be created again.
     */
    var accuracyCircle: Circle? = null
    /**
     * Null until MapReadyListener stores the ready map, so calls made before then draw nothing.
     */
    var map: GoogleMap? = null

    companion object {

        /**
         * Clears the map, redraws every sale point, centers the camera and re-adds the user
         * marker. Marker order matches the ixmetorPoints order, which the click listeners rely on to
         * find a point by index.
         */
        fun drawPoints(camera: MapController, type: Fragment) {
            camera.map?.clear()
            // map.clear removed the circle too, so dropping the stale reference lets
            // placeUserMarker draw a new one.
            camera.accuracyCircle = null
            val reale = ArrayList<Marker>()

            // A missing list draws no pins, but the camera and user marker steps below still run.
            val compats = camera.viewModel.ixmetorPoints.value ?: emptyArray()

            for (x in compats.indices) {
                camera.map?.let {
                    val addMarker = it.addMarker(
                        MarkerOptions()
                            .position(
                                LatLng(
                                    compats[x].latitude?.toFloat()?.toDouble() ?: 0.0,
                                    compats[x].longitude?.toFloat()?.toDouble() ?: 0.0
                                )
                            )
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_map))
                            .draggable(false)
                            .visible(true)
                            .zIndex(1f)
                    )

                    // Tags start at 1; tag 0 is the user's position marker
                    addMarker?.tag = x + 1

                    // A null marker is not added to the list, which would shift later indices
                    // against ixmetorPoints.
                    addMarker
                }?.let {
                    reale.add(it)
                }

                // Each pass installs a new listener over the same growing reale list, so the one
                // left in place sees every pin; with no points, none is installed here.
                camera.map?.setOnMarkerClickListener(PointMarkerListener(camera, reale, type))
            }

            // Center on the required location, else on a sale point, else on the user
            camera.viewModel.requiredLocation.value?.let { location: LatLng ->
                camera.moveCamera(location, false)
                // Yielding a non-null value stops the elvis chain, so the fallbacks run only when
                // requiredLocation is null, and a null from pick passes on to the user location.
                Unit
            } ?: camera.viewModel.ixmetorPoints.value?.let { points: Array<SalePoint> ->
                SalePointUtils.pick(points)?.let { compat: SalePoint ->
                    camera.moveCamera(
                        LatLng(
                            compat.latitude?.toFloat()?.toDouble() ?: 0.0,
                            compat.longitude?.toFloat()?.toDouble() ?: 0.0
                        ), false
                    )
                }
            } ?: camera.viewModel.userLocation.value?.let { location: Location ->
                camera.moveCamera(LatLng(location.latitude, location.longitude), false)
            }

            // Runs last because map.clear above also removed the user marker.
            camera.placeUserMarker()
        }
    }

    /**
     * Builds a position at zoom 16 with bearing and tilt at 0, so any rotation or tilt the user
     * applied is reset; animate picks animateCamera over an instant moveCamera.
     */
    fun moveCamera(lng: LatLng, animate: Boolean) {
        val build = CameraPosition
            .Builder()
            .target(LatLng(lng.latitude, lng.longitude))
            .zoom(16f)
            .bearing(0f)
            .tilt(0f)
            .build()

        if (animate) {
            map?.animateCamera(CameraUpdateFactory.newCameraPosition(build))
        } else {
            map?.moveCamera(CameraUpdateFactory.newCameraPosition(build))
        }
    }

    /**
     * Shows one of three screen states. Map with a recenter button when permission is granted and
     * location is on; a placeholder with a settings button when location is unusable and no points
     * are loaded; otherwise the map with the loaded points.
     */
    fun bindFragment(
        fragment: Fragment
    ) {

        // Without an inflated view there is nothing to toggle, so the call does nothing.
        val v = fragment.view ?: return
        val list = viewModel.ixmetorPoints.value ?: emptyArray()

        // Both checks run, since the infix and does not short-circuit.
        if (cameraState.isPermissionGranted() and cameraState.isLocationEnabled()) {
            v.findViewById<Button>(R.id.open_settings_button).isVisible = false
            v.findViewById<View>(R.id.location_disabled_view).isVisible = false
            v.findViewById<ImageView>(R.id.overlay_image_navig).isVisible = true
            v.findViewById<MapView>(R.id.mapView).isVisible = true
            v.findViewById<ImageView>(R.id.overlay_image_filter).isVisible = true

            // The recenter button animates to the user location through onClick.
            v.findViewById<ImageView>(R.id.overlay_image_navig).setOnClickListener(this)
        } else if (list.isNullOrEmpty()) {

            // Location is unusable and no points are loaded, so the map and its overlays give way
            // to the enable-location placeholder.
            v.findViewById<ImageView>(R.id.overlay_image_navig).isVisible = false
            v.findViewById<ImageView>(R.id.overlay_image_filter).isVisible = false

            v.findViewById<MapView>(R.id.mapView).isVisible = false
            v.findViewById<ImageView>(R.id.image_placeholder).setImageResource(R.drawable.ic_location)
            v.findViewById<TextView>(R.id.text_placeholder).setText(R.string.enable_location)
            v.findViewById<View>(R.id.location_disabled_view).isVisible = true
            v.findViewById<Button>(R.id.open_settings_button).isVisible = true
            v.findViewById<Button>(R.id.open_settings_button).setOnClickListener {
                // The result for request code 992 comes back through the fragment's
                // onActivityResult.
                fragment.startActivityForResult(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 992)
            }
        } else {

            v.findViewById<ImageView>(R.id.overlay_image_navig).isVisible = true
            v.findViewById<ImageView>(R.id.overlay_image_filter).isVisible = true

            v.findViewById<MapView>(R.id.mapView).isVisible = true
            v.findViewById<View>(R.id.location_disabled_view).isVisible = false
            v.findViewById<Button>(R.id.open_settings_button).isVisible = false
            // Here the button empties the list: fetchPoints with shouldFetch false publishes an
            // empty array, and SalePointsObserver calls bindFragment again, which then takes the
            // placeholder branch if location is still unusable.
            v.findViewById<ImageView>(R.id.overlay_image_navig).setOnClickListener {
                fetchPoints(0.0, 0.0, false)
            }
        }
    }

    /**
     * Replaces the user marker at the current userLocation, adds the accuracy circle if it is
     * missing, then animates the marker; nothing happens while the location is unknown.
     */
    fun placeUserMarker() {
        val userLocation = viewModel.userLocation.value ?: return

        marker?.remove()
        marker = map?.addMarker(MarkerOptions()
            .flat(false)
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_position))
            .anchor(CameraAnchor.offset(), CameraAnchor.offset())
            .zIndex(2f)
            .position(LatLng(userLocation.latitude, userLocation.longitude))
        )?.also {
            // PointMarkerListener shows no custom info window for this tag.
            it.tag = 0
        }

        // The circle is created once, at the position known then, with a radius in meters;
        // afterwards only animateMarker moves its center.
        if (accuracyCircle == null) {
            accuracyCircle = map?.addCircle(CircleOptions()
                .center(LatLng(userLocation.latitude, userLocation.longitude))
                .radius(40.0)
                .strokeWidth(0f)
                .fillColor(0x20ffc628)
            )
        }

        animateMarker()
    }

    /**
     * Over 500 ms, moves the marker and circle from the marker's current position to userLocation
     * and turns the marker to the location's bearing, one frame per posted Runnable.
     */
    private fun animateMarker() {
        val location = viewModel.userLocation.value ?: return
        val markerLocal = marker ?: return

        // The no-argument Handler posts to the calling thread's Looper, so this has to run on a
        // thread that has one, such as the main thread.
        val handlerLocal = Handler()
        val start = SystemClock.uptimeMillis()
        val startLatLng = markerLocal.position
        val startRotation = markerLocal.rotation.toDouble()
        // Wraps the bearing difference into [-180, 180): from 10 to 350 degrees, (340 % 360 + 540)
        // % 360 - 180 gives -20, a 20 degree turn back. Adding 540 keeps the value positive when
        // Kotlin's remainder is negative.
        val rotationDelta = ((location.bearing - startRotation) % 360 + 540) % 360 - 180
        val duration: Long = 500

        val interpolator: Interpolator = LinearInterpolator()

        handlerLocal.post(object : Runnable {
            override fun run() {
                val elapsed = SystemClock.uptimeMillis() - start
                // The fraction is capped at 1 so the last frame lands exactly on the target.
                val t = interpolator.getInterpolation((elapsed.toFloat() / duration).coerceAtMost(1f))
                // Linear blend of start and target, so t at 0.5 puts the marker halfway between
                // them.
                val lng = t * location.longitude + (1 - t) * startLatLng.longitude
                val lat = t * location.latitude + (1 - t) * startLatLng.latitude
                // Rotation follows the shorter arc, so going from 350 to 10 degrees turns across 0.
                val rotation = (startRotation + t * rotationDelta).toFloat()

                accuracyCircle?.center = LatLng(lat, lng)
                markerLocal.position = LatLng(lat, lng)
                markerLocal.rotation = rotation

                if (t < 1.0) {
                    // Reposts itself with no delay until t reaches 1, so the animation ends on its
                    // own after the duration.
                    handlerLocal.postDelayed(this, 0)
                }
            }
        })
    }

    /**
     * Publishes a new point list to viewModel.ixmetorPoints. It asks SalePointsService for points
     * around the given coordinates, city and current filters, or, when shouldFetch is false,
     * publishes an empty list and ignores the coordinates.
     */
    fun fetchPoints(latitude: Double, longitude: Double, shouldFetch: Boolean) {
        val city = viewModel.city.value
        val configurations = viewModel.filterList.value?.toTypedArray() ?: emptyArray()

        // Shared completion step: hides the loader on the current activity's UI thread, then sets
        // the list, which notifies SalePointsObserver.
        val doLast: (Array<SalePoint>) -> Unit = {
            LoaderController.currentActivity()?.runOnUiThread(HideLoader)
            viewModel.ixmetorPoints.value = it
        }

        if (!shouldFetch) {
            doLast(emptyArray())
        } else {
            // Errors go to ResultConsumer, which drops them.
            SalePointsService().loadPoints(latitude, longitude, city, configurations, doLast, ResultConsumer)
        }
    }

    /**
     * Recenters with animation on the user location; ignored while that location is unknown.
     */
    override fun onClick(view: View?) {
        val userLocation = viewModel.userLocation.value ?: return
        moveCamera(LatLng(userLocation.latitude, userLocation.longitude), true)
    }
}
