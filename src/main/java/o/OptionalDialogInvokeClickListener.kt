/*
 * Passes the dialog to the converter on click without dismissing it. When the dialog is null, the
 * click is ignored.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class OptionalDialogInvokeClickListener(
    private val dialog: BottomSheetDialog?,
    private val converter: (BottomSheetDialog) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog?.let { converter.invoke(it) }
    }
}
