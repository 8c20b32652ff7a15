package app

/** The password of the account deletion was right: the account's state is checked next. */
class LoginSuccessCallback(private val fragment: ProfileDeleteConfirmFragment) : () -> Unit {
    override fun invoke() = fragment.checkAccountStatus()
}
