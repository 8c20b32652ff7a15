package o

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/** Shows an in-app message as a dialog over the current screen. */
object InAppMessagePresenter {
    @JvmStatic
    fun show(activity: Activity, message: InAppMessage) {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle(message.title)
            .setMessage(message.body)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
