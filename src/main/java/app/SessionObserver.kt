package app

import androidx.lifecycle.Observer

/** The credentials were accepted: the presenter takes the logged-in user to the next step (the tokens). */
class SessionObserver(private val fragment: LoginFragment) : Observer<UserData?> {
    override fun onChanged(value: UserData?) {
        val controller = fragment.loginController
        controller.loginResultFromUser(value)?.let { controller.handleAction(it) }
    }
}
