/*
 * Turns a CardState operation plus a Bundle of its arguments into a JSON request and sends it,
 * together with the password, through ApiClient().sendOperation. execute shows the global loader
 * first, picks an action name and params for the type, then derives a header user id and an
 * operation id from the same Bundle before sending. The session user from SessionManager supplies
 * the user id for most types, while transfers, PIN reminders and PSD2 notifications take it from
 * the Bundle instead. The nested Deserializer lets Gson build a TextHolder from a response
 * object's "testo" field.
 */
package app

import android.os.Bundle
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import java.lang.reflect.Type

class ScaOperationManager(requireActivity: ActivityHolder) {

    /**
     * Set from the constructor argument; execute lives in the companion object and does not read
     * it, so it runs without an instance.
     */
    var activity: ActivityHolder = requireActivity

    companion object {
        @JvmStatic
        fun execute(scaOperationType: CardState, scaParameters: Bundle, password: String, success: (List<String>) -> Unit, failure: (ScaError?) -> Unit) {
            LoaderController.showLoader()
            val body = JsonObject()
            when (scaOperationType) {
                // Transfer parameters come entirely from the Bundle, including userId, rather than
                // from the session.
                CardState.TRANSFER_MONEY -> {
                    body.addProperty("action", "sp_credit_transfer_execute")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", scaParameters.getLong("userId"))
                    params.addProperty("iban", scaParameters.getString("iban") ?: "")
                    params.addProperty("value", scaParameters.getString("value") ?: "")
                    params.addProperty("currency", scaParameters.getString("currency") ?: "")
                    body.add("params", params)
                }
                CardState.DISABLE_WALLET -> {
                    body.addProperty("action", "sp_card_disable")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    // With no logged-in user, userInfo is null and the JSON userId falls back to
                    // 0; the same fallback is used by every session-based branch below.
                    params.addProperty("userId", SessionManager.instance.value.userInfo?.userId ?: 0)
                    params.addProperty("cardId", scaParameters.getString("cardId") ?: "")
                    body.add("params", params)
                }
                CardState.ENABLE_WALLET -> {
                    body.addProperty("action", "sp_card_enable")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", SessionManager.instance.value.userInfo?.userId ?: 0)
                    params.addProperty("cardId", scaParameters.getString("cardId") ?: "")
                    body.add("params", params)
                }
                CardState.ACTIVATE_WALLET -> {
                    body.addProperty("action", "sp_card_activation")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", SessionManager.instance.value.userInfo?.userId ?: 0)
                    params.addProperty("cardId", scaParameters.getString("cardId") ?: "")
                    body.add("params", params)
                }
                CardState.MODIFY_EMAIL -> {
                    body.addProperty("action", "change_email")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", SessionManager.instance.value.userInfo?.userId ?: 0)
                    params.addProperty("email", scaParameters.getString("email") ?: "")
                    body.add("params", params)
                }
                CardState.MODIFY_MSISDN -> {
                    body.addProperty("action", "change_msisdn")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", SessionManager.instance.value.userInfo?.userId ?: 0)
                    params.addProperty("msisdn", scaParameters.getString("msisdn") ?: "")
                    body.add("params", params)
                }
                CardState.GEO_WALLET -> {
                    body.addProperty("action", "sp_card_geo_control")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", SessionManager.instance.value.userInfo?.userId ?: 0)
                    params.addProperty("cardId", scaParameters.getString("cardId") ?: "")
                    body.add("params", params)
                }
                CardState.ALERT_WALLET -> {
                    body.addProperty("action", "sp_card_alert")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", SessionManager.instance.value.userInfo?.userId ?: 0)
                    params.addProperty("cardId", scaParameters.getString("cardId") ?: "")
                    body.add("params", params)
                }
                CardState.EDITNOTIF_WALLET -> {
                    // Only userId is sent for this type, and its opId falls to the else branch
                    // below and is "".
                    body.addProperty("action", "sp_update_notif_config")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", SessionManager.instance.value.userInfo?.userId ?: 0)
                    body.add("params", params)
                }
                CardState.SP_CARD_PIN_REMINDER -> {
                    body.addProperty("action", "sp_card_pin_reminder")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", scaParameters.getLong("userId"))
                    // Unlike the other branches there is no "" fallback here, so a missing cardId
                    // is written as a JSON null by Gson's addProperty.
                    params.addProperty("cardId", scaParameters.getString("cardId"))
                    body.add("params", params)
                }
                CardState.PSD2_TRANSACTION_STATUS_NOTIFY -> {
                    // Both userId and deviceId come from the Bundle for this type, not from the
                    // session.
                    body.addProperty("action", "notifyPSD2TransactionStatus")
                    body.addProperty("channel", "mobile")
                    val params = JsonObject()
                    params.addProperty("userId", scaParameters.getLong("userId"))
                    params.addProperty("deviceId", scaParameters.getString("deviceId") ?: "")
                    params.addProperty("psd2TransactionId", scaParameters.getString("psd2TransactionId") ?: "")
                    body.add("params", params)
                }
                else -> {
                    // Types without a branch send nothing: the loader is hidden and failure
                    // receives null instead of a ScaError.
                    LoaderController.hideLoader()
                    failure(null)
                    return
                }
            }
            // Passes the result list straight to success without touching the loader.
            val successBlock: (List<String>) -> Unit = {
                success(it)
            }
            // Hides the loader before reporting, so the caller's failure callback runs with it
            // already gone.
            val failureBlock: (ScaError?) -> Unit = {
                LoaderController.hideLoader()
                failure(it)
            }
            // The header user id is a string; for session types a null userInfo makes it the text
            // "null", because Kotlin's toString on a nullable receiver returns that.
            val userId = when (scaOperationType) {
                CardState.PSD2_TRANSACTION_STATUS_NOTIFY -> {
                    (scaParameters.getLong("userId")).toString()
                }
                else -> {
                    SessionManager.instance.value.userInfo?.userId.toString()
                }
            }
            // opId names the target of the operation: a single Bundle field for most types, or
            // several values joined with "|".
            val opId = when (scaOperationType) {
                CardState.MODIFY_EMAIL -> scaParameters.getString("email") ?: ""
                CardState.MODIFY_MSISDN -> scaParameters.getString("msisdn") ?: ""
                CardState.DISABLE_WALLET -> scaParameters.getString("cardId") ?: ""
                CardState.ENABLE_WALLET -> scaParameters.getString("cardId") ?: ""
                CardState.TRANSFER_MONEY -> {
                    "${scaParameters.getString("iban")}|${scaParameters.getString("value")}|${scaParameters.getString("currency")}"
                }
                CardState.ACTIVATE_WALLET -> scaParameters.getString("cardId") ?: ""
                CardState.GEO_WALLET -> scaParameters.getString("cardId") ?: ""
                CardState.ALERT_WALLET -> scaParameters.getString("cardId") ?: ""
                CardState.SP_CARD_PIN_REMINDER -> scaParameters.getString("cardId") ?: ""
                // Same joining as for transfers: deviceId "d1" and psd2TransactionId "t9" give
                // "d1|t9".
                CardState.PSD2_TRANSACTION_STATUS_NOTIFY -> "${scaParameters.getString("deviceId")}|${scaParameters.getString("psd2TransactionId")}"
                else -> ""
            }
            // The header carries the user id and opId built above; its other two arguments are
            // fixed as true and null.
            val header = ScaHeader(true, userId, null, opId)
            // A new ApiClient is created on each call and receives both wrapped callbacks, so
            // whether the loader is hidden depends on which one it invokes.
            ApiClient().sendOperation(scaOperationType, header, password, body, successBlock, failureBlock)
        }

        /**
         * Gson deserializer producing a TextHolder from a JSON object's "testo" field.
         */
        class Deserializer : JsonDeserializer<TextHolder> {
            override fun deserialize(element: JsonElement?, type: Type?, context: JsonDeserializationContext?): TextHolder {
                // A null element yields TextHolder(null); a non-object element makes asJsonObject
                // throw IllegalStateException. The field is read through JsonHelper.getString with
                // null passed as its last argument.
                return element?.asJsonObject.let {
                    TextHolder(it?.let { json -> JsonHelper.getString(json, "testo", null) })
                }
            }
        }
    }
}
