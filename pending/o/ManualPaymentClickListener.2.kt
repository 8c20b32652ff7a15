/*
 * Handles a click on the manual payment form. It hides the keyboard, reads code, number, type and
 * amount from the fragment's views, and saves each under the manual snap-and-pay mode. It then
 * starts a standard bill payment with those values and shows the postal bill view.
 */
package o

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import it.albelor.base.controllers.LoaderController
import it.albelor.helpers.utils.KeyboardUtils
import it.albelor.paymentsection.R
import java.util.HashMap

/**
 * Listener cliccato per il pagamento manuale.
 */
internal class ManualPaymentClickListener(private val request: BillPaymentFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        KeyboardUtils.closeKeyboard(request.view)

        showLoading(request)

        val code = request.view!!.findViewById<TextInputEditText>(R.id.manual_payment_code).text.toString()
        val number = request.view!!.findViewById<TextInputEditText>(R.id.manual_payment_number).text.toString()
        val type = request.view!!.findViewById<CodeTypeSpinner>(R.id.manual_payment_sp_td).selectedItem.toString()
        val amount = request.view!!.findViewById<AmountEditText>(R.id.manual_payment_amount).text.toString()

        PaymentManager.provider().value.saveField(PaymentManager.Field.BILL_CODE, code, PaymentManager.Mode.SNAP_AND_PAY_MANUAL)
        PaymentManager.provider().value.saveField(PaymentManager.Field.TID_NUMBER, number, PaymentManager.Mode.SNAP_AND_PAY_MANUAL)
        PaymentManager.provider().value.saveField(PaymentManager.Field.BILL_TID, type, PaymentManager.Mode.SNAP_AND_PAY_MANUAL)
        PaymentManager.provider().value.saveField(PaymentManager.Field.BILL_AMOUNT, amount, PaymentManager.Mode.SNAP_AND_PAY_MANUAL)

        var beneficiary = code
        // Codes shorter than 12 characters are parsed as a number and zero-padded to 12 digits, so
        // 12345 becomes 000000012345; empty codes and codes of 12 or more characters pass
        // unchanged, and non-numeric text makes toLong throw.
        if (beneficiary.isNotEmpty() && beneficiary.length < 12) {
            beneficiary = String.format("%012d", beneficiary.toLong())
        }

        // The map holds the raw number, type and amount, but the padded beneficiary rather than
        // the typed code.
        val values : MutableMap<String, String> = HashMap()
        values[AmountError.BILL_NUMBER] = number
        values[AmountError.BENEFICIARY] = beneficiary
        values[AmountError.CODE_TYPE] = type
        values[AmountError.AMOUNT] = amount

        startPayment(request, PaymentRequest(values, null, null, PaymentConfig.Feature.STANDARD_BILL, paymentViewModel(request), errorHandler(request)))

        LoaderController.showLoader()

        // Passes false here, where PaymentConfirmer passes true with POSTAL_BILL.
        paymentRequest(request)?.show(false, BillType.POSTAL_BILL)
    }
}
