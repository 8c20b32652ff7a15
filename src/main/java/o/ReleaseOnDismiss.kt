/*
 * Dismiss listener that sets the option's box back to checked and saves settings only for the PUSH
 * type, so closing the dialog leaves the option on.
 */
package o

import android.content.DialogInterface

internal class ReleaseOnDismiss(private val controller: CardNotificationController, private val option: CardNotificationController.NotificationOption) : DialogInterface.OnDismissListener {
    override fun onDismiss(di: DialogInterface) {
        option.checkBox.isChecked = true
        if (option.type == CardNotificationController.NotificationType.PUSH) {
            controller.saveSettings()
        }
        di.dismiss()
    }
}
