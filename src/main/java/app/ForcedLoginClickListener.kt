package app

import android.app.Activity
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/** The forced-login reminder's login button: closes the reminder and hands the click on. */
internal class ForcedLoginClickListener(
    private val dialog: BottomSheetDialog,
    private val activity: Activity,
    private val listener: (View) -> Unit,
) : View.OnClickListener {
    override fun onClick(v: View) {
        dialog.dismiss()
        listener(v)
    }
}
