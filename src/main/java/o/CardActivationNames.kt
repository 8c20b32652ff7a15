package o

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject

// The physical card's activation (CardActivationConfirmClickListener, CheckCardResponseHandler) under the names they use.
internal typealias CheckCardResponseCallback = CheckCardResponseHandler
typealias CheckCardResponse = CardActivationResponse
typealias Setup = CardAction
typealias ActionType = CardAction
typealias HeaderParams = AuthHeaderParams
typealias CardActionCallback = NavigationListener

/** The answer of the activation code's check: whether it holds, the next action (ACTIVATE_CARD) and its session. */
class CardActivationResponse(val result: Boolean? = null, val nextAction: String? = null, val sessionId: String? = null) {
    /** The check's body: the action, the user, the code that came with the card. */
    class PostBody(val contract: String, val userId: String, val userCode: String)
}

/** The options of the check's call: whether its token is kept, its header, its retries. */
@Suppress("UNUSED_PARAMETER")
fun RequestSenderResponseHandler(persistToken: Boolean, header: HeaderParams, retryCount: Int) = RequestOptions(persistToken, retryCount)

fun <T> DefaultRequestSender.sendRequest(bearerAccessToken: ApiConstants, urlValue: String, body: JsonObject, successCallback: ResponseParser<T>, requestSenderResponseHandler: RequestOptions) =
    request(bearerAccessToken, urlValue, body, successCallback, requestSenderResponseHandler)

@Suppress("FunctionName")
fun <T> ApiClient.ResponseCallbackAdapter(callback: (T) -> Unit): (T) -> Unit = callback

@Suppress("FunctionName")
fun ApiClient.FailureCallbackAdapter(callback: (ErrorResponse) -> Unit): (ErrorResponse) -> Unit = callback

val CardActivationConfirmClickListener.context: Context get() = activity

/** The card operations' screens, opened over the host's [Navigator]. */
object CardServiceFactory {
    val service get() = this
    fun provide(context: Context): Navigator = Navigator.from(context as? Activity)
}

/** The access code's screen (SCA) of the activation of the card whose code [cardCode] was checked in [sessionId]. */
fun Navigator.startCardActivation(listener: NavigationListener, operation: String, cardCode: String, sessionId: String?) =
    goToDynamicModule(Screen.SCA_HANDLE_CARD, listener, operation, cardCode, sessionId)
