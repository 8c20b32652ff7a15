package o

import java.net.URLEncoder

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
        private fun encodeParam(value: String): String =
            URLEncoder.encode(value, "UTF-8").replace("+", "%20")

        private fun buildQuery(): String {
            val session = SessionHolder.current().value.session
            // A missing session or field yields an empty parameter, not an error.
            val city = session?.homeCity ?: ""
            val zip = session?.homeZipCode ?: ""
            val street = session?.homeAddress ?: ""
            // All values are URL-encoded, e.g. "Via Roma 1" becomes "Via%20Roma%201".
            val encodedStreet = encodeParam(street)
            return "?city=" + encodeParam(city) + "&zipCode=" + encodeParam(zip) + "&street=" + encodedStreet
        }
    }
}
