package o

/** Sends the address check (?city=..&zipCode=..&street=..) to the backend's addresses service. */
class JsonRequester {
    fun get(query: String, response: (AddressResponse) -> Unit, failure: (ApiError) -> Unit) {
        core.GeoService().getAddresses(query, response, failure)
    }
}
