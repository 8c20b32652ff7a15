package o

import android.app.Activity

/**
 * Base of the change presenters (o/ChangePhoneNumberPresenter.kt): the first step's answer and
 * failure go to the change's handler, which carries the flow on.
 */
open class BasePresenter(activity: Activity, profileViewModel: ProfileViewModel, type: UpdateType) {
    private val handler = ChangeCredentialsHandler(activity, profileViewModel, type)

    val senderHolder: RequestSenderHolder get() = handler.senderHolder

    fun handleResponse(response: ServerResponse) = handler.onResponse(response)

    fun handleFailure(error: ApiError?) = handler.onFailure(error)
}
