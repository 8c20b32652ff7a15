/*
 * Shows the details of the point held in the shared view model's selected point, with a map,
 * address, contact icons and a weekly timetable. PointsDetailController is built first and then
 * serves as map-ready callback, telephone click listener and source of the point for every binding
 * below. Each contact icon is enabled and dimmed based on whether its data is usable. The map
 * view's lifecycle is forwarded by hand from the fragment's own callbacks, and a back press clears
 * the selection before navigating up.
 */
package o

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.isDigitsOnly
import com.google.android.gms.maps.MapView
import it.albelor.sisalpaypoints.R
import androidx.activity.OnBackPressedCallback

class PointsDetailFragment : BaseFragment() {
    /**
     * Shared with the activity through PointsViewModelStore, so the selection set by another
     * screen is read here.
     */
    lateinit var viewModel: PointsViewModel
    private lateinit var pointsDetailController: PointsDetailController
    private var mapView: MapView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_points_detail, container, false)

    /**
     * The controller is created before anything else because every later step reads the point and
     * context from it; if activity is null it stays uninitialized and the first access throws.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { act ->
            viewModel = PointsViewModelStore.get(act)

            // A point must already be selected before this fragment is shown, or the non-null
            // assertion throws.
            val point = viewModel.selectedPoint.value!!
            pointsDetailController = PointsDetailController(act, this, point, viewModel)
        }

        super.onViewCreated(view, savedInstanceState)

        val mapView = view.findViewById<MapView>(R.id.info_point_map_view)
        this.mapView = mapView
        // The controller receives the map once it is ready; the map view then gets onCreate and
        // onResume here because the fragment's onResume only forwards to it after this point.
        mapView.getMapAsync(pointsDetailController)
        mapView.onCreate(savedInstanceState)
        mapView.onResume()

        view.findViewById<TextView>(R.id.info_point_name_tv).apply { text = pointsDetailController.point.name ?: "" }

        // Fills the {CAP} and {town} placeholders of the string resource, using an empty string
        // when zip or comune is null.
        val locationString = pointsDetailController.context.getString(R.string.cap_and_town).replace("{CAP}", pointsDetailController.point.zip ?: "").replace("{town}", pointsDetailController.point.comune ?: "")
        view.findViewById<TextView>(R.id.info_point_location_tv).apply { text = locationString }

        view.findViewById<TextView>(R.id.info_point_address_tv).apply { text = pointsDetailController.point.address }

        view.findViewById<ImageView>(R.id.info_point_telephone_icon_iv).setOnClickListener(pointsDetailController)

        // Calling needs a non-blank phone made only of digits, so a number such as "02 1234" with
        // a space leaves the icon disabled.
        val isPhoneEnabled = !pointsDetailController.point.phone.isNullOrBlank() && pointsDetailController.point.phone?.isDigitsOnly() == true

        view.findViewById<ImageView>(R.id.info_point_telephone_icon_iv).apply {
            isEnabled = isPhoneEnabled
            alpha = if (isPhoneEnabled) AlphaValues.enabledAlpha else AlphaValues.disabledAlpha
        }

        view.findViewById<ImageView>(R.id.info_point_nav_icon_iv).setOnClickListener(NavigateClickListener(pointsDetailController))

        // Both coordinates must be present for navigation; the non-short-circuit and evaluates
        // both checks.
        val isLatLonValid = !Coordinates.isMissing(pointsDetailController.point.latitude) and !Coordinates.isMissing(pointsDetailController.point.longitude)

        view.findViewById<ImageView>(R.id.info_point_nav_icon_iv).apply {
            isEnabled = isLatLonValid
            alpha = if (isLatLonValid) AlphaValues.enabledAlpha else AlphaValues.disabledAlpha
        }

        view.findViewById<ImageView>(R.id.info_point_write_icon_iv).setOnClickListener(EmailClickListener(pointsDetailController))

        val isMailEnabled = !pointsDetailController.point.email.isNullOrBlank()

        view.findViewById<ImageView>(R.id.info_point_write_icon_iv).apply {
            isEnabled = isMailEnabled
            alpha = if (isMailEnabled) AlphaValues.enabledAlpha else AlphaValues.disabledAlpha
        }

        view.findViewById<ImageView>(R.id.info_point_timetables_arrow).setOnClickListener(TimetablesClickListener(pointsDetailController, view))

        view.findViewById<View>(R.id.info_point_suggest_container_v).setOnClickListener(SuggestClickListener(pointsDetailController))

        val timetables = pointsDetailController.point.timetables

        // Timetable entries are read by position, 0 for Monday through 6 for Sunday; getOrNull
        // passes null when the list is null or shorter than seven.
        PointsDetailController.bindDay(timetables?.getOrNull(0), view.findViewById(R.id.info_point_monday_am), view.findViewById(R.id.info_point_monday_pm))
        PointsDetailController.bindDay(timetables?.getOrNull(1), view.findViewById(R.id.info_point_tuesday_am), view.findViewById(R.id.info_point_tuesday_pm))
        PointsDetailController.bindDay(timetables?.getOrNull(2), view.findViewById(R.id.info_point_wednesday_am), view.findViewById(R.id.info_point_wednesday_pm))
        PointsDetailController.bindDay(timetables?.getOrNull(3), view.findViewById(R.id.info_point_thursday_am), view.findViewById(R.id.info_point_thursday_pm))
        PointsDetailController.bindDay(timetables?.getOrNull(4), view.findViewById(R.id.info_point_friday_am), view.findViewById(R.id.info_point_friday_pm))
        PointsDetailController.bindDay(timetables?.getOrNull(5), view.findViewById(R.id.info_point_saturday_am), view.findViewById(R.id.info_point_saturday_pm))
        PointsDetailController.bindDay(timetables?.getOrNull(6), view.findViewById(R.id.info_point_sunday_am), view.findViewById(R.id.info_point_sunday_pm))

        object: OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The selection is cleared before navigating up, so the view model no longer holds
                // this point once the detail screen is left.
                viewModel.selectedPoint.value = null
                val navController = NavigationHelper.get(activity as Activity).navController
                navController.navigateUp()
            }
        }.also {
            // The callback is registered with the view as owner, so it stops handling back
            // presses once the view's lifecycle ends.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, it)
        }
    }

    override fun onResume() {
        super.onResume()
        mapView?.onResume()
    }

    override fun onPause() {
        mapView?.onPause()
        super.onPause()
    }

    /**
     * The map is destroyed with the view and the reference dropped, so later onResume or onPause
     * calls skip it.
     */
    override fun onDestroyView() {
        mapView?.onDestroy()
        mapView = null
        super.onDestroyView()
    }
}
