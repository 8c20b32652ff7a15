package o

import it.albelor.base.controllers.LoaderController
import it.albelor.paymentsection.R

internal class PhoneCardResultHandler(private val processor: PhoneCardFragment) : Function1<Any, Unit> {

    override fun invoke(it: Any) {
        // Undoes PayClickListener's disabled button and shown loader once a result arrives.
        processor.button?.isEnabled = true
        (LoaderController.currentActivity())?.runOnUiThread(LoaderController.Companion.HideLoader)
        processor.activity?.let {
            PayModeCore.instance(it).setPayMode(PayMode.PAY_MODE, null, arrayOf(processor.getString(R.string.recharge_online)))
        }
    }
}
