package o

/** Shows the backend's refusal of the new password. */
class ResetObserver(private val fragment: ResetPasswordFragment) : androidx.lifecycle.Observer<NetworkError?> {
    override fun onChanged(error: NetworkError?) {
        if (error == null) return
        fragment.showError(message = error.description ?: fragment.getString(com.ixmetor.albelor.R.string.generic_error))
    }
}
