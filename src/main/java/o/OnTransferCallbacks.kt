package o

import com.google.gson.JsonObject

/**
 * The antifraud evaluation of an operation (the backend's AFTX check): [check] evaluates a new
 * operation and keeps its antifraud transaction id; [execute] / [handle] evaluate it again before
 * it is confirmed, and hand on the answer with that id ([token]).
 */
object OnTransferCallbacks {
    private const val PATH = "/vertical/example/wrapper/aftx/evaluate/1.0.0"
    private var antiFraudTransactionId: String? = null

    /** The seconds to wait before a profile answer's follow-up (o/ProfileResponseHandler.kt); none unless set. */
    @JvmStatic
    var followUpDelay: Double? = null

    /** The antifraud transaction id of the operation evaluated last. */
    @JvmStatic
    fun delay(): Double? = followUpDelay

    @JvmStatic
    fun token(): String? = antiFraudTransactionId

    /** Evaluates a new operation ([payload]: the request it will send). */
    @JvmStatic
    fun check(payload: JsonObject, onResult: (AftxResponse) -> Unit, onError: (ErrorResponse) -> Unit) {
        antiFraudTransactionId = null
        RequestSender().request(ApiConstants.BEARER_USER_TOKEN, PATH, payload, ResponseParser(AftxResponse::class.java, { response: AftxResponse ->
            antiFraudTransactionId = response.antiFraudTransactionId
            onResult(response)
        }, onError))
    }

    /** Evaluates the operation checked last again; [onFailure] when the evaluation can't be had. */
    @JvmStatic
    fun execute(onResult: (AFTXEvaluateResponse, String) -> Unit, onFailure: () -> Unit) {
        val body = JsonObject().apply { addProperty("txi", antiFraudTransactionId) }
        RequestSender().request(ApiConstants.BEARER_USER_TOKEN, PATH, body, ResponseParser(AFTXEvaluateResponse::class.java, { response: AFTXEvaluateResponse ->
            val id = antiFraudTransactionId
            if (id == null) onFailure() else onResult(response, id)
        }, { onFailure() }))
    }

    @JvmStatic
    fun requestValidation(onResult: (AFTXEvaluateResponse, String) -> Unit, onFailure: () -> Unit) = execute(onResult, onFailure)

    @JvmStatic
    fun handle(onResult: (AFTXEvaluateResponse, String) -> Unit, onFailure: () -> Unit) = execute(onResult, onFailure)
}
