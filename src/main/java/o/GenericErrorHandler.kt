/*
 * Shows a generic error dialog for any network error, taking the title and description strings
 * from the controller's context. The error itself is not read.
 */
package o

import android.app.Activity
import it.albelor.pci.R

class GenericErrorHandler(
    private val controller: RequestController
) : (NetworkError) -> Unit {
    override fun invoke(errorInternal: NetworkError) {
        val context = controller.context
        // This throws ClassCastException if the controller's context is not an Activity.
        val activity = context as Activity
        val title = context.getString(R.string.generic_error_title)
        val description = controller.context.getString(R.string.os_generic_error_description)
        DialogHelper.show(activity, DialogConfig(title, description, DialogType.NONE, 0, 5))
    }
}
