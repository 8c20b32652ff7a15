/*
 * For BottomSheetRunnable's primary button: closes the sheet, then runs that runnable's onPrimary
 * action.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SheetPrimaryClickListener(
    private val sheet: BottomSheetRunnable,
    private val dialog: BottomSheetDialog
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        sheet.onPrimary.invoke()
    }
}
