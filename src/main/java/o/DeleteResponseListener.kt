/*
 * Wraps an action as a delete callback, ignoring the response.
 */
package o

class DeleteResponseListener(
    private val action: () -> Unit
) : Function1<DeleteResponse, Unit> {

    override fun invoke(it: DeleteResponse) {
        action.invoke()
    }
}
