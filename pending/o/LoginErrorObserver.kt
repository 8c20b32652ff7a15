/*
 * Handles an error response posted to the profile view model's login error data. It hides the
 * loader and strips the ERR11 code from the error list, resetting the API session if the fragment
 * has an activity. It then picks a failure path from the error code. Finally it clears the
 * observed value.
 */
package o

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import it.albelor.base.controllers.LoaderController
import java.util.Locale

internal class LoginErrorObserver<T>(
    private var wrapper: Psd2AuthFragment,
    private var viewModel: ProfileViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) {
        (o as ErrorResponse?)?.let {
            LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
            it.errorCodes()?.let { list ->
                if (list.contains(LoginErrorCode.ERR11.value)) {
                    if (wrapper.activity != null) {
                        ProfileRepository(viewModel)
                        ApiClient.resetSession()
                    }
                    // Only the first ERR11 entry is removed, and the shortened list is stored back
                    // as errorCodeArray.
                    list.removeAt(list.indexOf(LoginErrorCode.ERR11.value))
                    it.errorCodeArray = list
                }
            }
            when (it.errorCode) {
                LoginErrorCode.ERR01.value,
                LoginErrorCode.ERR25.value ->
                    Psd2AuthFragment.handleLoginFailure(wrapper)
                // The session's error, auth result and credentials are cleared before the
                // blocked-account dialog appears.
                LoginErrorCode.ERR02.value -> {
                    LoginSession.instance.run {
                        errorEvent = null
                        authResult = null
                        credentials = null
                    }
                    wrapper.activity?.let { activity ->
                        ErrorDialogHelper.getInstance(activity).showError(
                            ErrorType.BLOCKED_ACCOUNT,
                            null,
                            "login"
                        )
                    }
                }
                else -> {
                    // The generic PSD2 dialog appears only when error codes remain and both the
                    // operation name and the TPP name exist. The operation name is uppercased with
                    // Locale.ROOT before OperationType.valueOf; for example, "payment" becomes
                    // "PAYMENT".
                    if (it.errorCodes()?.size!! > 0) {
                        wrapper.activity?.let { activity ->
                            Psd2AuthFragment.operationName(wrapper)?.let { operation ->
                                Psd2AuthFragment.tppName(wrapper)?.let { tppName ->
                                    ErrorDialogHelper.getInstance(activity)
                                        .showError(
                                            ErrorType.PSD2_AUTHORIZATION_FAILED,
                                            null,
                                            OperationType.valueOf(operation.uppercase(Locale.ROOT)).value,
                                            tppName
                                        )
                                }
                            }
                        }
                    }
                }
            }

            // The live data is created lazily so the reset below has a target.
            if (viewModel.loginError == null) {
                viewModel.loginError = MutableLiveData()
            }
            viewModel.loginError?.value = null
        }
    }
}
