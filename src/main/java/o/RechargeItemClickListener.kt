/*
 * On click, opens the QR code details for the clicked recharge option and passes its generation
 * id. An option without an id does nothing.
 */
package o

import android.view.View

internal class RechargeItemClickListener(
    private val adapter: RechargeListController.RechargeListAdapter,
    private val option: RechargeOption
) : View.OnClickListener {
    override fun onClick(v: View) {
        option.qrcodeGenerationId?.let { id ->
            Navigator.getInstance(adapter.activity).navigate(
                Destination.PAYMENT_SECTION_T_RICARICA_QRCODE_DETAILS,
                NavigationHost(adapter.activity),
                arrayOf(id)
            )
        }
    }
}
