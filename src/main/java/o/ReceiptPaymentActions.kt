package o

import androidx.lifecycle.Observer
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

// The receipt's answers to a top-up that it started again.

/** The repeated top-up tells the receipt what to do next: it leaves the error state. */
class UpdateUiAction(private val fragment: ReceiptSummaryFragment) : (Event<UiState>) -> Unit {
    override fun invoke(state: Event<UiState>) = fragment.onUiUpdate()
}

class UiObserver(private val action: (Event<UiState>) -> Unit) : Observer<Event<UiState>> {
    override fun onChanged(state: Event<UiState>) = action(state)
}

/** The repeated top-up's data are wrong: the receipt shows the error. */
class PaymentErrorAction(private val fragment: ReceiptSummaryFragment) : (ValidationError?) -> Unit {
    override fun invoke(error: ValidationError?) {
        if (error != null) fragment.onProxyError(ProxyError(error.toString()))
    }
}

/** The backend refused the repeated top-up. */
class PaymentFailureAction(private val fragment: ReceiptSummaryFragment) : (ErrorInfo?) -> Unit {
    override fun invoke(error: ErrorInfo?) {
        if (error != null) fragment.onError(error.description ?: error.message, null)
    }
}

/** The repeated top-up was verified: the wait ends. */
class PaymentDataAction(private val fragment: ReceiptSummaryFragment) : (PaymentData?) -> Unit {
    override fun invoke(data: PaymentData?) {
        LoaderController.currentActivity()?.runOnUiThread(HideLoader)
    }
}
