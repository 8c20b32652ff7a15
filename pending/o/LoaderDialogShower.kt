/*
 * Shows the loader and starts a receipt-capture task for the controller's favourite recharge id.
 * The dialog goes to both the success and error handlers, and the call returns null.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.controllers.LoaderController

class LoaderDialogShower(private val controller: PaymentController) : (BottomSheetDialog) -> Unit? {
    override fun invoke(p1: BottomSheetDialog): Unit? {
        LoaderController.showLoader()
        ReceiptCaptureTask().execute(
            controller.rechargeRequest.favouriteRechargeId,
            FavouriteRechargeSuccessHandler(controller, p1),
            FavouriteRechargeErrorHandler(controller, p1)
        )
        return null
    }
}
