package o

import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

/** Runs [LoaderController.Companion.HideLoader] on the UI thread, then forwards a [RequestResult] to [next]. */
class RectForwarder(
    private val next: (RequestResult) -> Unit
) : Lambda<Unit>(1), (RequestResult) -> Unit {
    override fun invoke(value: RequestResult) {
        // The runnable is only posted; it may run after next has already been called.
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
        next.invoke(value)
    }
}
