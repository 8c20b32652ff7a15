package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

/** Runs [LoaderController.Companion.HideLoader] on the UI thread, then forwards the value to [next]. */
internal class UiThreadForwarder(
    private val next: (SuccessResult) -> Unit
) : Lambda<Unit>(1), (SuccessResult) -> Unit {
    override fun invoke(value: SuccessResult) {
        val event: SuccessResult = value
        val activity: Activity? = LoaderController.currentActivity()
        // A null current activity skips the UI runnable, but the value is still forwarded.
        activity?.runOnUiThread(LoaderController.Companion.HideLoader)
        // The forward runs on the calling thread, not inside the posted runnable.
        next.invoke(event)
    }
}
