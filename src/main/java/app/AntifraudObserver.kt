package app

import androidx.lifecycle.Observer

/** The anti-fraud evaluation of the login answered: its answer is kept for the login's requests. */
class AntifraudObserver(private val fragment: LoginFragment) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value != null) fragment.profileViewModel.antifraudResponse.value = value
    }
}
