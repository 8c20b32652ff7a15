package o

import it.albelor.helpers.utils.SharedPreferencesManager

/** Sets the do not show notification popup again preference callback. */
object NotificationPopupPreference : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        val checked = result
        SharedPreferencesManager.getDefaultInstance().apply {
            // Stores the checkbox state; true suppresses the notification popup later.
            write("notShowNotificationPopupKey", checked)
        }
    }
}
