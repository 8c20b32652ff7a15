package o

import android.app.Activity

/** The operation screens' popups: a message ([stateOf]) and a warning whose button leads on ([manageWarningError]). */
object StillCaptureFlow {
    @JvmStatic
    fun stateOf(activity: Activity, config: ErrorDialogConfig) = DialogUtils.showDialogInfo(activity, config)

    @JvmStatic
    fun showDialog(activity: Activity, config: ErrorDialogConfig) = stateOf(activity, config)

    @JvmStatic
    fun manageWarningError(activity: Activity, message: String, buttonText: String, title: String, action: () -> Unit) =
        DialogUtils.showActionDialog(activity, title, message, buttonText, action)
}
