/*
 * Runs the converter on the dialog while it is still open, then dismisses it. A null dialog makes
 * clicks do nothing.
 */
package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

class InvokeThenDismissClickListener(
    private val dialog: BottomSheetDialog?,
    private val converter: (BottomSheetDialog) -> Unit
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog?.let {
            converter.invoke(it)
            it.dismiss()
        }
    }
}
