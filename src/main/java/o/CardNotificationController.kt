package o

import android.app.Activity
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import app.CardState
import com.google.gson.Gson
import it.albelor.profile.R

/**
 * The card notification settings screen (o/CardNotificationSettingsFragment.kt): one channel at a
 * time, SMS or push, each switched on after its confirmation sheet and off after the "disable"
 * sheet ([bindDismiss]), and the balance alert's threshold ([AmountSeekBarListener]). Saving sends
 * what changed to the SMS-code authorisation (PROFILE_CARD_SETUP_SCA).
 */
class CardNotificationController(val activity: Activity, private val viewModel: CardNotificationViewModel) {

    enum class NotificationType { SMS, PUSH }

    class NotificationOption(val checkBox: CompoundButton, val type: NotificationType)

    /** The settings as the user has set them on the screen. */
    class Settings(var smsEnabled: Boolean = false, var pushEnabled: Boolean = false, var amount: Int = 0, var changed: Boolean = false)

    val settings = Settings()
    var amount = 0
    lateinit var seekBar: SeekBar
    var smsOption: NotificationOption? = null
    var pushOption: NotificationOption? = null
    private var reminder: TextView? = null
    private var saved = Settings()

    fun setupViews(seekbar: SeekBar, amountView: AmountView, sms: SwitchCompat, push: SwitchCompat, save: Button, reminder: TextView) {
        seekBar = seekbar
        this.reminder = reminder
        smsOption = NotificationOption(sms, NotificationType.SMS).also { sms.setOnClickListener(SmsToggleListener(sms, it, this)) }
        pushOption = NotificationOption(push, NotificationType.PUSH).also { push.setOnClickListener(PushToggleListener(push, it, this)) }
        seekbar.setOnSeekBarChangeListener(AmountSeekBarListener(this, amountView))
        save.setOnClickListener { authorize() }
    }

    /** The saved settings and the card's alert threshold on the screen; nothing is changed yet. */
    fun bindNotificationConfig(value: NotificationConfigValue, viewModel: CardNotificationViewModel) {
        val threshold = UserSession.instance.cards()?.firstOrNull()?.b5CardInfo?.alertService?.entries?.firstOrNull()?.threshold?.toInt() ?: 0
        saved = Settings(value.NOTIFICATION_SMS, value.NOTIFICATION_PUSH, threshold)
        smsOption?.checkBox?.isChecked = saved.smsEnabled
        pushOption?.checkBox?.isChecked = saved.pushEnabled
        setSmsSection(saved.smsEnabled)
        setPushSection(saved.pushEnabled)
        updateSeekBar(saved.smsEnabled || saved.pushEnabled, threshold)
        settings.changed = false
    }

    fun setSmsSection(enabled: Boolean) {
        settings.smsEnabled = enabled
    }

    fun setPushSection(enabled: Boolean) {
        settings.pushEnabled = enabled
        reminder?.visibility = if (enabled) View.GONE else View.VISIBLE
    }

    /** The threshold's bar: shown and usable while a channel is on, at [progress] when given. */
    fun updateSeekBar(isVisible: Boolean, progress: Int?) {
        seekBar.isEnabled = isVisible
        seekBar.visibility = if (isVisible) View.VISIBLE else View.GONE
        progress?.let { seekBar.progress = it }
    }

    /** The channels as the switches show them are the settings to send. */
    fun saveSettings() {
        settings.smsEnabled = smsOption?.checkBox?.isChecked == true
        settings.pushEnabled = pushOption?.checkBox?.isChecked == true
    }

    /** A channel switched off: the user confirms that the notifications stop, or keeps the channel on. */
    fun bindDismiss(option: NotificationOption) = app.BottomSheetHelper.showChoiceSheet(
        activity,
        activity.getString(R.string.card_notification_disable_title),
        activity.getString(R.string.card_notification_disable_body),
        activity.getString(R.string.card_notification_disable_confirm),
        activity.getString(R.string.card_notification_disable_keep),
        ResetOnDismiss(this),
        ConfirmOnDismiss(this, option),
        ReleaseOnDismiss(this, option),
    )

    fun onBackPressed() = Navigator.getInstance(activity).navigateBack()

    private fun params(): app.CardNotificationParams {
        val operations = ArrayList<CardState>()
        if (settings.smsEnabled != saved.smsEnabled || settings.pushEnabled != saved.pushEnabled) operations.add(CardState.STORE_CARD_CONFIG_NOTIFICATIONS)
        if (settings.amount != saved.amount) operations.add(CardState.CHANGE_CARD_ALERT_NOTIFICATIONS)
        return app.CardNotificationParams(operations, ChannelSettings(settings.smsEnabled, settings.pushEnabled),
            app.CardNotificationParams.ThresholdSettings(settings.amount > 0, settings.amount))
    }

    /** What changed goes to the authorisation: the channels first, then the alert's threshold. */
    private fun authorize() {
        saveSettings()
        val params = params()
        if (params.operationList.isNullOrEmpty()) return onBackPressed().let { }
        viewModel.pending.value = Gson().toJson(params)
        Navigator.getInstance(activity).navigate(Screen.PROFILE_CARD_SETUP_SCA, null, arrayOf(Uri.encode(viewModel.pending.value)))
    }
}
