package o

import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * No-op action for callers that need a dialog callback but no behaviour.
 */
internal object SheetDecorLambda : (BottomSheetDialog) -> Unit {
    override fun invoke(dialog: BottomSheetDialog) {
        // Default action: does nothing with the dialog
    }
}
