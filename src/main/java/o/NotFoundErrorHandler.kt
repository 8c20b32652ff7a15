/*
 * Treats a not-found error from session deletion as success and runs the retry; other errors show
 * the generic error.
 */
package o

class NotFoundErrorHandler(
    private val step: DocumentSelectionStep,
    private val retry: () -> Unit
) : Function1<ServiceResponse, Unit> {

    override fun invoke(error: ServiceResponse) {
        // Case is ignored.
        val matches = error.code.equals(
            ErrorCode.REMOTE_RECOGNITION_NOT_FOUND.value,
            ignoreCase = true
        )
        if (matches) {
            retry.invoke()
        } else {
            step.showGenericError()
        }
    }
}
