/*
 * Dismisses the sheet first, then passes that same, now dismissed dialog to the converter.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DismissThenInvokeClickListener(
    private val dialog: BottomSheetDialog,
    private val converter: (BottomSheetDialog) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        converter.invoke(dialog)
    }
}
