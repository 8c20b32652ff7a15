/*
 * Hides the loader on the current activity's UI thread when an activity exists, then forwards the
 * possibly null error to callback in every case.
 */
package o

import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class LoaderErrorCallback(
    private val callback: (ApiError?) -> Unit
) : Lambda<Unit>(1), (ApiError?) -> Unit {
    override fun invoke(error: ApiError?) {
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        callback(error)
    }
}
