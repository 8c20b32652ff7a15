/*
 * Hides the shared loader, then shows a red-X dialog titled with the error description.
 */
package o

import it.albelor.base.controllers.LoaderController

internal class ProxyErrorAction(private val fragment: PaymentFragment) : (ServiceError) -> Unit
{
    override fun invoke(error: ServiceError)
    {
        LoaderController.hideLoader()
        // A null description or message becomes an empty string.
        DialogHelper.showDialog(fragment.activity, ErrorDialogConfig(error.description ?: "", error.message ?: "", IconType.RED_X, 0, 5))
    }
}
