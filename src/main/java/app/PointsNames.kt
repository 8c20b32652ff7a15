package app

// The points of sale's classes under the names that their callers in app use.
typealias PointsViewModel = o.PointsViewModel
typealias PointsViewModelFactory = o.PointsViewModelFactory
typealias PointsViewModelProvider = o.PointsViewModelFactory
typealias PointTabController = o.LocationHelper.LocationController
typealias StoreLocatorController = o.LocationHelper.LocationController
typealias CommonController = o.LocationHelper
typealias PointTabObserver = o.PointTabObserver
internal typealias PointsTabAdapter = StoreLocatorPagerAdapter
typealias StoreLocatorMapFragment = o.PointsMapFragment
typealias StoreLocatorListFragment = PointsListFragment
typealias PointListController = o.LocationStateController
typealias PointsAdapter = o.PointListAdapter
typealias PointListObserver = o.LocationObserver<Any?>
typealias PointsResult = o.AlbeLorPoint

/** The tab's location helper. */
val o.LocationHelper.LocationController.commonController get() = locationHelper

/** No location request waits: [o.LocationHelper.LocationController.requestLocation] asks for what it lacks itself. */
val o.LocationHelper.LocationController.pendingLocationRequest get() = false

/** Searches once permission is given: around the default place while no points are shown. */
fun o.LocationHelper.LocationController.loadData() = refreshIfItemsPresent()

/** Follows the device's location into [viewModel], calling [onLocationChanged] on each new one. */
fun o.LocationHelper.fetchLocation(viewModel: o.PointsViewModel, onLocationChanged: () -> Unit) =
    startLocationUpdates(viewModel, onLocationChanged)

/** The list's view model, whose points the list shows and filters. */
val o.LocationStateController.pointsFilter get() = viewModel

/** Shows the list or, without location, its placeholder. */
fun o.LocationStateController.load(fragment: PointsListFragment) = updateViews(fragment)

/** Opens [screen] with one route parameter. */
fun o.Navigator.navigateTo(screen: o.Screen, listener: o.NavigationListener?, parameter: String) =
    navigate(screen, listener, arrayOf(parameter))

typealias NavigationManager = o.Navigator
typealias Routes = o.Screen
