/*
 * Hides the loader on the UI thread when a profile error arrives, unless currentActivity() returns
 * null.
 */
package o

import it.albelor.base.controllers.LoaderController

//hide loader
internal object HideLoaderOnError : (ProfileError) -> Unit {
    override fun invoke(it: ProfileError) {
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
    }
}
