/*
 * Wraps billing, preauthorization and card-status endpoints as callback-based calls on the
 * inherited request method. Each call pairs a path and auth scheme with an ApiCallback that
 * deserializes the reply into a typed response. Selling verify, selling cancel and preauth use the
 * PCI bearer token, while the two status lookups use the user bearer token. The status methods
 * poll: while a reply reports RUNNING with no error code, they schedule the same call again six
 * seconds later, and only a final reply reaches the listener.
 */
package o

import android.os.Handler
import com.google.gson.JsonObject
import it.albelor.helpers.utils.Logger

internal class BillingService : RequestSender() {

    fun verifySelling(
        payload: JsonObject,
        onResponse: (SellingResponse) -> Unit,
        onError: (ErrorResponse) -> Unit
    ) {
        request(
            AuthScheme.BEARER_PCI_TOKEN,
            "/vertical/ixmetor/wrapper/sec/billing/1.0.0/SELLING/V",
            payload,
            ApiCallback(
                SellingResponse::class.java,
                SellingDeserializer(),
                { onResponse(it) },
                { onError(it) }
            )
        )
    }

    fun cancelSelling(
        sellingCRequest: PaymentDetails,
        onResponse: (SellingCResponse) -> Unit,
        errorResponse: (ErrorResponse) -> Unit
    ) {
        // The double-bang throws before any request is sent if the payment details cannot be
        // turned into a JSON object.
        val body = sellingCRequest.toJsonObject()!!
        request(
            AuthScheme.BEARER_PCI_TOKEN,
            "/vertical/ixmetor/wrapper/sec/billing/1.0.0/SELLING/C",
            body, ApiCallback(
                SellingCResponse::class.java,
                SellingCDeserializer(),
                { onResponse(it) },
                { errorResponse(it) }
            )
        )
    }

    fun getStatus(
        transactionId: String,
        listener: (StatusResponse) -> Unit,
        errorListener: (ErrorResponse) -> Unit
    ) {
        val url = "/vertical/ixmetor/wrapper/billing/1.0.0/status/$transactionId"
        request(
            AuthScheme.BEARER_USER_TOKEN,
            url,
            ApiCallback(
                StatusResponse::class.java,
                StatusDeserializer(),
                { response ->
                    // Poll again while the transaction is still running
                    when (response.statusError?.code == null &&
                        response.statusCode.equals("RUNNING", ignoreCase = false)) {
                        // The match is case-sensitive, and a null statusError counts as no error,
                        // so a lowercase "running" or any error code ends polling and goes to the
                        // listener; Handler() binds to the Looper of the thread running this
                        // callback.
                        true -> Handler().postDelayed(
                            {
                                // Each retry sends the full request again with the same listeners,
                                // so RUNNING replies in between never reach the caller.
                                getStatus(
                                    transactionId, listener, errorListener
                                )
                            },
                            6000L
                        )
                        false -> listener(response)
                    }
                },
                { errorListener(it) }
            ),
            60000
        )
    }

    fun preauth(
        payload: JsonObject, response: (TokenResponse) -> Unit, failure: (ErrorResponse) -> Unit
    ) {
        // Preauth turns off retries and sets a 60-second timeout, and a null error is replaced by
        // an empty ErrorResponse so failure receives a non-null object.
        request(
            AuthScheme.BEARER_PCI_TOKEN, "/vertical/ixmetor/wrapper/sec/preauth/1.0.0/",
            payload, ApiCallback(
                TokenResponse::class.java,
                null,
                { response(it) },
                { failure(it ?: ErrorResponse()) }
            ), RequestOptions(retries = 0, timeoutMillis = 60000)
        )
    }

    fun getCardStatus(
        cardId: String?,
        listener: (CardStatusResponse) -> Unit,
        errorListener: (ErrorResponse) -> Unit
    ) {
        val cardReqUrl = "/vertical/ixmetor/wrapper/cards/status/1.0.0/$cardId/${Session.instance.user?.id}"
        Logger.debug("CARD STATUS REQUEST: $cardReqUrl")
        request(
            AuthScheme.BEARER_USER_TOKEN, cardReqUrl, ApiCallback(
                CardStatusResponse::class.java,
                null,
                { response ->
                    // Poll again while the card status is still running
                    response.takeIf { it.errorCode == null && it.status == "RUNNING" }?.run {
                        // postDelayed returns a Boolean, so run never yields null and the elvis
                        // branch runs only when takeIf rejects the response, that is when an error
                        // code is present or the status is not exactly RUNNING.
                        Handler().postDelayed(
                            {
                                getCardStatus(
                                    cardId, listener, errorListener
                                )
                            },
                            6000L
                        )
                    } ?: listener(response)
                },
                { errorListener(it) }
            )
        )
    }
}
