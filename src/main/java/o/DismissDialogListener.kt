/*
 * Dismisses the held bottom sheet dialog on a click from any view, whatever that view is.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

//===== DISMISS_DIALOG BUTTON CLICK LISTENER ======
internal class DismissDialogListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
