/*
 * On upload failure, hides the loader and shows the generic liveness error dialog on the step's
 * lifecycle.
 */
package o

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import o.Screen as ErrorCode

internal class LivenessErrorHandler(
    private val step: LivenessStepController,
) : (UploadFailure) -> Unit {

    override fun invoke(failure: UploadFailure) {
        LoaderController.hideLoader()

        val quirk = QuirkFactory.create(step.lifecycle)
        // The cast throws if the step's lifecycle is not an Activity.
        quirk.setListener(DialogListener(step.lifecycle as Activity))
        quirk.show(ErrorCode.ONBOARDING_LIVENESS_GENERIC_ERROR)
    }

}
