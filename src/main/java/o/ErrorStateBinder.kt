/*
 * Records a request failure in the shared StateHolder state before reloading the profile, and
 * hands hiding the loader to the UI thread.
 */
package o

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import kotlin.jvm.functions.Function1

// Hides the loader, stores the error in the response state and reloads
internal class ErrorStateBinder(
    private val loader: ProfileLoader, 
    private val profileId: ProfileId
): Function1<ErrorBody, Unit> {
    override fun invoke(error: ErrorBody) {
        val lc = LoaderController.Companion
        val activity = lc.currentActivity()
        // With no current activity the hide step is skipped, but storing and reloading still run.
        if (activity != null) {
            activity.runOnUiThread(HideLoader)
        }

        val holder = StateHolder.lazyState().value
        val responseState = holder.responseState
        if (responseState != null) {
            responseState.error = error
        } else {
            // No response state exists yet, so a new one is built around the error.
            StateHolder.lazyState().let { it.value.responseState = ResponseState(error) }
        }

        loader.load(profileId)
    }
}
