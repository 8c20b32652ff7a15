/*
 * Handles a failed address fetch. It hides the loader first, then either shows the address error
 * popup with a ForYouViewStorage listener or hands off to the loader's handleFailure.
 */
package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class AddressFailureHandler(val loader: AddressRequestHandler) :
    Lambda<Unit>(1), (ProxyResponse) -> Unit {
    override fun invoke(response: ProxyResponse) {
        run { LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader) }
        // Codes containing the IXMETOR_WR_05_000 value show the address error popup; any other code
        // goes to handleFailure.
        val fiscalCodeNotValid = response.code?.let { it.takeIf { it.contains(AssembleBatchPurchase.IXMETOR_WR_05_000.value, false) } }
        if (fiscalCodeNotValid != null) {
            val popup = ErrorPopup.create(loader.loader.activity)
            val listener = ForYouViewStorage(loader.loader.activity as Activity)
            popup.show(Ranges.ONBOARDING_KO_ADDRESS, listener)
        } else {
            //return error
            loader.loader.handleFailure()
            ErrorPopup.create(loader.loader.activity).dismiss()
        }
    }
}
