/*
 * Receives whether local authentication is supported and hides the loader in every case.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

internal class AuthorizationResultListener(
    private val launcher: AispAuthorizationLauncher,
    private val operation: Psd2OperationType
) : (Boolean?) -> Unit {
    override fun invoke(localAuthSupported: Boolean?) {
        LoaderController.hideLoader()
        // Only true starts authorization through the navigator. False or null leaves the flow
        // where it is, with no further navigation.
        if (localAuthSupported == true) {
            Psd2Navigator.getInstance(launcher.activity as FragmentActivity).authorize(
                operation,
                launcher.operationType
            )
        }
    }
}
