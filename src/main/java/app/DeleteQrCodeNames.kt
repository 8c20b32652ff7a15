package app

import android.app.Activity
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import o.ApiConstants
import o.ErrorResponse
import o.Navigator
import o.RequestSender
import o.ResponseParser
import o.UserSession

// The QR code's delete (DeleteQrCodeDialogListener) and its collaborators under the names that it uses.
/** The session's user, as the delete reads the card's owner. */
typealias ZoomControlState = UserSession
typealias NavigationSource = o.NavigationListener
typealias RequestError = ErrorResponse
typealias ImageRequest<T> = ResponseParser<T>
typealias AuthType = ApiConstants

fun UserSession.Companion.lazyValue(): Lazy<UserSession> = lazy { instance }

val UserSession.cameraIdInfo: UserData? get() = user

fun Navigator.Companion.create(activity: Activity): Navigator = getInstance(activity)

/** A DELETE with a JSON body, its answer read by [handler]. */
fun <T> RequestSender.delete(scheme: ApiConstants, path: String, payload: JsonObject, handler: ResponseParser<T>) =
    delete(scheme, path, payload, object : Callback<JsonElement> {
        override fun onSuccess(result: JsonElement) = handler.parse(result)
        override fun error(error: ErrorResponse) = handler.error(error)
    }, false, true)
