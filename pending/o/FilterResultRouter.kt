/*
 * Sends a filter result with a non-null error to onError, passing only that error, and sends any
 * other result whole to onSuccess.
 */
package o

class FilterResultRouter(
    private val onError: (ImageProxy) -> Unit,
    private val onSuccess: (FilterResult) -> Unit
) : (FilterResult) -> Unit {

    override fun invoke(filter: FilterResult) {
        val error = filter.error
        if (error != null) {
            onError(error)
        } else {
            onSuccess(filter)
        }
    }
}
