/*
 * Routes a ServiceResponse to onError with its non-null error, otherwise to onSuccess with the
 * whole response.
 */
package o

internal class FilterResultHandler(
    private val onError: (ImageProxy) -> Unit,
    private val onSuccess: (ServiceResponse) -> Unit
) : (ServiceResponse) -> Unit {

    override fun invoke(result: ServiceResponse) {
        result.error?.let {
            onError(it)
        } ?: run {
            onSuccess(result)
        }
    }
}
