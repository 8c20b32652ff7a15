/*
 * Starts a phone card payment when the pay button is tapped. Through ActivityActionRunner it shows
 * the loader, disables the tapped view, builds a recharge request from the number field and
 * product info, and sends it in PHONE_CARD mode.
 */
package o

import android.view.View
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.Logger

internal class PayClickListener(private val processor: PhoneCardFragment) : View.OnClickListener {

    override fun onClick(view: View) {
        // Nothing happens if the fragment has no activity.
        val activity = processor.activity ?: return
        ActivityActionRunner.execute(activity, false) {
            // Show the loader on the UI thread of the activity registered in LoaderController
            val loaderActivity = LoaderController.currentActivity()
            if (loaderActivity != null) {
                loaderActivity.runOnUiThread(LoaderController.Companion.ShowLoader(loaderActivity))
            } else {
                // Only logs the problem; the payment still goes ahead without a loader.
                Logger.error("Initialize loader calling initLoader() function in app's activity creation")
            }
            view.isEnabled = false

            // The request is kept on the fragment so that FastChargeHandler can send the same one
            // again later.
            processor.setPendingRequest(PaymentRequest(hashMapOf(AmountError.FR_RECHARGE_TYPE to "pin_recharge", AmountError.FR_PRODUCT_NAME to processor.numberField()?.text?.toString().orEmpty(), AmountError.FR_OPERATOR_NAME to processor.productInfo()?.name.orEmpty()), null, processor.productInfo(), PaymentFeature.RECHARGE, processor.paymentViewModel(), processor.downsamplingMethod(), processor.imageCapture()))

            processor.pendingRequest()?.send(false, ChargeMode.PHONE_CARD)
        }
    }
}
