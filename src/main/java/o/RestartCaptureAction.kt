/*
 * Ignores its argument, hides the loader and restarts the given read's capture.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class RestartCaptureAction(private val captureRead: CaptureRead) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        LoaderController.hideLoader()
        PreTakePictureHandler.restartCapture(captureRead.capture)
    }
}
