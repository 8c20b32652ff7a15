/*
 * Handles an error event from a pending authorization step. It hides the loader, then tells the
 * navigator for the launcher's activity to cancel when the code equals the timeout notify value.
 * For any other code, it tells the navigator to authorize.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController

internal class AuthorizationErrorListener(
    private val launcher: AispAuthorizationLauncher,
    private val operation: Psd2OperationType
) : (ImageReaderErrorEvent) -> Unit {
    override fun invoke(error: ImageReaderErrorEvent) {
        LoaderController.hideLoader()
        if (error.code == Psd2NotifyCodes.PSD2_NOTIFY_TIMEOUT.value) {
            // The launcher's activity is cast to FragmentActivity, so any other activity type
            // makes this cast throw.
            Psd2Navigator.getInstance(launcher.activity as FragmentActivity).cancel(
                operation,
                launcher.operationType
            )
        } else {
            // Every code that is not the timeout, including unknown ones, moves on to
            // authorization with the same operation and launcher type.
            Psd2Navigator.getInstance(launcher.activity as FragmentActivity).authorize(
                operation,
                launcher.operationType
            )
        }
    }
}
