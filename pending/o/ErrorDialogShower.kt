/*
 * On an authorization result, hides the loader and shows an error dialog with no icon on the
 * fragment's activity. The dialog uses the result's message, or a fallback string when the message
 * is null.
 */
package o

import it.albelor.base.controllers.LoaderController

class ErrorDialogShower(private val fragment: PaymentController) : (AuthorizationResult) -> Unit {

    override fun invoke(p1: AuthorizationResult) {
        LoaderController.hideLoader()
        DialogHelper.showDialog(
            fragment.activity,
            ErrorDialogConfig(
                title = fragment.getString(com.ixmetor.albelor.R.string.bottom_info_dark_alert_title),
                description = p1.message ?: fragment.getString(it.albelor.pci.R.string.receipt_not_saved),
                iconType = IconType.NONE,
                0,
                5,
            ),
        )
    }
}
