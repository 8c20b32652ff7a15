/*
 * Handles clicks on the push checkbox. Checking it opens a confirmation sheet whose agree, deny
 * and dismiss callbacks update the controller. Unchecking it closes the push section at once.
 * Either way the settings are marked changed.
 */
package o

import android.view.View
import android.widget.CompoundButton
import it.albelor.profile.R

class PushToggleListener(private val checkBox: CompoundButton, private val option: CardNotificationController.NotificationOption, private val controller: CardNotificationController) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (checkBox.isChecked) {
            BottomSheetHelper.showPushConfirmation(
                controller.activity,
                controller.activity.getString(R.string.card_notification_push_bottomsheet_title),
                controller.activity.getString(R.string.card_notification_push_bottomsheet_body),
                onAgree = {
                    if (!controller.seekBar.isEnabled) {
                        // Turns the seek bar on at 0 only when it was off, so an amount that was
                        // already chosen is kept.
                        controller.updateSeekBar(true, 0)
                    }
                    controller.smsOption?.let {
                        // Push and SMS exclude each other, so agreeing clears a checked SMS box.
                        if (it.checkBox.isChecked) {
                            it.checkBox.isChecked = false
                        }
                    }
                    controller.pushOption?.let {
                        it.checkBox?.isChecked = true
                    }
                    controller.setPushSection(true)
                },
                onDeny = {
                    option.checkBox.isChecked = false
                    controller.setPushSection(false)
                    controller.saveSettings()
                },
                onDismiss = {
                    controller.saveSettings()
                }
            )
        } else {
            // Unchecking saves straight away, then hands the option to bindDismiss.
            controller.setPushSection(false)
            controller.saveSettings()
            controller.bindDismiss(option)
        }
        // Runs on both branches, whatever the sheet's outcome.
        controller.settings.changed = true
    }
}
