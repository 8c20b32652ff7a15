/*
 * Handles a login response. The loader is hidden, and if ERR11 is among the error codes, the
 * session and the isBalanceVisible preference are cleared and that code is dropped. Any remaining
 * codes then go to the login controller, and a null list resets the flow.
 */
package o

import androidx.lifecycle.Observer
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.SharedPreferencesManager

internal class ResolutionObserver(
    private val builder: LoginFragment
) : Observer<LoginResponse> {

    override fun onChanged(response: LoginResponse?) {
        response?.let {
            LoaderController.hideLoader()
            val errorCodeArray = it.errorCodeArray
            if (errorCodeArray != null && errorCodeArray.contains(ErrorCode.ERR11.value)) {
                SessionManager.clearSession()
                SharedPreferencesManager.getDefaultInstance().remove("isBalanceVisible")
                // Only the first ERR11 is removed; indexOf cannot return -1 here because contains
                // just matched.
                errorCodeArray.removeAt(errorCodeArray.indexOf(ErrorCode.ERR11.value))
                response.errorCodeArray = errorCodeArray
            }
            // A null list resets the flow. An empty list does nothing further, for example when
            // ERR11 was its only code.
            if (response.errorCodeArray != null) {
                if (response.errorCodeArray!!.size > 0) {
                    val libraryResult = builder.loginController.handleResolution(response)
                    builder.loginController.applyResult(libraryResult)
                    if (libraryResult == LoginResult.WRONG_CREDENTIALS) {
                        builder.handleWrongCredentials()
                    }
                }
            } else {
                builder.resetFlow()
            }
        }
    }
}
