package app

import com.google.gson.JsonObject
import o.ApiConstants
import o.CreditCard
import o.RequestSender
import o.ResponseParser

/** Removes one of the user's saved cards from the backend, by its payment instrument id. */
object CardDeletion {

    /** The outcome: [onResult] with the backend's answer, [onError] when the backend refuses. */
    interface Callback {
        fun onResult(flag: Boolean)
        fun onError()
    }

    @JvmStatic
    fun delete(card: CreditCard, callback: Callback) {
        val body = JsonObject()
        body.addProperty("payInstrId", card.payInstrId)
        RequestSender().delete(
            ApiConstants.BEARER_PCI_TOKEN, "/vertical/ixmetor/wrapper/sec/cards/1.0.0", body,
            ResponseParser(Boolean::class.java, { callback.onResult(it) }, { callback.onError() })
        )
    }
}
