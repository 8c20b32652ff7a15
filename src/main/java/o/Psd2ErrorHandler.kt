/*
 * Handles a failed PSD2 API call by hiding the loader and showing a dialog on the fragment's
 * activity. If the error code matches PSD2_NOTIFY_TIMEOUT, the dialog is a notify-timeout naming
 * the operation and TPP. Any other code shows a generic PSD2 error naming only the TPP.
 */
package o

import androidx.fragment.app.FragmentActivity
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class Psd2ErrorHandler(
    private val tppName: String,
    private val operation: OperationType,
    private val wrapper: Psd2AuthFragment
) : Lambda<Unit>(1), Function1<ApiError, Unit> {

    override fun invoke(error: ApiError) {
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        if (error.code == Psd2ErrorCode.PSD2_NOTIFY_TIMEOUT.value) {
            ErrorDialogHelper.getInstance(wrapper.activity as FragmentActivity).showNotifyTimeout(operation, tppName)
        } else {
            ErrorDialogHelper.getInstance(wrapper.activity as FragmentActivity).showError(
                ErrorType.PSD2_GENERIC_ERROR,
                null,
                tppName
            )
        }
    }
}
