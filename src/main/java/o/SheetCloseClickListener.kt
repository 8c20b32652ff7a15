/*
 * Used for the close icon of BottomSheetRunnable's sheet; a click only dismisses it.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SheetCloseClickListener(private val dialog: BottomSheetDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
    }
}
