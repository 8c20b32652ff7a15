package o

/**
 * Leaving the e-mail verification of a logged user: while a change of credentials is pending
 * (its value stored), leaving closes the whole flow; otherwise it is a plain back.
 */
class VerifyEmailExit {
    fun leave(viewModel: ProfileViewModel, close: () -> Unit, back: () -> Unit) {
        if (viewModel.changeValue?.value != null) close() else back()
    }
}
