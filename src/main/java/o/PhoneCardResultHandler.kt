/*
 * Handles the verified payment. It turns the online button back on, hides the loader on the UI
 * thread and opens the payment mode screen titled "recharge online".
 */
package o

import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R

internal class PhoneCardResultHandler(private val processor: PhoneCardFragment) : Function1<Any, Unit>, androidx.lifecycle.Observer<PaymentData?> {

    /** The verified payment of the product chosen: on to the payment methods. */
    override fun onChanged(value: PaymentData?) {
        // A null value is ignored, so nothing is shown or navigated.
        value?.let { invoke(it) }
    }

    override fun invoke(it: Any) {
        processor.onlineButton?.isEnabled = true
        (LoaderController.currentActivity())?.runOnUiThread(LoaderController.Companion.HideLoader)
        // Navigation is skipped if the fragment is detached.
        processor.activity?.let {
            Navigator.getInstance(it).navigate(Screen.PAY_MODE, null, arrayOf(processor.getString(R.string.recharge_online)))
        }
    }
}
