/*
 * A stateless singleton that hides the shared loader on any service error.
 */
package o

import it.albelor.base.controllers.LoaderController

internal object LoaderCloseAction : (ServiceError) -> Unit
{
    override fun invoke(error: ServiceError)
    {
        LoaderController.hideLoader()
    }
}
