/*
 * Closes a bottom sheet and then, if a pending PSD2 payment id is present, asks the payment
 * service to confirm it.
 */
package o

import androidx.lifecycle.MutableLiveData
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlin.jvm.internal.Lambda

// Closes the dialog and confirms the pending PSD2 payment, if there is one.
internal class DismissAndConfirm(private val viewModel: PaymentViewModel) : Lambda<Unit>(1), Function1<BottomSheetDialog, Unit> {

    /**
     * The dialog is closed first, whether or not a payment is pending. When the inner
     * pending-payment value or its psd2TxId is null, nothing is sent.
     */
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
        val pendingPayment = (viewModel.state.pendingPayment.value as MutableLiveData<*>).value as PendingPayment?
        val psd2TxId = pendingPayment?.psd2TxId
        if (psd2TxId != null) {
            PsdPaymentService().confirmPsd2Payment(psd2TxId, ConfirmSuccessHandler(viewModel), ConfirmErrorHandler(viewModel))
        }
    }
}
