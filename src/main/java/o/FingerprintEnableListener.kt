/*
 * On click, writes true under prefs.enabledKey via the default SharedPreferencesManager, then
 * dismisses the dialog, and invokes onConfirm last.
 */
package o

import android.app.Dialog
import android.view.View

import it.albelor.helpers.utils.SharedPreferencesManager

class FingerprintEnableListener(private val prefs: FingerprintPreferences, private val dialog: Dialog, private val onConfirm: () -> Unit) : View.OnClickListener {
    override fun onClick(view: View?) {
        SharedPreferencesManager.getDefaultInstance().write(prefs.enabledKey, true)
        dialog.dismiss()
        onConfirm()
    }
}
