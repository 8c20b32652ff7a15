package o

import android.app.Activity
import o.ManageDigitalAccountResponse as ApiResponse

/**
 * The first access's steps ([OtpActionHandler]) on the screen [destination]: an answer of the
 * backend goes on to the step that it names, an error to the screen that the error asks for.
 */
open class FirstAccessHandler(
    activity: Activity,
    profileViewModel: ProfileViewModel,
    private val destination: Int,
    otpView: OtpView? = null,
    otpType: OtpType? = null,
) : OtpActionHandler(activity, profileViewModel, otpView, otpType) {

    override fun destinationId() = destination

    fun next(response: ApiResponse) = handleResponse(response)

    fun fail(error: ErrorResponse?) = handleError(error)
}
