/*
 * Hides the loader shown for the upload, then hands the error to the step's onError mapping.
 */
package o

import it.albelor.base.controllers.LoaderController

class UploadErrorHandler(
    private val uploader: UploadDocumentsAction
) : Function1<ServiceResponse, Unit> {

    override fun invoke(error: ServiceResponse) {
        LoaderController.hideLoader()
        uploader.step.onError(error)
    }
}
