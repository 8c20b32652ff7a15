package o

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

internal class ProxyCodeCheckAction(
    private val parent: CodeCheckDialog,
) : (ProxyResponse) -> Unit {

    override fun invoke(response: ProxyResponse) {
        // A code containing IXMETOR_WR_05_000 means an address error; a null code or any other code
        // falls through to the generic error.
        if (response.code?.contains(ErrorCodes.IXMETOR_WR_05_000.value) == true) {
            // The loader is hidden on both branches before the error is shown.
            LoaderController.currentActivity()?.runOnUiThread(HideLoader)
            parent.owner.showAddressError()
        } else {
            LoaderController.currentActivity()?.runOnUiThread(HideLoader)
            parent.owner.showGenericError()
        }
    }

}
