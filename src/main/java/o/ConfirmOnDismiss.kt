/*
 * Bottom sheet action that checks the option's box again, saves settings only for the PUSH type,
 * then dismisses the sheet.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ConfirmOnDismiss(private val controller: CardNotificationController, private val option: CardNotificationController.NotificationOption) : Function1<BottomSheetDialog, Unit> {
    override fun invoke(dialog: BottomSheetDialog) {
        option.checkBox.isChecked = true
        if (option.type == CardNotificationController.NotificationType.PUSH) {
            controller.saveSettings()
        }
        // The dismiss listener is removed first so that it does not run on this dismissal.
        dialog.setOnDismissListener(null)
        dialog.dismiss()
    }
}
