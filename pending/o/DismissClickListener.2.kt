package o

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

//===== DISMISS CLICK LISTENER =====================
internal class DismissClickListener(private val dialog: BottomSheetDialog?,
                                    private val converter: (BottomSheetDialog) -> Unit) : View.OnClickListener {
    /**
     * A null dialog makes the click a no-op; otherwise the converter runs before the dismiss.
     */
    override fun onClick(v: View?) {
        dialog?.let {
            converter.invoke(it)
            dialog.dismiss()
        }
    }
}
