/*
 * Handles a network error in the favourite-name flow: hides the loader on the UI thread, dismisses
 * the bottom sheet, then passes the error to the fragment.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.controllers.LoaderController

internal class DialogDismissHandler(
    private val receiver: FavouriteNameCallback,
    private val dialog: BottomSheetDialog
) :
    Function1<NetworkError, Unit> {
    override fun invoke(result: NetworkError) {
        LoaderController.currentActivity()?.let {
            it.runOnUiThread(LoaderController.Companion.HideLoader)
        }
        dialog.dismiss()
        FastRechargeFragment.onNetworkError(receiver.listener.fragment, result)
    }
}
