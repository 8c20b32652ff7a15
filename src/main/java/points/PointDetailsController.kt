/*
 * Drives the detail screen for one point: it turns a map into a fixed preview centred on the
 * point, dials the point's phone on click, and provides nested click listeners for choosing the
 * point, opening directions, toggling the timetable panel and writing an email. Every nested
 * listener receives the controller as `state` and reads its `albeLorPoint`, `context`, `fragment`
 * or `viewModel`. The companion helpers turn one timetable's morning and afternoon times into the
 * text of two TextViews, and play the arrow rotation used by the timetable toggle.
 */
package points

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TableLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import it.albelor.sisalpaypoints.R

class PointDetailsController(
    val context: Context,
    private val fragment: PointFragment,
    val albeLorPoint: AlbeLorPoint,
    private val viewModel: PointViewModel
) : OnMapReadyCallback,
    View.OnClickListener {

    /**
     * Decides in onMapReady whether the camera move and the marker happen; the UI settings are
     * applied either way.
     */
    private val mapStatusChecker = MapStatusChecker(context);

    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.uiSettings.isMyLocationButtonEnabled = false
        googleMap.uiSettings.isMapToolbarEnabled = false
        // Scroll, zoom and rotate gestures are all disabled, so the user cannot move the map away
        // from the point.
        googleMap.uiSettings.isScrollGesturesEnabled = false
        googleMap.uiSettings.isZoomGesturesEnabled = false
        googleMap.uiSettings.isRotateGesturesEnabled = false
        googleMap.uiSettings.isCompassEnabled = false
        // Bottom padding is in pixels; it shifts the camera centre and the map controls up by that
        // amount.
        googleMap.setPadding(0, 0, 0, 75)

        if (mapStatusChecker.isAvailable()) {

            googleMap.isMyLocationEnabled = false
            MapsInitializer.initialize(context)

            // Coordinates pass through Float, so only about seven significant digits survive. A
            // missing value falls back to 0.0, which places the camera and marker at 0,0.
            val latitude = albeLorPoint.latitude?.toFloat()?.toDouble() ?: 0.0
            val longitude = albeLorPoint.longitude?.toFloat()?.toDouble() ?: 0.0
            val latlng = LatLng(latitude, longitude)

            // Zoom level 16 frames the area close to the marker.
            googleMap.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    latlng,
                    16f
                )
            )

            googleMap.addMarker(
                MarkerOptions()
                    .position(latlng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_pin_map))
                    .draggable(false)
                    .visible(true)
            )

            // Marker clicks are consumed so the map does nothing on tap
            googleMap.setOnMarkerClickListener { true }
        }
    }

    override fun onClick(view: View?) {
        // A null phone becomes an empty string, so UiUtils.call always receives a non-null number.
        UiUtils.call(context, albeLorPoint.phone ?: "")
    }

    /**
     * Makes the shown point the selected one and then opens the points section.
     */
    class SetPointClickListener(private val state: PointDetailsController) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The cast requires the fragment to be attached; a null activity makes the cast throw.
            val mainActivity = state.fragment.activity as FragmentActivity

            // The activity-scoped PointViewModel is updated before navigation, so selectedPoint
            // already holds this point when the section opens.
            ViewModelProvider(mainActivity).get(PointViewModel::class.java)
                .selectedPoint.value = state.albeLorPoint

            val navigator = NavigatorFactory.holder.getInstance(mainActivity)
            navigator.open(
                NavigationSource(mainActivity),
                Section.ALBELOR_POINTS.name
            )
        }
    }

    class DirectionsClickListener(private val state: PointDetailsController) : View.OnClickListener {
        override fun onClick(view: View?) {
            // Works only when a user location is known; with a null location the click does
            // nothing.
            state.viewModel.userLocation.value?.let {
                // Fills saddr with the user's position and daddr with the point's. For example,
                // user 45.0,9.0 and point 45.5,9.2 give saddr=45.0,9.0&daddr=45.5,9.2.
                val geoIntentDirections = "http://maps.google.com/maps?saddr={lat1},{lon1}&daddr={lat2},{lon2}"
                    .replace("{lat1}", it.latitude.toString())
                    .replace("{lon1}", it.longitude.toString())
                    .replace("{lat2}", state.albeLorPoint.latitude?.toFloat()?.toDouble().toString())
                    .replace("{lon2}", state.albeLorPoint.longitude?.toFloat()?.toDouble().toString())

                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(geoIntentDirections))
                state.context.startActivity(intent)
            }
        }
    }

    class TimetablesClickListener(
        private val state: PointDetailsController,
        private val rootView: View
    ) : View.OnClickListener {
        override fun onClick(view: View?) {
            // A null timetable list leaves the click without effect.
            val timetables = state.albeLorPoint.timetables ?: return
            // If no entry has any of the four times, the "not available" text is toggled instead
            // of the table. An empty list also takes this path, because none is true for it.
            if (timetables.none {
                    it.mattinaOn != null ||
                            it.mattinaOff != null ||
                            it.pomeriggioOn != null ||
                            it.pomeriggioOff != null
                }) {
                val timetablesNotAvailableLayout =
                    rootView.findViewById<TextView>(R.id.info_point_timetables_not_available)

                // The view's current visibility sets the direction: a visible view collapses while
                // the arrow rotates down, and a hidden one expands while the arrow rotates up.
                if (timetablesNotAvailableLayout.visibility == View.VISIBLE) {
                    startRotation(
                        state,
                        rootView.findViewById<ImageView>(R.id.info_point_timetables_arrow),
                        R.anim.rotate_down
                    )

                    UiUtils.collapse(timetablesNotAvailableLayout)
                } else {
                    startRotation(
                        state,
                        rootView.findViewById<ImageView>(R.id.info_point_timetables_arrow),
                        R.anim.rotate_up
                    )

                    UiUtils.expand(timetablesNotAvailableLayout)
                }
            } else {
                val timetablesLayout =
                    rootView.findViewById<TableLayout>(R.id.info_point_timetables_layout)

                // Same toggle as above, applied to the timetable table.
                if (timetablesLayout.visibility == View.VISIBLE) {
                    startRotation(
                        state,
                        rootView.findViewById<ImageView>(R.id.info_point_timetables_arrow),
                        R.anim.rotate_down
                    )

                    UiUtils.collapse(timetablesLayout)
                } else {
                    startRotation(
                        state,
                        rootView.findViewById<ImageView>(R.id.info_point_timetables_arrow),
                        R.anim.rotate_up
                    )

                    UiUtils.expand(timetablesLayout)
                }
            }
        }
    }

    class EmailClickListener(private val state: PointDetailsController) : View.OnClickListener {
        override fun onClick(view: View?) {
            // The mailto URI carries the point's address. The address is also passed as
            // EXTRA_EMAIL, and the subject and body start empty.
            val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", state.albeLorPoint.email, null))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "")
            emailIntent.putExtra(Intent.EXTRA_TEXT, "")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(state.albeLorPoint.email))
            // Wrapping the intent in a chooser lets the user pick a mail app each time.
            state.context.startActivity(Intent.createChooser(emailIntent, "Send email..."))
        }
    }

    companion object {
        /**
         * Two chains run one after the other: the morning chain from 186 and the afternoon chain
         * from 236. The second can overwrite afternoon text written by the first. A null timetable
         * makes all four times null, so both views show "-".
         */
        fun setTimetableText(
            timetable: Timetable?,
            mattinaInizioOrarioLunTextView: TextView?,
            pomeriggioInizioOrarioLunTextView: TextView?
        ) {
            val mattinaInizioOrarioLun = timetable?.mattinaOn
            val mattinaFineOrarioLun = timetable?.mattinaOff
            val pomeriggioInizioOrarioLun = timetable?.pomeriggioOn
            val pomeriggioFineOrarioLun = timetable?.pomeriggioOff

            // Both morning times present give for example "h. 08:30-12:30". A start alone shows
            // only the start, and an end alone is shown as running from 00.
            if ((mattinaInizioOrarioLun != null) && (mattinaFineOrarioLun != null)) {
                // "h. mattinaInizioOrarioLun-mattinaFineOrarioLun"
                mattinaInizioOrarioLunTextView?.text =
                    "h. $mattinaInizioOrarioLun-$mattinaFineOrarioLun"

            } else if ((mattinaInizioOrarioLun == null) && (mattinaFineOrarioLun != null)) {
                // "h. 00 - mattinaFineOrarioLun"
                mattinaInizioOrarioLunTextView?.text =
                    "h. 00 - $mattinaFineOrarioLun"

            } else if ((mattinaInizioOrarioLun != null) && (mattinaFineOrarioLun == null)) {
                // "h. mattinaInizioOrarioLun"
                mattinaInizioOrarioLunTextView?.text =
                    "h. $mattinaInizioOrarioLun"

            } else if ((mattinaInizioOrarioLun == null) && (mattinaFineOrarioLun == null)) {
                // Reached only when the morning is empty; the morning view then reflects the
                // afternoon. Example: afternoon start 15:00 with no end writes "h. 15:00 - 24:00"
                // here. The afternoon chain at 236 then replaces it with "h. 15:00 - h. 24:00".
                if ((pomeriggioInizioOrarioLun != null) && (pomeriggioFineOrarioLun == null)) {
                    // "-"
                    mattinaInizioOrarioLunTextView?.text =
                        "-"
                    // "h. pomeriggioInizioOrarioLun - 24:00"
                    pomeriggioInizioOrarioLunTextView?.text =
                        "h. $pomeriggioInizioOrarioLun - 24:00"

                } else if ((pomeriggioFineOrarioLun != null) && (pomeriggioInizioOrarioLun == null)) {
                    // "h. 00"
                    mattinaInizioOrarioLunTextView?.text =
                        "h. 00"
                    // "h. pomeriggioFineOrarioLun"
                    pomeriggioInizioOrarioLunTextView?.text =
                        "h. $pomeriggioFineOrarioLun"

                } else if ((pomeriggioInizioOrarioLun == null) && (pomeriggioFineOrarioLun == null)) {
                    // "-"
                    mattinaInizioOrarioLunTextView?.text =
                        "-"

                    // "-"
                    pomeriggioInizioOrarioLunTextView?.text =
                        "-"

                } else if (
                    (pomeriggioInizioOrarioLun != null) &&
                    (pomeriggioFineOrarioLun != null)
                ) {
                    // "-"
                    mattinaInizioOrarioLunTextView?.text =
                        "-"
                }
            }
            // Always runs after the morning chain, so its afternoon text is the one that stays
            // whenever a branch here matches.
            if ((pomeriggioInizioOrarioLun != null) && (pomeriggioFineOrarioLun != null)) {
                // "h. pomeriggioInizioOrarioLun-pomeriggioFineOrarioLun"
                pomeriggioInizioOrarioLunTextView?.text =
                    "h. $pomeriggioInizioOrarioLun-$pomeriggioFineOrarioLun"

            } else if ((pomeriggioInizioOrarioLun != null) && (pomeriggioFineOrarioLun == null)) {
                // "h. pomeriggioInizioOrarioLun - h. 24:00"
                pomeriggioInizioOrarioLunTextView?.text =
                    "h. $pomeriggioInizioOrarioLun - h. 24:00"

            } else if ((pomeriggioInizioOrarioLun == null) && (pomeriggioFineOrarioLun != null)) {
                // "h. pomeriggioFineOrarioLun"
                pomeriggioInizioOrarioLunTextView?.text =
                    "h. $pomeriggioFineOrarioLun"

            } else if ((pomeriggioInizioOrarioLun == null) && (pomeriggioFineOrarioLun == null)) {
                // Reached only when the afternoon is empty. A morning start without an end gives
                // "h. 24:00", and a morning end alone or a complete morning gives "-". With no
                // morning times no branch matches, and the "-" written at 202 stays.
                if ((mattinaInizioOrarioLun != null) && (mattinaFineOrarioLun == null)) {
                    // "h. 24:00"
                    pomeriggioInizioOrarioLunTextView?.text =
                        "h. 24:00"
                } else if ((mattinaInizioOrarioLun == null) && (mattinaFineOrarioLun != null)) {
                    // "-"
                    pomeriggioInizioOrarioLunTextView?.text =
                        "-"
                } else if ((mattinaInizioOrarioLun != null) && (mattinaFineOrarioLun != null)) {
                    // "-"
                    pomeriggioInizioOrarioLunTextView?.text =
                        "-"
                }
            }
        }

        /**
         * Loads the animation resource whose id is passed as `listener`, using the fragment's
         * activity as context. If no animation or no view is available, nothing happens.
         */
        fun startRotation(state: PointDetailsController, imageView: View?, listener: Int) {
            AnimationUtils.loadAnimation(
                state.fragment.activity,
                listener
            )?.apply animation@{
                // Resetting lets the same animation play again from its start on every click.
                this.reset()

                imageView?.apply {
                    // Clearing first stops any rotation still running on the arrow, so the new one
                    // starts cleanly.
                    clearAnimation()
                    startAnimation(this@animation)
                }
            }
        }
    }
}
