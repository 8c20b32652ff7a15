/*
 * Shows the loader on the current activity's UI thread, or logs an error if no activity is set,
 * then sends the address request for addressKey. The reply goes to AddressDialogHandler and the
 * second callback is ProxyCodeCheckAction, both bound to this action.
 */
package o

import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger
import kotlin.jvm.internal.Lambda

internal class AddressRequestAction(val loader: AddressLoader, val addressKey: String, val block: (AddressResponse) -> Unit) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        //start loader
        val activity = LoaderController.currentActivity()
        if (activity != null) {
            activity.runOnUiThread(LoaderController.Companion.ShowLoader(activity))
        } else {
            Logger.error("Initialize loader calling initLoader() function in app's activity creation")
        }
        //perform address request
        val onConfirm = AddressDialogHandler(this)
        val lambda = ProxyCodeCheckAction(this)
        loader.state.client.request(addressKey, onConfirm, lambda)
    }
}
