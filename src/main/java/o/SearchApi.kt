/*
 * Each fetch calls request with the application token and PATH, and a ResponseParser reads the
 * answer as SearchResults and calls response or error.
 */
package o

import java.net.URLEncoder

/** The search backend: the frequent searches, or the results of a query. */
class SearchApi : RequestSender() {

    fun fetch(response: (SearchResults) -> Unit, error: (ErrorResponse) -> Unit) =
        request(ApiConstants.BEARER_APPLICATION_TOKEN, PATH, ResponseParser(SearchResults::class.java, response, error))

    /**
     * The query is URL-encoded, so "caffè bar" goes out as ?query=caff%C3%A8+bar.
     */
    fun fetch(query: String, response: (SearchResults) -> Unit, error: (ErrorResponse) -> Unit) =
        request(ApiConstants.BEARER_APPLICATION_TOKEN, PATH + "?query=" + URLEncoder.encode(query, "UTF-8"), ResponseParser(SearchResults::class.java, response, error))

    companion object {
        private const val PATH = "/vertical/acme/wrapper/frequent-search/1.0.0/"
    }
}
