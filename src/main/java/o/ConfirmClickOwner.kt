/*
 * Handles a click by asking ConfirmationHelper to confirm and passing ConfirmAction as the step to
 * run next.
 */
package o

import android.app.Activity
import android.view.View

internal class ConfirmClickOwner(val outer: QrCodeFormView) : View.OnClickListener {
    override fun onClick(view: View?) {
        ConfirmationHelper.confirm(outer.activity as Activity, false, true, false, ConfirmAction(this))
    }
}
