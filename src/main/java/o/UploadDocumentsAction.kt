/*
 * Shows the loader and uploads the captured payload through the step's saved repository; both the
 * response handler and the error handler hide the loader again.
 */
package o

import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController

class UploadDocumentsAction(
    private val payload: JsonObject,
    val step: DocumentSelectionStep
) : Function0<Unit> {

    override fun invoke() {
        LoaderController.showLoader()
        step.savedState.recognitionRepository.uploadDocuments(
            payload,
            DocumentResponseHandler(this),
            UploadErrorHandler(this)
        )
    }
}
