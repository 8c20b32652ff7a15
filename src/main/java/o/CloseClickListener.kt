/*
 * Dismisses the given bottom sheet dialog on any click and ignores which view was clicked.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

//===== CLOSE_DIALOG BUTTON CLICK LISTENER ========
internal class CloseClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
