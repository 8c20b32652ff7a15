package app

import androidx.lifecycle.Observer

/** The tokens are ready: the user's claims decide where the login leads (app, GDPR, e-mail, upgrade). */
class ProfileDataObserver(private val fragment: LoginFragment) : Observer<UserInfo?> {
    override fun onChanged(value: UserInfo?) {
        val controller = fragment.loginController
        controller.nextActionFor(value)?.let { controller.handleAction(it) }
    }
}
