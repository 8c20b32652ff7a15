package profile

import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

// The profile's requests (profile/UnlockInactivityAction.kt, profile/SaveSessionAction.kt,
// profile/HandleResponseAction.kt) under the names that their files give them.

typealias ApiConstants = o.ApiConstants
typealias ApiCallback<T> = o.ResponseParser<T>
typealias RequestConfig = o.RequestConfig
typealias ResponseMode = o.ResponseMode
typealias TransactionAction = o.AntifraudOperation

/** A request's strong authentication: whether its token is kept, the user, the code typed and the authorisation's code. */
fun ImageFormatInfo(persistToken: Boolean, userId: String?, otp: String?, authCode: String?) =
    app.RequestOptions(persistToken, userId, otp, authCode, null, 0)

/** The anti-fraud session of a device certification. */
val o.ProfileViewModel.antiFraudSessionId get() = antifraudSessionId

/** The answer of an inactivity unlock. */
class UnlockInactivityResponse(val result: Boolean? = null)

/** The account is unlocked: the loader goes and the profile's answer is cleared. */
class UnlockSuccessCallback(private val handler: AuthRequestHandler) : Lambda<Unit>(1), (UnlockInactivityResponse) -> Unit {
    override fun invoke(response: UnlockInactivityResponse) {
        LoaderController.hideLoader()
        handler.profileViewModel.apiResponse.postValue(ApiResponse())
    }
}

/** The unlock failed: the loader goes and the error is posted as the profile's answer. */
class UnlockErrorCallback(private val handler: AuthRequestHandler) : Lambda<Unit>(1), (NetworkError) -> Unit {
    override fun invoke(error: NetworkError) {
        LoaderController.hideLoader()
        handler.profileViewModel.apiResponse.postValue(ApiResponse(error.message, error.description, error.code))
    }
}
