/*
 * Failure callback for the email change screen: it ignores its argument, hides the loader, shows a
 * generic-error bottom sheet with no icon style, and clears the screen's loading flag.
 */
package o

import it.albelor.base.controllers.LoaderController
import it.albelor.profile.R

internal class EmailChangeScreenError(
    private val emailChangeScreen: EmailChangeScreen
) : (Any?) -> Unit {
    override fun invoke(params: Any?) {
        LoaderController.hideLoader()

        emailChangeScreen.showBottomInfo(
            emailChangeScreen.activity.getString(R.string.bottom_info_dark_alert_title),
            emailChangeScreen.activity.getString(R.string.generic_error),
            BottomSuccessInfoView.DialogStyle.NONE
        )

        emailChangeScreen.setLoading(false)
    }
}
