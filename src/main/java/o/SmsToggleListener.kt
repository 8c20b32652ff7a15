/*
 * Handles clicks on the SMS checkbox. Checking it opens a confirmation sheet with agree and deny
 * callbacks. Unchecking it closes the SMS section and passes the option to bindDismiss. Either way
 * the settings are marked changed.
 */
package o

import android.view.View
import android.widget.CompoundButton
import it.albelor.profile.R

class SmsToggleListener(private val checkBox: CompoundButton, private val option: CardNotificationController.NotificationOption, private val controller: CardNotificationController) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (checkBox.isChecked) {
            BottomSheetHelper.showSmsConfirmation(
                controller.activity,
                controller.activity.getString(R.string.card_notification_sms_bottomsheet_title),
                controller.activity.getString(R.string.card_notification_sms_bottomsheet_body),
                onAgree = {
                    if (!controller.seekBar.isEnabled) {
                        controller.updateSeekBar(true, 0)
                    }
                    controller.pushOption?.let {
                        // Agreeing clears a checked push box and saves only in that case, since
                        // push and SMS exclude each other.
                        if (it.checkBox.isChecked) {
                            it.checkBox.isChecked = false
                            controller.saveSettings()
                        }
                    }
                    controller.setSmsSection(true)
                },
                onDeny = {
                    checkBox.isChecked = false
                    controller.setSmsSection(false)
                }
            )
        } else {
            controller.setSmsSection(false)
            // Unlike the push toggle, unchecking SMS does not save here.
            controller.bindDismiss(option)
        }
        controller.settings.changed = true
    }
}
