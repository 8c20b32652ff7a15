package app

import android.content.Context
import android.widget.CompoundButton
import it.albelor.base.controllers.LoaderController
import java.util.WeakHashMap

// LoginPresenter under the names that the login screen uses (LoginController).

val LoginPresenter.Companion.FINGERPRINT_KEY: String get() = fingerEnabledKey

var LoginPresenter.loginData: LoginRequest
    get() = loginRequest ?: LoginRequest().also { loginRequest = it }
    set(value) {
        loginRequest = value
    }

val LoginPresenter.profileViewModel: ResultViewModel get() = viewModel

val LoginPresenter.passwordRecovery: PasswordRecovery get() = PasswordRecovery()

private val fingerprintControllers = WeakHashMap<LoginPresenter, FingerprintController>()

val LoginPresenter.fingerprintController: FingerprintController
    get() = synchronized(fingerprintControllers) { fingerprintControllers.getOrPut(this) { FingerprintController(this) } }

/** The saved username, with the save box set as it was left. */
fun LoginPresenter.loadSavedUsername(context: Context?, checkBox: CompoundButton?): String? =
    checkBox?.let { fingerprintPreference(context, it) }

/** Sends the form's credentials, with the loader shown until the outcome. */
fun LoginPresenter.onLogin() {
    LoaderController.showLoader()
    sendCredentials()
}

/** The login of a prepaid-card (NCP) user: the same credentials call. */
fun LoginPresenter.onNcpLogin() = onLogin()

/** The sleeping account's "set password": the password recovery. */
typealias PasswordValidator = PasswordRecovery

fun PasswordRecovery.write(context: android.content.Context, username: String) = setUsername(context, username)
