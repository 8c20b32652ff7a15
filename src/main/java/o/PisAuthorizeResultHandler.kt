/*
 * Hides the loader after an authorization result and calls the presenter's start for the payment
 * flow only when the result is true; false or null only dismiss the loader.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

class PisAuthorizeResultHandler(private val view: PisAuthorizeView) : (Boolean?) -> Unit {
    override fun invoke(response: Boolean?) {
        LoaderController.hideLoader()

        if (response == true) {
            PresenterFactory.DEFAULT
                .create(this.view.activity as FragmentActivity)
                .start(AuthorizeType.PISP, this.view.tppName)
        }

    }

}
