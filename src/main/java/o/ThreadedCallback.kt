/*
 * Hides the loader before passing the ImageData response on, so the loader is already gone when
 * the callback runs.
 */
package o

import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

class ThreadedCallback(
    private val callback: Function1<ImageData, Unit>,
) : Lambda<Unit>(1), Function1<ImageData, Unit> {
    override fun invoke(response: ImageData) {
        LoaderController.hideLoader()

        callback.invoke(response)
    }
}
