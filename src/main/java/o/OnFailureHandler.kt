/*
 * Failure callback for the cards request: it ignores the error details and shows a generic retry
 * dialog on the controller's activity, with no dialog listener.
 */
package o

import it.albelor.onboarding.R
import o.DialogHelper as ErrorDialog

class OnFailureHandler(
    private val listener: ContinueClickListener
) : (RequestError) -> Unit {

    override fun invoke(it: RequestError) {
        ErrorDialog.show(
            listener.controller.activity,
            listener.controller.activity.getString(R.string.generic_error_title),
            listener.controller.activity.getString(R.string.error_retry_generic),
            null
        )
    }
}
