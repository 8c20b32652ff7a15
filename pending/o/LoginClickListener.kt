/*
 * Handles the login button inside a bottom sheet. It logs a login-click analytics event with an
 * empty bundle, closes the sheet, and then opens the login popup for the same activity.
 */
package o

import app.AnalyticsEvent
import android.app.Activity
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class LoginClickListener(
    private val dialog: BottomSheetDialog,
    private val activity: Activity,
    private val converter: (BottomSheetDialog) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        AnalyticsManager.lazyInstance()
            .value
            .tracker
            .logEvent(
                AnalyticsEvent.CLICK_BUTTON_LOGIN,
                Bundle()
            )
        // The sheet is dismissed before showLogin runs.
        dialog.dismiss()
        PopupUtils.showLogin(activity, true, converter)
    }
}
