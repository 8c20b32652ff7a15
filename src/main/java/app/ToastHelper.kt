package app

import android.widget.Toast
import it.albelor.base.controllers.LoaderController

/** Shows a short message over the current screen: [title], then [message] when there is one. */
object ToastHelper {
    fun show(title: String, message: String) {
        val activity = LoaderController.currentActivity() ?: return
        val text = if (message.isEmpty()) title else "$title\n$message"
        activity.runOnUiThread { Toast.makeText(activity, text, Toast.LENGTH_LONG).show() }
    }
}
