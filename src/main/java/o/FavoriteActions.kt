/*
 * Handles the receipt's favourite sheet: one action saves the top-up number as a favourite under a
 * typed name, and the other finds the saved entry and deletes it. On failure, both report through
 * fragment.onError and leave the sheet open.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

/** Saves the receipt's top-up number among the user's favourites, under the name typed, through [app.NetworkRequest.addFavourite]. */
class AddFavoriteAction(private val fragment: ReceiptSummaryFragment) : (BottomSheetDialog, String) -> Unit {
    override fun invoke(dialog: BottomSheetDialog, name: String) {
        // Without the receipt's recharge info, nothing is saved and the sheet stays open.
        val info = fragment.rechargeInfo ?: return
        val item = PhoneRecharge().apply {
            this.name = name
            phoneNumber = info.phoneNumber
            productCode = info.productCode
            productId = info.productId
            // A receipt with no payment details saves service id 0.
            serviceId = fragment.transaction?.transactionPaymentDetails?.serviceId ?: 0
        }
        app.NetworkRequest().addFavourite(item, { saved ->
            fragment.adapter?.showFavoriteName(saved.name)
            dialog.dismiss()
        }, { error -> fragment.onError(null, error) })
    }
}

/** Removes the receipt's top-up number from the user's favourites. */
class RemoveFavoriteAction(private val fragment: ReceiptSummaryFragment) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        val phone = fragment.rechargeInfo?.phoneNumber
        // Lists the user's favourites and matches them on phone number; only the first match's id
        // is deleted.
        ReceiptLoader().loadFavorite(null, null, phone, { favourites ->
            val saved = favourites.map { it.asJsonObject }.firstOrNull { it.get("phoneNumber")?.asString == phone }
            // When nothing matches, the loader is hidden on the UI thread and the sheet closes
            // without a delete request.
            if (saved == null) {
                LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                dialog.dismiss()
            } else app.NetworkRequest().deleteFavourite(saved.get("favouriteRechargeId").asLong, {
                fragment.adapter?.setFavoriteSaved(false)
                dialog.dismiss()
            }, { error -> fragment.onError(null, error) })
        }, { error -> fragment.onError(null, error) })
    }
}
