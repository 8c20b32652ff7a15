package app

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The delete sheet's confirm button: hands the sheet to the deletion, which closes it. */
internal class DeleteConfirmClickListener(
    private val dialog: BottomSheetDialog?,
    private val onConfirm: (BottomSheetDialog) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog?.let(onConfirm)
    }
}
