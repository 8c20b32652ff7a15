/*
 * Handles a PayPal response. On error, the payment fragment hides its own loader. Otherwise the
 * shared loader is hidden, the result goes to the fragment and a no-icon dialog shows the success
 * text.
 */
package o

import com.ixmetor.albelor.R
import it.albelor.base.controllers.LoaderController

internal class CallbackResultAction(private val fragment: PaymentFragment) : (PayPalResponse) -> Unit
{
    override fun invoke(response: PayPalResponse)
    {
        if (response.error != null) {
            PaymentFragment.hideLoader(fragment)
        }
        else {
            // The loader is hidden first, so it is gone before the result is handled and the
            // dialog appears.
            LoaderController.hideLoader()
            PaymentFragment.handleResult(fragment, response as PayPalResult)
            DialogHelper.showDialog(
                    fragment.activity,
                    ErrorDialogConfig(
                            fragment.getString(R.string.paypal_one_touch_error_title),
                            fragment.getString(R.string.paypal_one_touch_success),
                            IconType.NONE,
                            0,
                            5
                    )
            )
        }
    }
}
