package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController

/** Makes the loading overlay of [activity] (the app's loader) show. */
class ProgressDialogFactory(private val activity: Activity) {
    fun show() = LoaderController.showLoader()
}
