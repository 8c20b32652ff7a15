package app

/** The logout after the account deletion went through. */
class LogoutSuccessCallback(private val fragment: ProfileDeleteConfirmFragment) : () -> Unit {
    override fun invoke() = fragment.onLogoutCompleted()
}
