/*
 * Forwards the session state's authorization result to the controller's onAuthorizationResult, but
 * only when both the view model and the result are non-null; it always returns null.
 */
package o

class AuthorizationResultObserver(private val controller: PaymentController) : (Unit) -> Unit? {

    override fun invoke(p1: Unit): Unit? {
        val viewModel = controller.viewModel
        if (viewModel != null) {
            if (viewModel.sessionState.value.value != null) {
                val authorizationResult = viewModel.sessionState.value.value
                if (authorizationResult != null) {
                    controller.onAuthorizationResult(authorizationResult)
                }
            }
        }
        return null
    }
}
