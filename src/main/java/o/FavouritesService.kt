package o

import app.Callback
import app.UserData
import com.google.gson.JsonElement

/** The user's favourite top-ups on the backend: saves one, and looks one up by product and number. */
class FavouritesService : RequestSender() {
    private val path = "/vertical/acme/wrapper/favourites/1.0.0"

    /** Saves [recharge] through [app.NetworkRequest.addFavourite]; [onSuccess] gets it back. */
    fun saveFavourite(recharge: PhoneRecharge, onSuccess: (PhoneRecharge) -> Unit, onError: (NetworkError) -> Unit) =
        app.NetworkRequest().addFavourite(recharge, { onSuccess(recharge) }, onError)

    /** Finds the user's favourite for [productId] and [phoneNumber]; with none, an empty top-up. */
    fun checkFavourite(user: UserData, productId: String, phoneNumber: String, onSuccess: (PhoneRecharge) -> Unit, onError: (NetworkError) -> Unit) {
        get(ApiConstants.BEARER_USER_TOKEN, path, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                val found = (if (result.isJsonArray) result.asJsonArray else null)?.map { it.asJsonObject }?.firstOrNull {
                    it.get("productId")?.asString == productId.replace("-", "") && it.get("phoneNumber")?.asString == phoneNumber
                }
                // read as the home's favourites are (FavouriteRechargeDeserializer)
                onSuccess(found?.let { FavouriteRechargeDeserializer().deserialize(it, null, null) } ?: PhoneRecharge())
            }
            override fun error(error: ErrorResponse) = onError(error)
        }, true)
    }
}
