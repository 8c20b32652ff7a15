/*
 * On a recognised fingerprint, builds a login request from the username and password kept in the
 * default preferences, decrypting each, and sends it through the controller's presenter if the
 * login check accepts it.
 */
package app

import android.hardware.biometrics.BiometricPrompt
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.SharedPreferencesManager

/** A recognised fingerprint logs in with the credentials kept at the last login. */
class FingerprintAuthCallback(private val controller: FingerprintController) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult?) {
        val presenter = controller.presenter
        val context = presenter.appContext ?: return
        val preferences = SharedPreferencesManager.getDefaultInstance()
        // Any exception while building or decrypting leaves the request null, and that null is
        // still handed to the check.
        val request = runCatching {
            val cipher = ApiService(context)
            LoginRequest().apply {
                username = cipher.decrypt(context, preferences.getString("username") ?: "", 0)
                password = cipher.decrypt(context, preferences.getString("password") ?: "", 0)
            }
        }.getOrNull()
        // Only on FINGERPRINT_OK is the request stored on the presenter and the loader shown, and
        // both happen before sendCredentials is called.
        if (LoginPresenter.loginFromUser(request) == LoginAction.FINGERPRINT_OK) {
            presenter.loginRequest = request
            LoaderController.showLoader()
            presenter.sendCredentials()
        }
    }
}
