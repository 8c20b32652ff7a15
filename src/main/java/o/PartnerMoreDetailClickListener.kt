/*
 * Click listener that stores its partner in the activity's payment view model, then opens the
 * more-detail dialog with the partner name, or an empty string when the name is null.
 */
package o

import android.view.View
import core.Partner

class PartnerMoreDetailClickListener(
    private val partner: Partner,
    private val fragment: PaymentFragment
): View.OnClickListener {
    override fun onClick(view: View) {
        fragment.activity?.let { activity ->
            activity.paymentViewModel().partner.postValue(partner)
            ScreenNavigator.getInstance(activity).showsDialog(
                Screen.PAYMENT_SECTION_MORE_DETAIL,
                null,
                arrayOf(partner.name ?: "")
            )
        }
    }
}
