/*
 * Handles a fetched address. One that is present and passes AddressLoader.isValid goes to
 * onAddressFound with the loader still showing; otherwise the loader is hidden and the address
 * error popup is shown.
 */
package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class AddressResponseHandler(val loader: AddressRequestHandler) :
    Lambda<Unit>(1), (AddressResponse) -> Unit {
    override fun invoke(response: AddressResponse) {
        if (response.address != null && AddressLoader.isValid(response)) {
            loader.loader.onAddressFound(response)
        } else {
            run { LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader) }
            val popup = ErrorPopup.create(loader.loader.activity)
            val listener = ForYouViewStorage(loader.loader.activity as Activity)
            popup.show(Ranges.ONBOARDING_KO_ADDRESS, listener)
        }
    }
}
