package o

import android.app.Activity

// The strong authentication of a phone number or e-mail change (o/ProfileChangeFragment.kt,
// o/ContactChangeHandler.kt: the screen that ChangeCredentialsHandler opens as
// CHANGE_CREDENTIALS_POPUP) under the names that their files give them.

/** The authorised change is sent as the change's other steps are ([RequestSenderHolder]). */
val RequestSenderHolder.api: RequestSenderHolder.Sender get() = sender

fun RequestSenderHolder.Sender.call(body: com.google.gson.JsonObject, onSuccess: (ServerResponse) -> Unit, onFailure: (ApiError) -> Unit, config: RequestConfig?) =
    send(body, onSuccess, onFailure, config)

/** A request's settings: whether it needs the user's token, its strong authentication, its retries and timeout. */
class RequestConfig(val requireToken: Boolean, val auth: app.RequestOptions?, val retryCount: Int, val timeoutMillis: Int? = null)

/** The session's user, and the full profile beside it, whose e-mail and phone number a change updates. */
fun UserSession.Companion.current(): UserSession = instance

val UserSession.secondary: UserProfile? get() = account

/** The change's screens close (back to the personal data it started from). */
fun Navigator.Companion.currentDialog(activity: Activity): Navigator = getInstance(activity)

fun Navigator.dismissAll() = finishFlow()
