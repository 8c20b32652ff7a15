/*
 * Fetches an address with a GET through a new JsonRequester and stores the result in address
 * before passing it to the caller. Failures are forwarded unchanged and leave any earlier stored
 * address in place. fetch takes a ready query, while fetchCurrent builds one from the current
 * session's home city, zip code and street.
 */
package o

import android.net.Uri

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
            // A missing session or a missing field becomes an empty string, so the query always
            // carries all three parameters, e.g. "?city=&zipCode=&street=" with no session.
            val city = session?.homeCity ?: ""
            val zip = session?.homeZipCode ?: ""
            val street = session?.homeAddress ?: ""
            // All values are URL-encoded, e.g. "Via Roma 1" becomes "Via%20Roma%201".
            val encodedStreet = Uri.encode(street)
            return "?city=" + Uri.encode(city) + "&zipCode=" + Uri.encode(zip) + "&street=" + encodedStreet
        }
    }
}
