/*
 * Completes an authorization call: the loader is hidden first, then the PSD2 helper for the
 * screen's activity reports either success or failure for the given third party and operation
 * type.
 */
package o

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

internal class
AuthorizationCompletionHandler(
    private val tppName: String,
    private val operationType: AispOperationType,
    private val screen: Fragment
) : (Boolean?) -> Unit {

    override fun invoke(authorized: Boolean?) {
        LoaderController.hideLoader()
        // Only an explicit true counts as authorized; false and null both take the failure path,
        // and in both branches the screen's activity must be a FragmentActivity or the cast
        // throws.
        if (authorized == true) {
            with(Psd2Navigator.getHelper(screen.activity as FragmentActivity)) {
                sendAuthorizationResult(
                    AuthorizationStatus.PSD2_AUTHORIZED,
                    message = null,
                    operationType = operationType.value,
                    tppName = tppName
                )
            }
        } else {
            with(Psd2Navigator.getHelper(screen.activity as FragmentActivity)) {
                sendAuthorizationFailure(
                    operationType = operationType,
                    tppName = tppName
                )
            }
        }
    }
}
