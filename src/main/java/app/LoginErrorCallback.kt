package app

import o.ErrorResponse

/** The login of the account deletion was refused. */
class LoginErrorCallback(private val fragment: ProfileDeleteConfirmFragment) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) {
        it.albelor.base.controllers.LoaderController.hideLoader()
        fragment.onLoginError(error)
    }
}
