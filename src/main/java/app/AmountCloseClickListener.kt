package app

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The amount sheet's close icon: closes it, then runs the close action. */
internal class AmountCloseClickListener(
    private val dialog: BottomSheetDialog,
    private val onClose: (BottomSheetDialog) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
        onClose(dialog)
    }
}
