/*
 * Shows the loader, then posts the selfie payload under a bearer user token and routes the parsed
 * UploadResponse: a completed or human-check status advances the step, and any other status or a
 * request failure shows the step's error.
 */
package o

import com.google.gson.JsonObject
import it.albelor.base.controllers.LoaderController
import app.RecognitionDataSource.FailureCallback as FailureWrapper
import app.RecognitionDataSource.ResponseCallback as ResponseWrapper
import o.RecognitionUploadClient as ApiClient

internal class SelfieUploadAction(
    private val payload: JsonObject,
    private val step: LivenessStepController,
) : () -> Unit {

    override fun invoke() {
        // Nothing in this method hides the loader again.
        LoaderController.showLoader()
        ApiClient().post(
            AuthScheme.BEARER_USER_TOKEN,
            "/vertical/examplebrand/rrs/recognition/upload-selfie/1.0.0",
            payload,
            JsonRequest(
                UploadResponse::class.java,
                null,
                ApiClient.OnResponse(
                    ResponseWrapper(
                        step.callbacks.callHandle
                    ) { response: UploadResponse ->
                        when (response.recognition.status) {
                            // Only these two statuses count as success; for example, DATA_OK or
                            // SELFIE_KO falls to the else branch and shows the error.
                            SessionStatus.COMPLETED,
                            SessionStatus.HUMAN_CHECK,
                            -> step.proceed()
                            else -> step.showError()
                        }
                    }
                ),

                ApiClient.OnFailure(
                    FailureWrapper { error: UploadFailure ->
                        step.showError()
                    }
                )
            ),
            null,
        )

    }

}
