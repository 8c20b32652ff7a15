/*
 * Failure callback for the QR data request: hides the loader, then shows the generic retry dialog,
 * ignoring the error value.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class MetadataPopBackAction(private val fragment: ImageCaptureMetadataFragment) : (Any?) -> Unit {
    override fun invoke(error: Any?) {
        LoaderController.hideLoader()
        ImageCaptureMetadataFragment.showGenericError(fragment)
    }
}
