/*
 * Reacts to a string result on the start-up screen: a non-null value resets the screen, while null
 * ends loading and shows the default error.
 */
package o

import it.albelor.base.controllers.LoaderController
import kotlin.jvm.internal.Lambda

internal class StartUpScreenResetCallback(private val screen: StartUpScreen) :
    Lambda<Unit>(1), (String?) -> Unit {

    override fun invoke(value: String?) {
        if (value != null) {
            StartUpScreen.reset(screen)
        } else {
            // The loader is hidden and the loading view made clickable again before the error
            // shows.
            LoaderController.hideLoader()
            val loadingView = StartUpScreen.getLoadingView(screen)
            if (loadingView != null) {
                loadingView.isClickable = true
            }
            StartUpScreen.showDefaultError(screen)
        }
    }
}
