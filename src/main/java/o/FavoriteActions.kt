package o

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

/** Saves the receipt's top-up number among the user's favourites, under the name typed. */
class AddFavoriteAction(private val fragment: ReceiptSummaryFragment) : (BottomSheetDialog, String) -> Unit {
    override fun invoke(dialog: BottomSheetDialog, name: String) {
        val info = fragment.rechargeInfo ?: return
        val body = JsonObject()
        body.addProperty("name", name)
        body.addProperty("phoneNumber", info.phoneNumber)
        body.addProperty("productCode", info.productCode)
        body.addProperty("productId", info.productId)
        body.addProperty("serviceId", fragment.transaction?.transactionPaymentDetails?.serviceId?.toString())
        RequestSender().read(ApiConstants.BEARER_USER_TOKEN, "/vertical/ixmetor/wrapper/favourites/1.0.0", body,
            ResponseParser(JsonObject::class.java, { saved ->
                fragment.adapter?.showFavoriteName(saved.get("name")?.asString)
                dialog.dismiss()
            }, { error -> fragment.onError(null, error) }))
    }
}

/** Removes the receipt's top-up number from the user's favourites. */
class RemoveFavoriteAction(private val fragment: ReceiptSummaryFragment) : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        val phone = fragment.rechargeInfo?.phoneNumber
        ReceiptLoader().loadFavorite(null, null, phone, { favourites ->
            val saved = favourites.map { it.asJsonObject }.firstOrNull { it.get("phoneNumber")?.asString == phone }
            if (saved == null) {
                LoaderController.currentActivity()?.runOnUiThread(HideLoader)
                dialog.dismiss()
            } else RequestSender().read(ApiConstants.BEARER_USER_TOKEN,
                "/vertical/ixmetor/wrapper/favourites/1.0.0/" + saved.get("favouriteRechargeId").asString, JsonObject(),
                ResponseParser(Boolean::class.java, {
                    fragment.adapter?.setFavoriteSaved(false)
                    dialog.dismiss()
                }, { error -> fragment.onError(null, error) }))
        }, { error -> fragment.onError(null, error) })
    }
}
