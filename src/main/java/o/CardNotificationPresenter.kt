package o

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.CardState
import com.google.gson.Gson
import common.AmountView

/**
 * The card notification settings screen: the SMS and push channels and the balance alert's
 * threshold. Saving sends what changed to the strong authentication step (PROFILE_CARD_SETUP_SCA).
 */
class CardNotificationPresenter(private val activity: Activity, private val viewModel: CardNotificationViewModel) {
    private var sms: SwitchCompat? = null
    private var push: SwitchCompat? = null
    private var seekbar: SeekBar? = null
    private var reminder: TextView? = null
    private var bound: NotificationConfigValue? = null
    private var threshold = 0

    fun setupViews(seekbar: SeekBar, amount: AmountView, sms: SwitchCompat, push: SwitchCompat, save: Button, reminder: TextView) {
        this.sms = sms
        this.push = push
        this.seekbar = seekbar
        this.reminder = reminder
        threshold = UserSession.instance.cards()?.firstOrNull()?.b5CardInfo?.alertService?.entries?.firstOrNull()?.threshold?.toInt() ?: 0
        seekbar.progress = threshold
        amount.setFormattedAmount(threshold.toString())
        seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar?, progress: Int, fromUser: Boolean) = amount.setFormattedAmount(progress.toString())
            override fun onStartTrackingTouch(bar: SeekBar?) {}
            override fun onStopTrackingTouch(bar: SeekBar?) {}
        })
        push.setOnCheckedChangeListener { _, checked -> reminder.visibility = if (checked) View.GONE else View.VISIBLE }
        save.setOnClickListener { save() }
    }

    fun bindNotificationConfig(value: NotificationConfigValue, viewModel: CardNotificationViewModel) {
        bound = value
        sms?.isChecked = value.NOTIFICATION_SMS
        push?.isChecked = value.NOTIFICATION_PUSH
        reminder?.visibility = if (value.NOTIFICATION_PUSH) View.GONE else View.VISIBLE
    }

    fun onBackPressed() = Navigator.getInstance(activity).navigateBack()

    /** What changed goes to the authorisation: the channels first, then the alert's threshold. */
    private fun save() {
        val smsOn = sms?.isChecked ?: return
        val pushOn = push?.isChecked ?: return
        val newThreshold = seekbar?.progress ?: threshold
        val operations = ArrayList<CardState>()
        if (smsOn != bound?.NOTIFICATION_SMS || pushOn != bound?.NOTIFICATION_PUSH) operations.add(CardState.STORE_CARD_CONFIG_NOTIFICATIONS)
        if (newThreshold != threshold) operations.add(CardState.CHANGE_CARD_ALERT_NOTIFICATIONS)
        if (operations.isEmpty()) return onBackPressed().let { }
        val params = app.CardNotificationParams(operations, app.CardNotificationParams.ChannelSettings(smsOn, pushOn),
            app.CardNotificationParams.ThresholdSettings(newThreshold > 0, newThreshold))
        val json = Gson().toJson(params)
        viewModel.pending.value = json
        Navigator.getInstance(activity).navigate(Screen.PROFILE_CARD_SETUP_SCA, null, arrayOf(Uri.encode(json)))
    }
}
