/*
 * Builds a fingerprint login request and posts it to the profile view model's login live data.
 * When saving is asked for, it first decrypts the username and password kept in the default shared
 * preferences. profileViewModel must be assigned before storeCredentials runs.
 */
package o

import android.content.Context
import androidx.lifecycle.MutableLiveData
import it.albelor.helpers.utils.Logger
import it.albelor.helpers.utils.SharedPreferencesManager

class PreviewLoginHelper(
    private val decryptor: CredentialCipher.Decryptor,
    private val context: Context
) {

    /**
     * Kept between calls, so a later call with saveUsername false reuses these values.
     */
    private var username: String? = null
    private var password: String? = null

    internal lateinit var profileViewModel: ProfileViewModel
    var callback: FingerprintPrompt? = null

    /**
     * When saveUsername is false, username and password keep whatever values an earlier call left,
     * possibly null; when decryption throws, no request is posted.
     */
    internal fun storeCredentials(saveUsername: Boolean) {
        if (saveUsername) {
            try {
                // Both values come from the default preferences under the keys username and
                // password.
                username = decryptor.decrypt(context, SharedPreferencesManager.getDefaultInstance().getString("username"), 0)
                password = decryptor.decrypt(context, SharedPreferencesManager.getDefaultInstance().getString("password"), 0)
            } catch (e: Exception) {
                Logger.error("Fingerprint success, decrypt error", e)
                return
            }
        }

        val loginRequest = LoginRequest().apply {
            this.username = this@PreviewLoginHelper.username
            this.password = this@PreviewLoginHelper.password
            this.saveUsername = saveUsername
            this.methodValue = LoginMethod.FINGERPRINT
            // Both validity flags copy saveUsername, so a request without saving marks username
            // and password invalid.
            this.loginDataError = LoginValidity().apply {
                isUsernameValid = saveUsername
                isPasswordValid = saveUsername
            }
        }

        profileViewModel.apply {
            // The live data is created on first use if the view model has none yet.
            if (loginLiveData == null) {
                loginLiveData = MutableLiveData()
            }
            // postValue hands the request to observers on the main thread, so it may be called
            // from any thread.
            loginLiveData?.postValue(loginRequest)
        }
    }
}
