package app

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** A two-button sheet's primary button: hands the sheet to its action, which closes it if it must. */
internal class DialogPrimaryClickListener(
    private val action: (BottomSheetDialog) -> Unit,
    private val dialog: BottomSheetDialog,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        action(dialog)
    }
}
