/*
 * Callback for a failed payment authorization request. It hides the loader first. On the
 * notification-timeout code it shows the presenter's dialog for this third party. On any other
 * code it calls the presenter's start for the payment flow instead.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

class PisAuthorizeErrorHandler(private val view: PisAuthorizeView) : (PisErrorResponse) -> Unit {
    override fun invoke(error: PisErrorResponse) {
        LoaderController.hideLoader()

        if (error.code == Psd2Codes.PSD2_NOTIFY_TIMEOUT.value) {
            PresenterFactory.DEFAULT
                .create(this.view.activity as FragmentActivity)
                .showDialog(
                    AuthorizeType.PISP, this.view.tppName
                )
        } else {
            PresenterFactory.DEFAULT
                .create(this.view.activity as FragmentActivity)
                .start(AuthorizeType.PISP, this.view.tppName)
        }
    }
}
