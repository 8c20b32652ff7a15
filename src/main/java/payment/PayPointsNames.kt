package payment

import o.AlbeLorPoint
import o.ErrorResponse
import o.PointsServiceItem
import o.StoreLocator

// The points of sale's search (o.StoreLocator) under the names of payment/PayPointsRequests.kt.
typealias PayPoint = AlbeLorPoint
typealias PayPointsService = PointsServiceItem
typealias PayPointsError = ErrorResponse
typealias PayPointsLoader = StoreLocator

/** The points around a place that offer [services], [regionCode] being the services filter the store locator sends. */
fun StoreLocator.load(latitude: Double, longitude: Double, regionCode: String?, services: Array<PointsServiceItem>,
                      onListRetrieved: (Array<AlbeLorPoint>) -> Unit, error: (ErrorResponse) -> Unit) =
    fetchStores(latitude, longitude, regionCode, services, onListRetrieved, error)
