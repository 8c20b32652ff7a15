package app

import o.ErrorResponse

/** The logout after the account deletion failed on the backend: the session ends here all the same. */
class LogoutErrorCallback(private val fragment: ProfileDeleteConfirmFragment) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) = fragment.onLogoutCompleted()
}
