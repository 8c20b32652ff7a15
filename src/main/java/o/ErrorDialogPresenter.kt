/*
 * Turns an ErrorResponse into an error dialog on activity, and does nothing when activity is null.
 */
package o

import android.app.Activity
import it.albelor.statistics.R

class ErrorDialogPresenter(@JvmField val activity: Activity?) {

    /**
     * A null description or message becomes an empty string; a null response instead shows the
     * generic_error string with an empty first field.
     */
    fun show(errorResponse: ErrorResponse?) {
        activity?.let {
            if (errorResponse != null) {
                StillCaptureFlow.showDialog(
                    activity,
                    ErrorDialogConfig(
                        errorResponse.description.orEmpty(),
                        errorResponse.message.orEmpty(),
                        IconType.NONE,
                        0,
                        0
                    )
                )
            } else {
                StillCaptureFlow.showDialog(
                    activity,
                    ErrorDialogConfig(
                        "",
                        activity.getString(R.string.generic_error),
                        IconType.NONE,
                        0,
                        0
                    )
                )
            }
        }
    }

}
