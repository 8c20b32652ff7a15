package o

/** Finds the points of sale around a location, from the backend's store locator. */
object PointsRepository {

    /**
     * The points around [viewModel]'s user location that offer [services] (else the services of
     * the filter) go to its points; without a location nothing is searched.
     */
    fun loadPoints(viewModel: PointsViewModel, services: String?) {
        val location = viewModel.userLocation.value ?: return
        StoreLocator().fetchStores(location.latitude, location.longitude, services ?: viewModel.serviceName.value,
            viewModel.filter.value?.toTypedArray() ?: emptyArray(), { viewModel.points.value = it }, ResultConsumer)
    }
}

/** Looks for the points of sale around a place (the location controller's search). */
object ServiceSearch {

    /** [zoom] is the caller's wish to zoom in on the results, which the map does on its own. */
    fun search(lat: Double, long: Double, zoom: Boolean, serviceName: String?, configurations: Array<PointsServiceItem>,
               onSuccess: (Array<AlbeLorPoint>) -> Unit, onError: (ErrorResponse) -> Unit) =
        StoreLocator().fetchStores(lat, long, serviceName, configurations, onSuccess, onError)
}

/** The map's search: [city] is the services filter that the store locator sends. */
fun StoreLocator.loadPoints(lat: Double, lon: Double, city: String?, configurations: Array<PointsServiceItem>,
                            onList: (Array<AlbeLorPoint>) -> Unit, onError: (ErrorResponse) -> Unit) =
    fetchStores(lat, lon, city, configurations, onList, onError)
