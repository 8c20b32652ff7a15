package o

import android.app.Activity
import com.google.gson.Gson
import app.UserData

// The card setup and card notification screens (o/ProfileCardSetupHolder.kt,
// o/CardNotificationSettingsFragment.kt, o/CardNotificationScaErrorFragment.kt,
// app/CardNotificationFragment.kt) under the names that they use.
typealias ThresholdConfig = AlertEntry
typealias Profiler = Navigator
typealias ActivityRouter = Navigator
typealias GeoAreaDialog = NavigationListener
typealias ActivityScreen = NavigationListener
typealias AlertConfig = ErrorDialogConfig
typealias ProfileManager = UserSession
typealias CardNotificationPresenter = CardNotificationController
typealias BottomSheetHelper = app.BottomSheetHelper
typealias ThresholdSettings = app.CardNotificationParams.ThresholdSettings

/** A channel's confirmation: agreeing switches it on, denying or closing the sheet leaves it off. */
fun app.BottomSheetHelper.showPushConfirmation(activity: Activity, title: String, body: String, onAgree: () -> Unit, onDeny: () -> Unit, onDismiss: () -> Unit) =
    showChoiceSheet(activity, title, body, activity.getString(it.albelor.profile.R.string.card_notification_agree),
        activity.getString(it.albelor.profile.R.string.card_notification_deny),
        { it.setOnDismissListener(null); it.dismiss(); onAgree() }, { it.setOnDismissListener(null); it.dismiss(); onDeny() }, { onDismiss() })

fun app.BottomSheetHelper.showSmsConfirmation(activity: Activity, title: String, body: String, onAgree: () -> Unit, onDeny: () -> Unit) =
    showPushConfirmation(activity, title, body, onAgree, onDeny) { onDeny() }

fun Navigator.Companion.inject(activity: Activity): Navigator = getInstance(activity)
fun Navigator.resolve(screen: Screen) = navigate(screen)

/** The card notification settings (PROFILE_CARD_SETUP_PUSH), from the card setup ([fromHome] false) or from home. */
fun Navigator.showDialog(listener: NavigationListener, fromHome: Boolean) = navigateToProfileCardSetupPush(listener, fromHome)
fun Navigator.open(listener: NavigationListener, fromHome: Boolean) = navigateToProfileCardSetupPush(listener, fromHome)

fun showAlert(activity: Activity, config: ErrorDialogConfig) = DialogUtils.showDialog(activity, config)

fun UserData.accountId(): String = id.toString()
fun UserData.getUserId(): String = id.toString()

fun UserSession.cards(): List<app.Card>? = user?.cards()
val UserSession.userId: Int? get() = user?.id?.toInt()

/** The channels of the card notifications as the session last read them (a copy). */
val UserSession.notificationConfigValue: NotificationConfigValue?
    get() = Gson().fromJson(cardsInfo?.notificationConfigValue, NotificationConfigResponse::class.java)
        ?.notificationConfigs?.firstOrNull()?.notificationConfigValue

/** One topic's card notification settings. */
typealias NotificationConfigEntry = NotificationConfigs

/** An entry of the card's balance alert: the balance under which a notification is sent. */
data class AlertEntry(var threshold: Number? = null)

/** The notification channels of a card notification change (app.CardNotificationParams). */
class ChannelSettings(var smsEnabled: Boolean? = null, var pushEnabled: Boolean? = null) {
    /** What a change of the channels and the threshold does. */
    enum class Operation {
        MODIFY_CHANNEL_AND_THRESHOLD, MODIFY_ONLY_CHANNEL, MODIFY_ONLY_CHANNEL_AFTER_DISABLE_ALL, MODIFY_ONLY_THRESHOLD, DISABLE_ALL
    }
}
