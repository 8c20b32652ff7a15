package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

/**
 * Runs [LoaderController.Companion.HideLoader] on the UI thread, stores the value on the shared
 * [ZoomRatioController] and passes it on to [ProfileScreen.bindCamera].
 */
internal class ProxyAssigner(
    private val owner: ProfileScreen,
    private val cameraId: ErrorContext
) : Lambda<Unit>(1), (ImageAvailableProxy?) -> Unit {
    override fun invoke(value: ImageAvailableProxy?) {
        val event: ImageAvailableProxy? = value
        val activity: Activity? = LoaderController.currentActivity()
        activity?.runOnUiThread(LoaderController.Companion.HideLoader)

        // An existing holder is mutated in place so its other references see the new value;
        // otherwise a new holder is created.
        ZoomRatioController.lazyValue().value.cameraImpl
            ?.let { it.error = event }
            ?: run {
                ZoomRatioController.lazyValue().value.cameraImpl =
                    ErrorHolder(event)
            }

        // The camera binding gets its own new holder, separate from the one stored on the
        // controller.
        ProfileScreen.bindCamera(
            owner, cameraId, ErrorHolder(event)
        )
    }
}
