/*
 * Copies each seek bar move into the controller's amount, the shown amount and the settings, and
 * flags the settings as changed; touch start and stop do nothing.
 */
package o

import android.widget.SeekBar

class AmountSeekBarListener(private val controller: CardNotificationController, private val amountView: AmountView) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Round the progress down to a multiple of 10
        controller.amount = (progress / 10) * 10
        amountView.setFormattedAmount(controller.amount.toString())
        controller.settings.amount = controller.amount
        controller.settings.changed = true
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }
}
