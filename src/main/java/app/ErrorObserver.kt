package app

import androidx.lifecycle.Observer

/**
 * A refused login: its first error code decides what follows (LoginPresenter). Refused credentials
 * mark the password as not valid on the form; the other outcomes are the presenter's.
 */
class ErrorObserver(private val fragment: LoginFragment) : Observer<LoginError?> {
    override fun onChanged(value: LoginError?) {
        val error = value ?: return
        val controller = fragment.loginController
        val action = controller.resultFromErrorMessage(error)
        if (action == LoginAction.WRONG_CREDENTIALS) {
            val data = controller.loginData
            data.loginDataError = LoginErrors().apply { isPasswordValid = false }
            controller.profileViewModel.loginData.value = data
        }
        controller.handleAction(action)
        // handled once: a later screen doesn't get the same error again
        controller.profileViewModel.loginError.value = null
    }
}
