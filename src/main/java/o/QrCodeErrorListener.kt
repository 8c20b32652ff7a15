/*
 * Wires the two buttons of a QR-code error screen in the payment section. Retry goes back to the
 * recharge summary, passing the current recharge type's value. Create-new clears the fields of the
 * view model's recharge data, sets its dataReset flag and opens the disambiguation screen.
 */
package o

import android.view.View
import android.widget.Button
import it.albelor.paymentsection.R
import androidx.fragment.app.FragmentActivity

class QrCodeErrorListener(
    private val activity: FragmentActivity,
    view: View,
    private val trVM: RechargeHomeViewModel,
    val tRicaricaType: TRicaricaType
) : View.OnClickListener {
    /**
     * Either button may be missing from the layout, so the ?. calls below skip wiring it.
     */
    private val createNewButton: Button? = view.findViewById(R.id.qr_code_error_create_new_button)
    private val retryButton: Button? = view.findViewById(R.id.qr_code_error_retry_button)

    init {
        createNewButton?.setOnClickListener(this)

        retryButton?.setOnClickListener {
            PaymentSectionNavigator.getInstance(activity).navigate(
                Screen.PAYMENT_SECTION_T_RICARICA_SUMMARY,
                null,
                arrayOf(tRicaricaType.value)
            )
        }
    }

    override fun onClick(view: View?) {
        with(trVM.rechargeData) {
            fee = null
            pan = null
            iban = null
            email = null
            cardHolderEmail = null
            label = null
            mobileNumber = null
            operationDate = null
            qrCodeIdentifier = null
            cardHolderPhoneNumber = null
        }
        trVM.dataReset = true
        PaymentSectionNavigator.getInstance(activity).navigate(
            Screen.PAYMENT_SECTION_T_RICARICA_DISAMBIGUATION
        )
    }
}
