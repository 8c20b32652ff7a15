/*
 * Hides the loader for each non-null certify response, and for five listed error codes clears the
 * certify error and hands the response to the login controller.
 */
package o

import androidx.lifecycle.Observer
import it.albelor.base.controllers.LoaderController

internal class CertifyErrorObserver(
    private val builder: LoginFragment
) : Observer<CertifyResponse> {
    override fun onChanged(response: CertifyResponse?) {
        response?.let { certifyResponse ->
            LoaderController.hideLoader()
            val code = certifyResponse.code
            if (code == "KM.01.000.002" ||
                code == "KM.01.000.007" ||
                code == "KM.01.000.008" ||
                code == ServerErrorCode.DP_SM_01_000_012.value ||
                code == ServerErrorCode.DP_SM_01_000_015.value
            ) {
                // The error LiveData is reset to null before the controller sees the response;
                // other codes leave it as it was.
                builder.profileViewModel.certifyDeviceError.value = null
                builder.loginController.onCertifyResponse(certifyResponse)
            }
        }
    }
}
