package app

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The forced-login reminder's close button: closes the reminder and hands the click on. */
internal class ForcedLoginCloseListener(
    private val dialog: BottomSheetDialog,
    private val listener: (View) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        listener(v)
    }
}
