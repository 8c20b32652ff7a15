/*
 * Sets the scope on the first card's geocontrolService when that chain is non-null, then forwards
 * the response.
 */
package o

class ScopeSetter(private val scope: String, private val callback: (ApiResponse) -> Unit) :
    (ApiResponse) -> Unit {
    override fun invoke(response: ApiResponse) {
        AppHolder.instance.activeCard?.cards()?.getOrNull(0)?.b5CardInfo?.geocontrolService?.scope = scope
        callback(response)
    }
}
