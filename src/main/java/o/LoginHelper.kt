package o

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.LoginPresenter
import app.LoginRequest
import app.PciMode
import app.UserData
import app.UserInfo
import app.loginError
import app.sessionData
import it.albelor.base.controllers.LoaderController

/**
 * Logs the user in again with the credentials kept in [profileViewModel] (the certify screen, once the device is
 * certified): the login screen's own steps (app.LoginPresenter), followed here until the login ends; a refused
 * login goes to the view model's loginError, which the certify screen handles.
 */
class LoginHelper(private val profileViewModel: ProfileViewModel? = null) {

    fun login(username: String, password: String) {
        val activity = LoaderController.currentActivity() as? FragmentActivity ?: return
        val results = ViewModelProvider(activity).get(app.ResultViewModel::class.java)
        val presenter = LoginPresenter(results, activity)
        presenter.loginRequest = (profileViewModel?.loginData?.value ?: LoginRequest()).also {
            it.username = username
            it.password = password
        }
        results.pciMode?.value = null
        // an error left by an earlier login on this activity is not replayed to this one
        results.loginError.value = null
        Steps(activity, presenter, results).follow()
        presenter.sendCredentials()
    }

    /** The OTP screens' name for the same login (OtpRequest). */
    fun send(username: String, password: String) = login(username, password)

    private inner class Steps(
        private val activity: FragmentActivity,
        private val presenter: LoginPresenter,
        private val results: app.ResultViewModel,
    ) {
        private val session = Observer<UserData?> { user ->
            user?.let { presenter.loginResultFromUser(it)?.let(presenter::handleAction) }
        }
        private val pciMode = results.pciMode ?: MutableLiveData<PciMode?>().also { results.pciMode = it }
        private val pci = Observer<PciMode?> { if (it == PciMode.NOPCI) presenter.sessionState.loginService.tokensReady() }
        private val profile = Observer<UserInfo?> { info ->
            info?.let {
                stop()
                presenter.nextActionFor(it)?.let(presenter::handleAction)
            }
        }
        private val error = Observer<app.LoginError?> { loginError ->
            loginError?.let {
                stop()
                profileViewModel?.loginError?.value = it
            }
        }

        fun follow() {
            results.sessionData.observe(activity, session)
            pciMode.observe(activity, pci)
            results.profileData.observe(activity, profile)
            results.loginError.observe(activity, error)
        }

        /** The login is over: the user it left in the results goes, as the login screen's clearCache does, so that a later login screen doesn't replay it. */
        private fun stop() {
            results.sessionData.removeObserver(session)
            pciMode.removeObserver(pci)
            results.profileData.removeObserver(profile)
            results.loginError.removeObserver(error)
            results.sessionData.value = null
            results.profileData.value = null
        }
    }
}
