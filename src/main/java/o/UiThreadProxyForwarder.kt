package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

/**
 * Runs [LoaderController.Companion.HideLoader] on the UI thread, then forwards the value to [next],
 * or an empty [ImageAvailableProxy] when the value is null.
 */
internal class UiThreadProxyForwarder(
    private val next: (ImageAvailableProxy) -> Unit
) : Lambda<Unit>(1), (ImageAvailableProxy?) -> Unit {
    override fun invoke(value: ImageAvailableProxy?) {
        val event: ImageAvailableProxy? = value
        val activity: Activity? = LoaderController.currentActivity()
        // With no current activity the runnable is skipped silently.
        activity?.runOnUiThread(LoaderController.Companion.HideLoader)
        // Downstream never receives null: a missing value is replaced by a freshly constructed
        // empty proxy.
        next.invoke(event ?: ImageAvailableProxy())
    }
}
