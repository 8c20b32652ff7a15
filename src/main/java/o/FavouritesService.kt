package o

import app.Callback
import app.UserData
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/** The user's favourite top-ups on the backend: saves one, and looks one up by product and number. */
class FavouritesService : RequestSender() {
    private val path = "/vertical/acme/wrapper/favourites/1.0.0"

    fun saveFavourite(recharge: PhoneRecharge, onSuccess: (PhoneRecharge) -> Unit, onError: (NetworkError) -> Unit) {
        val payload = JsonObject()
        payload.addProperty("userId", UserSession.instance.user?.id.toString())
        payload.addProperty("productCode", recharge.productCode)
        if (recharge.chargeId != null) payload.addProperty("favouriteRechargeId", recharge.chargeId)
        payload.addProperty("name", recharge.name)
        payload.addProperty("serviceId", recharge.serviceId)
        payload.addProperty("productId", recharge.productId?.replace("-", ""))
        payload.addProperty("offline", recharge.isOffline)
        payload.addProperty("phoneNumber", recharge.phoneNumber)
        post(ApiConstants.BEARER_USER_TOKEN, path, payload, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) = onSuccess(recharge)
            override fun error(error: ErrorResponse) = onError(error)
        }, GenericPostParameters(true))
    }

    /** Finds the user's favourite for [productId] and [phoneNumber]; with none, an empty top-up. */
    fun checkFavourite(user: UserData, productId: String, phoneNumber: String, onSuccess: (PhoneRecharge) -> Unit, onError: (NetworkError) -> Unit) {
        get(ApiConstants.BEARER_USER_TOKEN, path, object : Callback<JsonElement> {
            override fun onSuccess(result: JsonElement) {
                val found = (if (result.isJsonArray) result.asJsonArray else null)?.map { it.asJsonObject }?.firstOrNull {
                    it.get("productId")?.asString == productId.replace("-", "") && it.get("phoneNumber")?.asString == phoneNumber
                }
                onSuccess(
                    if (found == null) PhoneRecharge()
                    else PhoneRecharge(found.get("favouriteRechargeId")?.asLong, null, null, 0, 0f, found.get("productCode")?.asString,
                        found.get("name")?.asString, phoneNumber, found.get("offline")?.asBoolean ?: false, productId)
                )
            }
            override fun error(error: ErrorResponse) = onError(error)
        }, true)
    }
}
