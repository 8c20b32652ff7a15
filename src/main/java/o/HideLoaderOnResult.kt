/*
 * Hides the loader on the UI thread when a request result arrives, unless currentActivity()
 * returns null.
 */
package o

import it.albelor.base.controllers.LoaderController

//hide loader
internal object HideLoaderOnResult : (RequestResult) -> Unit {
    override fun invoke(it: RequestResult) {
        LoaderController.currentActivity()?.runOnUiThread(LoaderController.Companion.HideLoader)
    }
}
