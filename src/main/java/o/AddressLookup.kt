package o

class AddressLookup {

    public var address: AddressResponse? = null

    fun fetch(urlParam: String, onResponse: (AddressResponse) -> Unit, onFailure: (ApiError) -> Unit) {
        val requester = JsonRequester()
        requester.get(
            urlParam,
            response = { result ->
                this.address = result
                onResponse(result)
            },
            failure = { onFailure(it) }
        )
    }

    fun fetchCurrent(onResponse: (AddressResponse) -> Unit, onFailure: (ApiError) -> Unit) {
        val urlParam = buildQuery()
        val requester = JsonRequester()
        requester.get(
            urlParam,
            response = { result ->
                this.address = result
                onResponse(result)
            },
            failure = { onFailure(it) }
        )
    }

    companion object {
        private fun buildQuery(): String {
            val session = SessionHolder.current().value.session
            // A missing session or field yields an empty parameter, not an error.
            val city = session?.homeCity ?: ""
            val zip = session?.homeZipCode ?: ""
            val street = session?.homeAddress ?: ""
            // Only spaces are encoded, e.g. "Via Roma 1" becomes "Via%20Roma%201"; city and zip
            // are sent as is.
            val encodedStreet = StringUtils.replace(street, " ", "%20")
            return "?city=" + city + "&zipCode=" + zip + "&street=" + encodedStreet
        }
    }
}
