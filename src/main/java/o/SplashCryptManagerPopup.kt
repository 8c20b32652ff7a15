/*
 * When run, shows a non-cancelable error dialog about the crypt manager, and its positive button
 * dials the assistance number. One object serves as both the Runnable that builds the dialog and
 * the listener for that button.
 */
package o

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.ixmetor.albelor.R
import it.albelor.pci.R as PciR

internal class SplashCryptManagerPopup(
    private val activity: FragmentActivity,
    private val fragment: SplashFragment
) : Runnable, DialogInterface.OnClickListener {

    override fun run() {
        // Built only while the fragment is attached and the activity is not finishing: getString
        // needs an attached fragment, and a finishing activity cannot host the dialog.
        if (fragment.isAdded) {
            if (!activity.isFinishing) {
                // Not cancelable, so the user must pick Close, which only dismisses, or the
                // contact button.
                AlertDialog.Builder(activity)
                    .setTitle(R.string.generic_error_title)
                    .setMessage(R.string.crypt_manager_popup_message)
                    .setCancelable(false)
                    .setNegativeButton(fragment.getString(PciR.string.alert_button_close_text), NoOpDialogClickListener)
                    .setPositiveButton(fragment.getString(R.string.crypt_manager_popup_negative_btn), this)
                    .create()
                    .show()
            }
        }
    }

    // Positive button: contact assistance
    override fun onClick(dialog: DialogInterface?, which: Int) {
        // context is null once the fragment is detached, and then the tap does nothing.
        val context = fragment.context
        if (context != null) {
            val number = fragment.getString(PciR.string.assistance_number)
            PhoneHelper.call(context, number)
        }
    }
}
