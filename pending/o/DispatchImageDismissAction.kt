/*
 * When invoked with a bottom sheet, dismisses it, then shows the manual PAGO_PA payment section
 * for the stored activity.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DispatchImageDismissAction(private val activity: HostActivity) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()

        PageNavigator.companion.getQuirk(activity).show(PageRange.PAYMENT_SECTION_MANUAL_PAGO_PA)
    }
}
