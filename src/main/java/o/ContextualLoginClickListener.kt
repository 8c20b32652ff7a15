/*
 * Logs the login-button click event with an empty bundle, dismisses the sheet, and then passes the
 * clicked view to the callback.
 */
package o

import app.AnalyticsEvent
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

//===== LOGIN_CLICK LISTENER ====================== (the login sheet's login button)
internal class ContextualLoginClickListener(private val dialog: BottomSheetDialog,
                                            private val converter: (View) -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        AnalyticsManager.instance.analytics.logEvent(AnalyticsEvent.CLICK_BUTTON_LOGIN, Bundle())
        dialog.dismiss()
        // Throws if onClick is called directly with a null view, after the event has been logged
        // and the dialog dismissed.
        converter.invoke(v!!)
    }
}
