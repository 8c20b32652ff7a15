package app

import androidx.lifecycle.Observer

/** The form's data after a check: its errors are shown under the fields. */
class LoginDataObserver(private val fragment: LoginFragment) : Observer<LoginRequest?> {
    override fun onChanged(value: LoginRequest?) {
        value?.let { fragment.applyValidation(it) }
    }
}
