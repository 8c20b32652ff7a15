package o

import android.content.Context
import androidx.fragment.app.Fragment
import points.PointDetailsController

// The points of sale's classes under the names that their callers use.
typealias StorePoint = AlbeLorPoint
typealias SalePoint = AlbeLorPoint
typealias SalesPoint = AlbeLorPoint
typealias PointOfSale = AlbeLorPoint
typealias LocationItem = AlbeLorPoint
typealias StorePointsDeserializer = PointOfSaleDeserializer
typealias AlbeLorPointService = PointsServiceItem
typealias ServiceConfiguration = PointsServiceItem
typealias MapViewModel = PointsViewModel
typealias LocationViewModel = PointsViewModel
typealias PointsViewModelStore = PointsViewModelFactory
typealias PointsOwner = app.BaseFragment
typealias PointsController = LocationStateController
typealias LocationListAdapter = PointListAdapter
typealias LocationListFragment = app.PointsListFragment
typealias PointsMapController = MapController
typealias MapReadyCallback = MapReadyListener
typealias MapPointsObserver = SalePointsObserver
typealias MapFilterObserver = UserLocationObserver
typealias MapFilterClickListener = FilterNavigationClickListener
typealias SalePointsService = StoreLocator
typealias PointsDetailController = PointDetailsController
typealias NavigateClickListener = PointDetailsController.DirectionsClickListener
typealias EmailClickListener = PointDetailsController.EmailClickListener
typealias TimetablesClickListener = PointDetailsController.TimetablesClickListener
typealias SuggestClickListener = PointDetailsController.SetPointClickListener
typealias LocationStatusChecker = LocationChecker

/** A place's coordinates (Places 6 names them its location). */
val com.google.android.libraries.places.api.model.Place.latLng get() = location

/** The map's points come from the repository. */
val MapController.repository get() = PointsRepository

fun MapController.bind(fragment: Fragment) = bindFragment(fragment)

val PointDetailsController.point get() = albeLorPoint

/** Shows a day's opening hours: the morning's in [am], the afternoon's in [pm]. */
fun PointDetailsController.Companion.bindDay(timetable: Timetable?, am: android.widget.TextView?, pm: android.widget.TextView?) =
    setTimetableText(timetable, am, pm)

/** Whether the points can be searched around the device: location permission given and location on. */
class LocationChecker(context: Context) {
    private val helper = LocationHelper(context)

    fun isPermissionGranted() = helper.hasLocationPermission()

    fun isLocationEnabled() = helper.isGpsEnabled()
}

/** The point nearest to the searched place (the list comes nearest first). */
object SalePointUtils {
    fun pick(points: Array<AlbeLorPoint>): AlbeLorPoint? = points.firstOrNull()
}

/** The user's marker is anchored at its centre. */
object CameraAnchor {
    fun offset() = 0.5f
}

/** How see-through a point's contact icons are: enabled or not. */
object AlphaValues {
    const val enabledAlpha = 1f
    const val disabledAlpha = 0.4f
}

/** A coordinate that the backend left out (the deserializer gives Float.MIN_VALUE). */
object Coordinates {
    fun isMissing(value: Double?) = value == null || value == Float.MIN_VALUE.toDouble()
}

/** The tab's observer of the points: a search's answer ends the loading that the search showed. */
class PointTabObserver(private val controller: LocationHelper.LocationController) : androidx.lifecycle.Observer<Array<AlbeLorPoint>> {
    override fun onChanged(points: Array<AlbeLorPoint>?) = it.albelor.base.controllers.LoaderController.hideLoader()
}

/** A service that points of sale offer, as the services list gives it. */
typealias CatalogEntry = PointsServiceItem
typealias JsonHelper = JsonReaders
