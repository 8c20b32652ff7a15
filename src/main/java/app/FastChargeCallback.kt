/*
 * Runs on a charge response. It records the charge that was captured at construction in the
 * history and marks whether it succeeded, then always opens the fast charge summary.
 */
package app

import androidx.fragment.app.FragmentActivity
import it.albelor.paymentsection.R

internal class FastChargeCallback(
    private val fragment: FastChargeFragment,
    private val list: FragmentActivity,
    private val filter: ChargeResponse,
) : (ChargeResponse) -> Unit {
    override fun invoke(response: ChargeResponse) {
        // The charge stored is the constructor's filter, not the response. The third flag is true
        // only when errorCode is null.
        if (response.errorCode != null) {
            ChargeHistoryManager.getInstance(list).addCharge(filter, true, false)
        } else {
            ChargeHistoryManager.getInstance(list).addCharge(filter, true, true)
        }

        NavigationManager.getInstance(list)
            .navigate(Destination.PAYMENT_SECTION_FAST_CHARGE_SUMMARY,
                null,
                arrayOf(
                    fragment.getString(
                        R.string.fast_charge_button_shop_title
                    )
                )
            )
    }

}
