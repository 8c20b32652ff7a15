/*
 * Routes a ServiceResponse.Item to onError with its non-null error, otherwise to onSuccess with
 * the item itself.
 */
package o

class MetadataFilterHandler(
    private val onError: (ImageProxy) -> Unit,
    private val onSuccess: (ServiceResponse.Item) -> Unit
) : (ServiceResponse.Item) -> Unit {


    override fun invoke(result: ServiceResponse.Item) {
        result.error?.let {
            onError(it)
        } ?: run {
            onSuccess(result)
        }
    }

}
