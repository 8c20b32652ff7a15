/*
 * Hides the shared loader when invoked, ignoring the request result.
 */
package o

import it.albelor.base.controllers.LoaderController

object DismissLoaderAction : (RequestResult) -> Unit {
    override fun invoke(result: RequestResult) {
        LoaderController.hideLoader()
    }
}
