/*
 * Fetches pay points around a coordinate by handing every argument but the flag to a new
 * PayPointsLoader, which answers through the success or error callback.
 */
package payment

class PayPointsRequests {

    companion object {

        fun retrievePayPoints(latitude: Double,
                              longitude: Double,
                              showPointsEnabled: Boolean,
                              regionCode: String?,
                              albeLorPointsServices: Array<PayPointsService>,
                              onListRetrieved: (Array<PayPoint>) -> Unit,
                              error: (PayPointsError) -> Unit) {
            // With the flag off, no loader is created and the error callback is never called.
            if (!showPointsEnabled) {
                onListRetrieved(arrayOf())
                return
            }

            PayPointsLoader().load(latitude,
                    longitude,
                    regionCode,
                    albeLorPointsServices,
                    onListRetrieved,
                    error)
        }
    }
}
