package o

import it.albelor.base.controllers.LoaderController
import it.albelor.base.controllers.LoaderController.Companion.HideLoader
import kotlin.jvm.functions.Function1

// Hides the loader on the UI thread and passes the given response state to the loader
class ProfileBinder(
    private val loader: ProfileLoader, 
    private val profileId: ProfileId, 
    private val responseState: ResponseState
): Function1<LoaderState?, Unit> {
    override fun invoke(state: LoaderState?) {
        val lc = LoaderController.Companion
        val activity = lc.currentActivity()
        if (activity != null) {
            // The loader runnable runs only when an activity is current, but the update below
            // always runs.
            activity.runOnUiThread(HideLoader)
        }
        // Uses the state given at construction, not the one on the holder.
        ProfileLoader.update(loader, profileId, responseState)
    }
}
