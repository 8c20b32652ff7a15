/*
 * Validates the form under anchorView when clicked. If it is valid, it supplies a zero-byte camera
 * id when none is set, clears errors and configures the session callback with the clicked view.
 * Otherwise it shows an alert with a red X icon, built from the one_field_needed string.
 */
package o

import android.app.Activity
import android.view.View
import com.ixmetor.albelor.R

internal class ErrorAlertClickListener(
    private val quirks: RegistrationFragment,
    private val anchorView: View
) : View.OnClickListener {

    override fun onClick(view: View) {
        val valid = quirks.validate(anchorView)

        if (valid) {
            if (quirks.getCameraId() == null) {
                quirks.setCameraId(RegistrationData(0.toByte()))
            }
            quirks.clearErrors()

            val sessionCallback = quirks.getSessionCallback()!!
            sessionCallback.configure(view, quirks.getCameraSettings(), quirks.getCameraId())
            return
        }

        val activity: Activity? = quirks.activity
        AlertHelper.show(
            activity,
            AlertDialogConfig(
                quirks.getString(R.string.bottom_info_dark_alert_title),
                quirks.getString(R.string.one_field_needed),
                IconType.RED_X,
                0,
                5
            )
        )
    }
}
