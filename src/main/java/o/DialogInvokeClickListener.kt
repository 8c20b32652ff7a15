/*
 * Hands the dialog to the converter on click and leaves dismissing to it. A null dialog does
 * nothing.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class DialogInvokeClickListener(
    private val dialog: BottomSheetDialog?,
    private val converter: (BottomSheetDialog) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog?.let { converter.invoke(it) }
    }
}
