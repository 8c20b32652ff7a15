/*
 * Error path of preAuthorize: it hides the loader and shows the view's error, without reading the
 * ApiError.
 */
package o

import it.albelor.base.controllers.LoaderController

class PaymentErrorCallback(private val compat: PaymentSubmitAction) : (ApiError) -> Unit {
    override fun invoke(error: ApiError) {
        LoaderController.hideLoader()
        compat.view.showError()
    }

}
