package o

/** Sends the address check (?city=..&zipCode=..&street=..) to the backend's addresses service. */
class JsonRequester {
    fun get(query: String, response: (AddressResponse) -> Unit, failure: (ApiError) -> Unit) {
        WrapperApiClient().get(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/ncp/addresses/1.0.0/$query",
            ResponseParser(AddressResponse::class.java, response, failure))
    }
}
