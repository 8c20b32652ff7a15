package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

//===== DISMISS CLICK LISTENER =====================
/**
 * Closes the sheet. With a converter, the converter runs first; a null dialog makes the click a
 * no-op.
 */
class DismissClickListener(
    private val dialog: BottomSheetDialog?,
    private val converter: ((BottomSheetDialog) -> Unit)? = null
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.let {
            converter?.invoke(it)
            dialog.dismiss()
        }
    }
}
