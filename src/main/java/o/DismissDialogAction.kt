package o

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Reusable stateless callback that closes whichever bottom sheet it is given: a cancel action
 * that only dismisses the dialog.
 */
object DismissDialogAction : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        dialog.dismiss()
    }
}
