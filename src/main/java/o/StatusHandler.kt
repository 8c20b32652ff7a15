/*
 * Maps a recognition status response to an outcome: success statuses advance the step, while
 * others hide the loader and show a dialog chosen by status.
 */
package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import o.RecognitionResponse as StatusResponse
import o.Screen as ErrorCode

internal class StatusHandler(
    private val step: LivenessStepController,
) : (StatusResponse) -> Unit {

    override fun invoke(response: StatusResponse) {
        // failureCode is null only in the success branch, which calls proceed first; that null
        // then skips the dialog.
        val failureCode = when (response.recognition.status) {
            SessionStatus.COMPLETED,
            SessionStatus.HUMAN_CHECK,
                -> {
                step.proceed(); null
            }
            SessionStatus.DATA_OK,
            SessionStatus.SELFIE_KO,
                -> ErrorCode.ONBOARDING_LIVENESS_LOW_SCORE_KO
            else -> ErrorCode.ONBOARDING_LIVENESS_GENERIC_ERROR
        }

        if (failureCode != null) {
            LoaderController.hideLoader()

            val quirk = QuirkFactory.create(step.lifecycle)
            quirk.setListener(DialogListener(step.lifecycle as Activity))
            quirk.show(failureCode)
        }
    }

}
