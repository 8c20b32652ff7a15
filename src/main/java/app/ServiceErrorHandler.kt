/*
 * Function object called with a ServiceError. It first hides the current activity's loader on that
 * activity's UI thread, then branches on the error code, using the controller's context for the
 * blacklist listener and the controller's retry otherwise.
 */
package app

import android.app.Activity
import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader

internal class ServiceErrorHandler(
    private val controller: OnboardingController
) : (ServiceError) -> Unit {

    override fun invoke(serviceError: ServiceError) {
        val error = controller
        val currentActivity = LoaderController.currentActivity()
        if (currentActivity != null) {
            currentActivity.runOnUiThread(HideLoader)
        }
        // A blacklisted user gets the blacklist dialog, any other error retries
        if (serviceError.code == ErrorCode.DP_SM_01_000_322.value) {
            val quirk = LocalQuirkFactory.quirkFactory.quirkFor(error.context)
            // The controller's context must be an Activity or null, or this cast throws.
            val activityListener = ActivityListener(error.context as Activity?)
            quirk.addListener(ErrorType.ONBOARDING_USER_IN_BLACKLIST, activityListener)
        } else {
            error.retry()
        }
    }
}
