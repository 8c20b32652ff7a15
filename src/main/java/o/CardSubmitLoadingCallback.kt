/*
 * Error path of createPayment: it hides the loader shown on confirm and passes the ApiError to the
 * view's handleError.
 */
package o

import it.albelor.base.controllers.LoaderController

class CardSubmitLoadingCallback(private val mActionClass: CardSubmitAction) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        LoaderController.hideLoader()
        mActionClass.myActionClass.handleError(error)
    }
}
