/*
 * Cancels a credit transfer from its bottom sheet. It records the cancel analytics event,
 * dismisses the sheet, clears the form's transfer result and error, and then closes the current
 * page.
 */
package o

import app.AnalyticsEvent
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog

class BottomSheetDismissHandler(
    private val form: BankTransferForm
) : (BottomSheetDialog) -> Unit {
    override fun invoke(bottomSheetDialog: BottomSheetDialog) {
        AnalyticsManager.instance.tracker.trackEvent(AnalyticsEvent.CREDIT_TRANSFER_CANCEL, Bundle())
        bottomSheetDialog.dismiss()
        form.viewModel.run {
            transferResult.value = null
            transferError.value = null
        }
        PageNavigator.from(form.activity).close()
    }
}
