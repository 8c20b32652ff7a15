/*
 * Bottom sheet action that resets notifications. It calls updateSeekBar with false and no
 * progress, turns SMS and push off, sets the amount to 0, and closes the sheet without running its
 * dismiss listener.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ResetOnDismiss(private val controller: CardNotificationController) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(dialog: BottomSheetDialog) {
        controller.updateSeekBar(isVisible = false, progress = null)
        controller.settings.smsEnabled = false
        controller.settings.pushEnabled = false
        controller.settings.amount = 0
        dialog.setOnDismissListener(null)
        dialog.dismiss()
    }
}
