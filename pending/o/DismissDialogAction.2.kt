package o

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Reusable cancel action that only dismisses the dialog.
 */
object DismissDialogAction: (BottomSheetDialog) -> Unit  {
    override fun invoke(dialog: BottomSheetDialog) = dialog.dismiss()
}
