package o

import it.albelor.base.R
import it.albelor.base.controllers.LoaderController

/** The activation code's check failed: a refused code is marked on its field, any other failure says so there too. */
class CheckCardFailureCallback(private val listener: CardActivationConfirmClickListener) : (ErrorResponse) -> Unit {
    override fun invoke(error: ErrorResponse) {
        LoaderController.hideLoader()
        FieldErrorHelper.showError(
            fieldLayout = listener.cardCodeContainer,
            hideAsterisk = false,
            message = error.description ?: listener.activity.getString(R.string.error_retry_generic)
        )
    }
}
